/*
 * Server result codes: 1000 marks success, and 2003 marks an expired token that needs a fresh
 * login.
 */
package com.pelralia.xplan.http.service;

public interface ServiceConstant {

    //token失效,需要重新登录
    int TOKEN_INVAL = 2003;

    //操作成功
    int SUCCESS = 1000;

}
