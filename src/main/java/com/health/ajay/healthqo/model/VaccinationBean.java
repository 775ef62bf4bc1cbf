/*
 * Mutable holder of seven string fields for one vaccination entry: a name, an id, an added date, a
 * scheduled date, a status, weekdadys and a flag. There is no declared constructor, so all fields
 * start null and are filled only through setters. Neither date is parsed or compared by this
 * class.
 */
package com.health.ajay.healthqo.model;

public class VaccinationBean {
    /**
     * Each field has one getter and setter pair that uses the field's own spelling, for example
     * getSchduleDate and getWeekdadys.
     */
    String vaccinationName,AddDate,Status,VaccinationID,weekdadys,SchduleDate,flag;


    public String getSchduleDate() {
        return SchduleDate;
    }

    public void setSchduleDate(String schduleDate) {
        SchduleDate = schduleDate;
    }



    public String getVaccinationName() {
        return vaccinationName;
    }

    public void setVaccinationName(String vaccinationName) {
        this.vaccinationName = vaccinationName;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getVaccinationID() {
        return VaccinationID;
    }

    public void setVaccinationID(String vaccinationID) {
        VaccinationID = vaccinationID;
    }

    public String getWeekdadys() {
        return weekdadys;
    }

    public void setWeekdadys(String weekdadys) {
        this.weekdadys = weekdadys;
    }

    /**
     * flag and Status are free text; the code that reads them decides what their values mean.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
