/*
 * Holds a course as string fields, each with a getter, a setter or both. Every value is a String,
 * including prices and counts, so callers join them into text as they are. Being Serializable, the
 * whole object can pass between screens as an Intent extra, as BookNowActivity,
 * InitialScreenActivity and ThankyouActivity do under "BookNowData". A field that was never set
 * stays null, and a screen that concatenates it into text shows "null".
 */
package com.talrevan.digitalnest.model;

import java.io.Serializable;

/**
 * A course as the course list and course detail replies give it, plus the training type and coupon chosen while booking. It travels in Intents.
 */
public class CoursesModel implements Serializable {
    /**
     * Declared explicitly, so the serialized form does not depend on a class id computed from the
     * class's shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The course id, sent as "cid" when asking for a course's description.
     */
    private String cid;
    private String cname;
    private String cdesc;
    private String csdesc;
    private String serv_id;
    /**
     * user_id, contactno, ctype, created_date and trainingType have setters only; their values
     * travel with the object but cannot be read back through this class.
     */
    private String user_id;
    private String stype;
    private String image;
    private String url;
    private String contactno;
    /**
     * BookNowActivity shows this price after the rupee sign.
     */
    private String cprice;
    private String oprice;
    private String price1;
    private String price2;
    private String ctype;
    private String ptype;
    private String cstatus;
    private String created_date;
    /**
     * videos, lectures, hours and duration are each shown on the book screen after their own
     * label, for example "Videos: 12".
     */
    private String videos;
    private String lectures;
    private String hours;
    private String duration;
    private String elearning;
    private String online;
    private String offline;
    private String trainingType;
    private String couponId;
    private String couponApply;
    private String couponPrice;
    private String coupon_type;
    private String reffered_by;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCdesc() {
        return cdesc;
    }

    public void setCdesc(String cdesc) {
        this.cdesc = cdesc;
    }

    public String getCsdesc() {
        return csdesc;
    }

    public void setCsdesc(String csdesc) {
        this.csdesc = csdesc;
    }

    public String getServ_id() {
        return serv_id;
    }

    public void setServ_id(String serv_id) {
        this.serv_id = serv_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getCprice() {
        return cprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public String getOprice() {
        return oprice;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getLectures() {
        return lectures;
    }

    public void setLectures(String lectures) {
        this.lectures = lectures;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getElearning() {
        return elearning;
    }

    public void setElearning(String elearning) {
        this.elearning = elearning;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }


    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponApply() {
        return couponApply;
    }

    public void setCouponApply(String couponApply) {
        this.couponApply = couponApply;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getReffered_by() {
        return reffered_by;
    }

    public void setReffered_by(String reffered_by) {
        this.reffered_by = reffered_by;
    }
}
