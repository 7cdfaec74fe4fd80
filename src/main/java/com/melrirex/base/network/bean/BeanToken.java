/*
 * Gson-filled payload holding the one token string from the token request.
 */
package com.melrirex.base.network.bean;

public class BeanToken {
    private String token;

    public String getToken() {
        return token;
    }
}
