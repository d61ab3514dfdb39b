package com.talrevan.digitalnest.model;

/**
 * A notification line; job_title holds the message text.
 */
public class NotificationsListModel {
    private String job_title;

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }
}
