package com.talrevan.digitalnest.utility;

import com.talrevan.digitalnest.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Blocking call to the merchant's backend; method 2 is a form POST.
 */
public class ServiceHandler {
    public static final int POST = 2;

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        return method == POST ? Utils.postRequest(url, params) : null;
    }
}
