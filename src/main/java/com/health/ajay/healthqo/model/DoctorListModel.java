/*
 * Mutable record of a doctor's profile, with every value held as a string. The constructor fills
 * 23 of the 30 fields. clinic, usertype, zipcode, myFavourite, avgRating, totalReview and
 * accept_payment_mode stay null until their setters run. Some fields have two accessor pairs over
 * one field, so writing through either pair changes what both return.
 */
package com.health.ajay.healthqo.model;

public class DoctorListModel {
  String name,id,emailId,mobile,clinic,usertype,image,specilization,address,zipcode,city,dob,shift,gender,
          myFavourite,avgRating,totalReview,oldurl,newurl,accept_payment_mode,backgroundTheme,logo,activeKey,About,Desigation,
          NewFee,OldFee,NewExpiredays,OldExpiredays,website;

    /**
     * The parameter order differs from the field order: image comes before address, shift before
     * dob, and specilization after logo. Every argument is a String, so a swapped argument still
     * compiles, and callers must follow this list position by position.
     */
    public DoctorListModel(String name, String id, String emailId, String mobile, String image, String address, String city, String shift,
                           String dob, String gender, String backgroundTheme, String logo, String specilization, String activeKey, String
                                   about, String desigation, String oldurl, String newurl, String website,
                           String newFee, String oldFee, String newExpiredays, String oldExpiredays) {


                this.name=name;
                this.id=id;
                this.emailId=emailId;
                this.mobile=mobile;
                this.image=image;
                this.address=address;
                this.city=city;
                this.shift=shift;
                // Prints the shift to standard output on every construction, without a newline.
                System.out.print("enter model: "+shift);

                this.dob=dob;
                this.gender=gender;
                this.backgroundTheme=backgroundTheme;
                this.logo=logo;
                this.specilization=specilization;
                this.activeKey=activeKey;
                this.About=about;
                this.Desigation=desigation;
                this.oldurl=oldurl;
                this.newurl=newurl;
                this.website=website;
        this.NewFee=newFee;
        this.OldFee=oldFee;
        this.NewExpiredays=newExpiredays;
        this.OldExpiredays=oldExpiredays;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackgroundTheme() {
        return backgroundTheme;
    }

    public void setBackgroundTheme(String backgroundTheme) {
        this.backgroundTheme = backgroundTheme;
    }

    /**
     * getActivrKey and setActivrKey use the same activeKey field as getActiveKey and setActiveKey
     * further down.
     */
    public String getActivrKey() {
        return activeKey;
    }

    public void setActivrKey(String activeKey) {
        this.activeKey = activeKey;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String about) {
        About = about;
    }

    public String getDesigation() {
        return Desigation;
    }

    public void setDesigation(String desigation) {
        Desigation = desigation;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getEmailId() {
        return emailId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * setSpecialization and getSpecialization share the specilization field with setSpecilization
     * and getSpecilization. DoctorList_Adapter reads it through getSpecialization.
     */
    public void setSpecialization(String specilization) {
        this.specilization = specilization;
    }

    public String getSpecialization() {
        return specilization;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDob() {
        return dob;
    }
    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getShift() {
        return shift;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getGender() {
        return gender;
    }


    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    /**
     * getClicnicName and setClicnicName use the same clinic field as getClinic and setClinic. The
     * constructor leaves that field null.
     */
    public String getClicnicName() {
        return clinic;
    }
    public void setClicnicName(String clinic) {
        this.clinic = clinic;
    }
    /**
     * usertype has no constructor argument and stays null until setUsertype is called.
     */
    public String getUsertype() {
        return usertype;
    }
    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getAccept_payment_mode() {
        return accept_payment_mode;
    }
    public void setAccept_payment_mode(String accept_payment_mode) {
        this.accept_payment_mode = accept_payment_mode;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getZipcode() {
        return zipcode;
    }
    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * myFavourite, avgRating and totalReview are set only through their setters. They are strings,
     * so any numeric use requires the reader to parse them.
     */
    public String getMyFavourite() {
        return myFavourite;
    }

    public void setMyFavourite(String myFavourite) {
        this.myFavourite = myFavourite;
    }

    public String getAvgRating() {
        return avgRating;
    }
    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public String getTotalReview() {
        return totalReview;
    }

    public void setTotalReview(String totalReview) {
        this.totalReview = totalReview;
    }

    /**
     * oldurl and newurl are stored exactly as given; no link between the two is kept or checked.
     */
    public String getOldurl() {
        return oldurl;
    }

    public void setOldurl(String oldurl) {
        this.oldurl = oldurl;
    }

    public String getNewurl() {
        return newurl;
    }

    public void setNewurl(String newurl) {
        this.newurl = newurl;
    }

    public String getClinic() {
        return clinic;
    }

    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    public String getSpecilization() {
        return specilization;
    }

    public void setSpecilization(String specilization) {
        this.specilization = specilization;
    }

    public String getActiveKey() {
        return activeKey;
    }

    public void setActiveKey(String activeKey) {
        this.activeKey = activeKey;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * The fees and expiry day counts are strings. The constructor takes newFee before oldFee and
     * newExpiredays before oldExpiredays.
     */
    public String getNewFee() {
        return NewFee;
    }

    public void setNewFee(String newFee) {
        NewFee = newFee;
    }

    public String getOldFee() {
        return OldFee;
    }

    public void setOldFee(String oldFee) {
        OldFee = oldFee;
    }

    public String getNewExpiredays() {
        return NewExpiredays;
    }

    public void setNewExpiredays(String newExpiredays) {
        NewExpiredays = newExpiredays;
    }

    public String getOldExpiredays() {
        return OldExpiredays;
    }

    public void setOldExpiredays(String oldExpiredays) {
        OldExpiredays = oldExpiredays;
    }
}
