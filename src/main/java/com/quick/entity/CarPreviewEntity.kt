/*
 * Keeps type, name and pic from the constructor; checked starts false and is mutable.
 */
package com.quick.entity

class CarPreviewEntity(type: Int, name: String, pic: Int){
    var checked: Boolean = false
    var pic: Int = pic
    var name: String = name
    var type: Int = type
}
