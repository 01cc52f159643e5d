/*
 * Lists the four states a Resource can report, including an authentication failure.
 */
package cn.i9i9.vo

enum class Status {
    SUCCESS, ERROR, LOADING, AUTHFAIL
}
