/*
 * Three nullable strings (name, id and level), all null by default.
 */
package com.quick.entity

class RuleEntity {
    var name: String? = null
    var id: String? = null
    var level: String? = null
}
