/*
 * Holds the gateway transaction address and the '&' and '=' separators for joining key=value
 * parameters.
 */
package com.talrevan.digitalnest.utility;

public class Constants {
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
}
