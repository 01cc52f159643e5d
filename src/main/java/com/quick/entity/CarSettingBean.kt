/*
 * String id, name, switch and type plus a QualifierBean, all defaulting to null.
 */
package com.quick.entity

class CarSettingBean (
        var id: String? = null,
        var name: String? = null,
        var switch: String? = null,
        var type: String? = null,
        var qualifier: QualifierBean? = null
)
