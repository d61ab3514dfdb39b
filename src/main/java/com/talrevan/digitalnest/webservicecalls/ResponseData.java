/*
 * Holds a response's data or error text; toString shows the error whenever one is set.
 */
package com.talrevan.digitalnest.webservicecalls;

public class ResponseData {
    public String error, data;

    @Override
    public String toString() {
        return (error == null) ? (data + " , No error") : error;
    }
}
