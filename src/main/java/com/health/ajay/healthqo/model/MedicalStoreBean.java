/*
 * Mutable holder of twenty string fields. They describe a medical store, a person with address,
 * mobile number, gender, age and parent, a doctor, and an appointment or transaction with dates,
 * order number, amount, status, time and video values. There is no declared constructor, so every
 * field starts null and is filled only through its setter. Nothing is parsed or checked, so dates,
 * amounts and ages keep whatever text the caller supplies.
 */
package com.health.ajay.healthqo.model;

public class MedicalStoreBean {
    /**
     * Each field has exactly one getter and setter pair named after it. Spellings such as palce,
     * Quie and RegisttraionType therefore appear as written in the accessor names callers must
     * use.
     */
    String id,medicalstore,name,address,palce,Mobileno,gender,RegisttraionType,ApntDate,TransDate,
           OrderNo,Amount,Quie,TransStatus,Apointtime,VedioID,VedioStatus,Age,parent,doctorname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedicalstore() {
        return medicalstore;
    }

    public void setMedicalstore(String medicalstore) {
        this.medicalstore = medicalstore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPalce() {
        return palce;
    }

    public void setPalce(String palce) {
        this.palce = palce;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public void setMobileno(String mobileno) {
        Mobileno = mobileno;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegisttraionType() {
        return RegisttraionType;
    }

    public void setRegisttraionType(String registtraionType) {
        RegisttraionType = registtraionType;
    }

    /**
     * ApntDate, TransDate and Apointtime are separate strings with no enforced format. Comparing
     * them as strings orders them correctly only if the caller's format sorts lexically.
     */
    public String getApntDate() {
        return ApntDate;
    }

    public void setApntDate(String apntDate) {
        ApntDate = apntDate;
    }

    public String getTransDate() {
        return TransDate;
    }

    public void setTransDate(String transDate) {
        TransDate = transDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * Amount is kept as text, so the caller must parse it before doing arithmetic or numeric
     * sorting. An empty or null value is stored unchanged.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getQuie() {
        return Quie;
    }

    public void setQuie(String quie) {
        Quie = quie;
    }

    public String getTransStatus() {
        return TransStatus;
    }

    public void setTransStatus(String transStatus) {
        TransStatus = transStatus;
    }

    public String getApointtime() {
        return Apointtime;
    }

    public void setApointtime(String apointtime) {
        Apointtime = apointtime;
    }

    public String getVedioID() {
        return VedioID;
    }

    public void setVedioID(String vedioID) {
        VedioID = vedioID;
    }

    public String getVedioStatus() {
        return VedioStatus;
    }

    public void setVedioStatus(String vedioStatus) {
        VedioStatus = vedioStatus;
    }

    /**
     * Age is also a string, so any range check on it belongs to the code that reads it.
     */
    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }
}
