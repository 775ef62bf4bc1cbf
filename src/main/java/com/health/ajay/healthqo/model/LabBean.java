package com.health.ajay.healthqo.model;

/**
 * One lab test report row for LabTestList_Activity. Every field is a String and starts null until
 * its setter runs.
 */
public class LabBean {
    /**
     * All six values are stored as given. Nothing here parses the date or checks the image value.
     */
    String id,title,msg,image,date_added,patientName;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
