/*
 * Holds a store's id and name, both defaulting to empty strings.
 */
package com.quick.entity

class SearchStoreEntity {
    var id = ""
    var name = ""
}
