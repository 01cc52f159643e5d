/*
 * Request body pairing a record id with the desired on or off state.
 */
package com.quick.ui.service

class LockReq(
        var id: String,
        var isOpen: Boolean
)
