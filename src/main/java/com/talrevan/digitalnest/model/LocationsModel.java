/*
 * Pairs the string id of one location with its display text; both start null and are filled
 * through setters, since the class has only the default constructor.
 */
package com.talrevan.digitalnest.model;

/**
 * A location of the job lookup lists.
 */
public class LocationsModel {
    private String location_id;
    private String location;
    private String status;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
