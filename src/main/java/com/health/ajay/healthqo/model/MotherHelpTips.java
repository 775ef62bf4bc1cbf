/*
 * Holder for a tip record of six strings, all set by the single constructor. The accessors use
 * lowercase suffixes such as getdesc and gettitle. status has no getter or setter, so only code in
 * this package can read it, through the package-private field.
 */
package com.health.ajay.healthqo.model;

public class MotherHelpTips {
    String id,title,date,dr,desc,
            status;

    /**
     * The parameter order (id, title, desc, status, dr, date) differs from the field declaration
     * order. All parameters are strings, so a swapped argument compiles and callers must follow
     * this list.
     */
    public MotherHelpTips(String id, String title, String desc, String status, String dr, String date) {
        this.id=id;
        this.title=title;
        this.desc=desc;
        this.status=status;
        this.dr=dr;
        this.date=date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getdesc() {
        return desc;
    }

    public void setdesc(String desc) {
        this.desc = desc;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String getdr() {
        return dr;
    }

    public void setdr(String dr) {
        this.dr = dr;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

}
