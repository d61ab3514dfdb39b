/*
 * Pairs the string id of one industry with its display text; both start null and are filled
 * through setters, since the class has only the default constructor.
 */
package com.talrevan.digitalnest.model;

/**
 * An industry of the job lookup lists.
 */
public class IndustryAreasModel {
    private String industry_id;
    private String industry;
    private String status;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
