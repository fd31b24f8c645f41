/*
 * Public-field record with a fixed serialVersionUID, so compatible changes to the class keep
 * earlier serialized forms readable.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class MyYuYue implements Serializable{
    private static final long serialVersionUID = -448048045054099037L;
    public String id;
    public String photo;
    public String name;
    public String sex;
    public String dresser_id;
    public int project;


    public int time_left;
    public String time;
    public int status;
}
