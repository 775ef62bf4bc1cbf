/*
 * Holds one earlier registration as 22 string fields, set one at a time by the code that reads the
 * server list. Only seven of them (name, parentname, age, gender, address, mobileno, appdate) have
 * getters. The fields are package-private, so code in this package can read the others directly.
 * No setter checks or converts its value, so dates, times and amounts stay in whatever text form
 * the server sent.
 */
package com.health.ajay.healthqo.model;

/**
 * One earlier OPD registration of the user, offered for a follow-up. Every field is a String
 * and starts null until its setter runs; the first list entry only has SeletedStatus set.
 */
public class OldPatientBean {
    /**
     * No field has an initial value; any field whose setter never runs stays null, and a getter
     * returns that null as is.
     */
    String id,name,parentname,age,gender,address,type,status,mobileno,doctorid,userid,location,
           quie,adminapproved,date,time,amount,appdate,orderID,transID,transStatus,seletedStatus;

    /**
     * id has no getter; outside this package it cannot be read back through this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setQuie(String quie) {
        this.quie = quie;
    }

    public void setAdminapproved(String adminapproved) {
        this.adminapproved = adminapproved;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returned exactly as stored, with no parsing, so its format is whatever the caller passed to
     * setAppdate.
     */
    public String getAppdate() {
        return appdate;
    }

    public void setAppdate(String appdate) {
        this.appdate = appdate;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    /**
     * Like most fields here it is write-only through this class; only code in this package can
     * read it back.
     */
    public void setSeletedStatus(String seletedStatus) {
        this.seletedStatus = seletedStatus;
    }
}
