/*
 * Plain holder for three strings, name, value and link, each set and read independently with no
 * checks; all start as null.
 */
package com.health.ajay.healthqo.model;

public class Bean {
    private String Name,Value,link;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
