/*
 * Password change request carrying the old and new password as snake_case fields.
 */
package com.quick.entity

class PasswordReq(var old_password: String = "", var new_password: String = "")
