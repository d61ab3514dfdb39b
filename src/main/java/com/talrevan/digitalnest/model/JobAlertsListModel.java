/*
 * Holds one job entry as four strings filled through setters; job_location and location are
 * separate fields that nothing here copies between, so setting one leaves the other as it was, and
 * getLocation returns only the location field.
 */
package com.talrevan.digitalnest.model;

/**
 * A latest job from the dashboard reply.
 */
public class JobAlertsListModel {
    private String job_id;
    private String job_title;
    private String job_location;
    private String location;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
