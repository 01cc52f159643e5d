/*
 * Holds the same three nullable strings as UpdaterBean, all null initially.
 */
package com.quick.entity

class UpdaterEntity {
    var id: String? = null
    var type: String? = null
    var name: String? = null
}
