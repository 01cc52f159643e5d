/*
 * Holds a user's id and cellPhone as nullable strings, both null initially.
 */
package com.quick.entity

class UserEntity {
    var id: String? = null
    var cellPhone: String? = null
}
