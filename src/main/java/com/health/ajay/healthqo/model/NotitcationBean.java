package com.health.ajay.healthqo.model;

/**
 * One notification row (id, name, create date as sent by the server). Every field is a String
 * and starts null until its setter runs.
 */
public class NotitcationBean {
    String id,name,createDate;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * createDate is kept as the server's string and is never parsed here.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
