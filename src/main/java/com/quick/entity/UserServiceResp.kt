/*
 * Response holding only a nullable claimNo string.
 */
package com.quick.entity

class UserServiceResp(var claimNo: String?)
