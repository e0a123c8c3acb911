/*
 * Read-only result of login or registration: a token and the phone number.
 */
package com.pelralia.xplan.http.response;

/**
 * 登录/注册返回的用户信息
 */
public class UserResponse {

    private String token;
    private String phone;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
