/*
 * Holds one service heading as five strings filled through setters after construction; ser_id and
 * service_name identify and label the heading, and selected_status is the value that can be read
 * back to tell the picked heading apart.
 */
package com.talrevan.digitalnest.model;

/**
 * A service heading above the course list; selected_status "1" marks the chosen one.
 */
public class CoursesTopListModel {
    private String ser_id;
    private String service_name;
    private String status;
    private String created_date;
    /**
     * Kept as text, so a check for the chosen heading is a string comparison with "1", not a
     * boolean test.
     */
    private String selected_status;

    public String getSer_id() {
        return ser_id;
    }

    public void setSer_id(String ser_id) {
        this.ser_id = ser_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getSelected_status() {
        return selected_status;
    }

    public void setSelected_status(String selected_status) {
        this.selected_status = selected_status;
    }
}
