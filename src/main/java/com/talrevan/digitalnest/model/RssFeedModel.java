/*
 * Holds one feed item as four plain strings, title, link, description and posting date, each with
 * its own getter and setter and no conversion between them.
 */
package com.talrevan.digitalnest.model;

/**
 * A news feed item.
 */
public class RssFeedModel {
    private String rssTitle;
    private String rssUrl;
    private String description;
    /**
     * The posting date stays text, so parsing, sorting or formatting it is left to the caller.
     */
    private String postedDate;

    public String getRssTitle() {
        return rssTitle;
    }

    public void setRssTitle(String rssTitle) {
        this.rssTitle = rssTitle;
    }

    public String getRssUrl() {
        return rssUrl;
    }

    public void setRssUrl(String rssUrl) {
        this.rssUrl = rssUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }
}
