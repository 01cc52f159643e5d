/*
 * Holds constant endpoint URLs in nested objects grouped by area, here the password login
 * endpoint.
 */
package com.quick.v2.request.cfg

class NetApiConfig {
    object Auth {

        /**
         * 密码方式登录
         */
        const val API_LOGIN = "https://console.example/auth/oauth/token"

    }


}
