/*
 * Holds a list of string ids, starting as an empty list.
 */
package com.quick.entity

import java.util.ArrayList

class RiskReadIdsBean {
    var ids: ArrayList<String> = arrayListOf()
}
