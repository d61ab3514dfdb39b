/*
 * Pairs the string id of one functional area with its display text; both start null and are filled
 * through setters, since the class has only the default constructor.
 */
package com.talrevan.digitalnest.model;

/**
 * A functional area of the job lookup lists.
 */
public class FunctionalAreasModel {
    private String function_id;
    private String function;
    private String status;

    public String getFunction_id() {
        return function_id;
    }

    public void setFunction_id(String function_id) {
        this.function_id = function_id;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
