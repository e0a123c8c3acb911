/*
 * Minimal greenDAO entity with only an auto-assigned Long key; a new instance has a null id until
 * it is inserted.
 */
package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TestEntity {

    @Id(autoincrement = true)
    Long id;

    public TestEntity(Long id) {
        this.id = id;
    }
    public TestEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
