/*
 * Carries one offered service as six strings behind getters and setters; being Serializable with
 * only String fields, a whole instance can be put into an Intent extra and read back on the
 * receiving screen.
 */
package com.talrevan.digitalnest.model;

import java.io.Serializable;

/**
 * A service the user offers. It travels in Intents.
 */
public class ServicesModel implements Serializable {
    /**
     * A fixed serialVersionUID stops the runtime from deriving one from the class shape, so adding
     * a field does not on its own make an earlier serialized form unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String cid;
    private String cname;
    private String contactno;
    private String csdesc;
    private String cstatus;
    private String image;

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

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getCsdesc() {
        return csdesc;
    }

    public void setCsdesc(String csdesc) {
        this.csdesc = csdesc;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
