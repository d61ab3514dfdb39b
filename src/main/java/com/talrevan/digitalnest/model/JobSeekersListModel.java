/*
 * Holds one job seeker record as twelve strings, all filled through setters after construction
 * with no parsing or validation; email, phone and skills are the values that can be read back out.
 */
package com.talrevan.digitalnest.model;

/**
 * A job seeker as the recruiter search replies give it.
 */
public class JobSeekersListModel {
    private String userId;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * Salary stays as the raw text of the reply; nothing here turns it into a number, so any
     * format the server sends is kept as it came.
     */
    private String ctc;
    private String experience;
    /**
     * Skills come as a single string rather than a list; any splitting into separate skills is
     * left to whoever reads it.
     */
    private String skills;
    private String resumeHeadline;
    private String status;
    private String profilePic;
    private String resumeFile;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCtc(String ctc) {
        this.ctc = ctc;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setResumeHeadline(String resumeHeadline) {
        this.resumeHeadline = resumeHeadline;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setResumeFile(String resumeFile) {
        this.resumeFile = resumeFile;
    }
}
