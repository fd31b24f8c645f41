/*
 * Serializable user profile with public String fields. With no serialVersionUID declared, Java
 * computes one from the class shape, so adding or removing fields breaks reading previously
 * serialized objects.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class User implements Serializable{

    public String id;
    public String nickname;
    public String sex;
    public String age_group;
    public String birth_type;
    public String birthday;
    public String job;
    public String introduction;
    public String hobby;
    public String username;
    public String mtel = "";    //用户手机号
    /**
     * Boxed Long, so it is null until assigned.
     */
    public Long timestamp;  //时间戳
    public String photo;//用户上传头像

    /**
     * 设备
     */
    public String device;

}
