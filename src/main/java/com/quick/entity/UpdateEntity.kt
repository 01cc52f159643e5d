/*
 * Carries update info: latest version, download URL, force flag and an optional message.
 */
package com.quick.entity

class UpdateEntity(var latestVersion: String, var downloadUrl: String, var forceUpGrade: Int, var message: String?)
