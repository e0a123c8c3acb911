package com.pelralia.xplan.http.data.model;

import com.pelralia.xplan.http.data.Person;

/**
 * 未登录获取个人信息的 直接拿到username 查(未登录拿不到sign)
 */
public interface IPersonModel {


    /**
     * Returns null for an empty username and when no stored person matches.
     */
    Person getPerson(String username);

    void savePerson(Person person);

}
