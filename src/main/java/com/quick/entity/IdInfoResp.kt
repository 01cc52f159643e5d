/*
 * A name and an ID number pair, both nullable.
 */
package com.quick.entity

class IdInfoResp(var name: String?,
                 var IDNumber: String?)
