/*
 * Mutable request description: URL, numeric request type and a payload that starts as an empty
 * string.
 */
package com.talrevan.digitalnest.webservicecalls;

public class RequestParams {
    public String url;
    public int typeOfRequest;
    public Object data = "";

    @Override
    public String toString() {
        return url + " , " + typeOfRequest + ", " + data.toString();
    }
}
