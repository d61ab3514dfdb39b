/*
 * Holds fixed UI texts: prompts for choosing industry, functional area and location, and messages
 * for unfinished or empty product screens.
 */
package com.talrevan.digitalnest.utils;

public class Constants {

    public static final String INDUSTRY = "Select Industry";
    public static final String FUNCTIONAL = "Select Functional Area";
    public static final String LOCATION = "Select Location";

    public static final String WIP_TEXT = "Coming Soon";
    public static final String DATA_NOT_AVAILABLE_TEXT = "No Products Available";


}
