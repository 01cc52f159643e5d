/*
 * Public string and integer fields for an access-token response.
 */
package com.quick.entity;

public class AuthToken {
    public String access_token;
    public String token_type;
    public String scope;
    public int expires_in;
    public String refresh_token;
}
