/*
 * A greenDAO entity for one baby's name, age text, gender code and avatar, stored as one row per
 * baby with plain getters and setters.
 */
package com.norvomex.main.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 宝宝资料，id 1001 为第一个宝宝，1002 为第二个；gender 0 为男宝宝
 */
@Entity
public class BabyInfoEntity {

    /**
     * The key is supplied by the caller rather than generated, so saving with id 1001 or 1002
     * chooses which of the two baby rows is written.
     */
    @Id
    private Long id;
    private String name;
    private String age;
    /**
     * Stored as an int; the class comment defines only the value 0, for a boy.
     */
    private int gender;
    private String headimage;

    public BabyInfoEntity(Long id, String name, String age, int gender, String headimage) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.headimage = headimage;
    }

    public BabyInfoEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadimage() {
        return this.headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
