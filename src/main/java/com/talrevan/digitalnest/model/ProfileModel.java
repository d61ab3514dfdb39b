/*
 * Keeps a read-only snapshot of one user's profile: the only constructor copies fourteen of its
 * thirty-eight string arguments into fields, and every other member is a getter, so showing
 * changed profile data means building a new instance.
 */
package com.talrevan.digitalnest.model;

/**
 * The user's profile, built positionally from the profile and dashboard replies; only the fields
 * that the screens read are kept.
 */
public class ProfileModel {
    private String first_name;
    private String last_name;
    private String email;
    private String phone;
    private String location;
    private String gender;
    /**
     * Experience is split across two strings, years and months, and the class does not combine
     * them into one value.
     */
    private String exp_years;
    private String exp_months;
    private String skills;
    private String industry;
    private String functional;
    private String facebook_url;
    private String empstatus;
    /**
     * Spelled refferal_code in the field, the parameter and the getter alike, so a rename has to
     * touch all three.
     */
    private String refferal_code;

    /**
     * Arguments are matched by position only and are all strings, so a caller that skips or swaps
     * one still compiles and shifts values into the wrong fields; refferal_code is the
     * thirty-eighth, after unused1 to unused7, and the user id, password, dates, address, salary,
     * resume and other social links are taken but not stored.
     */
    public ProfileModel(
            String user_id, String first_name, String last_name, String email, String last_login_date, String password,
            String phone, String location, String gender, String dob_day, String dob_month, String dob_year,
            String address, String pincode, String resume_headline, String exp_years, String exp_months, String ctc_lakhs,
            String ctc_thousands, String skills, String industry, String functional, String resume, String profile_pic,
            String facebook_url, String twitter_url, String linkedin_url, String googleplus_url, String created_date, String empstatus,
            String unused1, String unused2, String unused3, String unused4, String unused5, String unused6,
            String unused7, String refferal_code) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.phone = phone;
        this.location = location;
        this.gender = gender;
        this.exp_years = exp_years;
        this.exp_months = exp_months;
        this.skills = skills;
        this.industry = industry;
        this.functional = functional;
        this.facebook_url = facebook_url;
        this.empstatus = empstatus;
        this.refferal_code = refferal_code;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    public String getGender() {
        return gender;
    }

    public String getExp_years() {
        return exp_years;
    }

    public String getExp_months() {
        return exp_months;
    }

    public String getSkills() {
        return skills;
    }

    public String getIndustry() {
        return industry;
    }

    public String getFunctional() {
        return functional;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getEmpstatus() {
        return empstatus;
    }

    public String getRefferal_code() {
        return refferal_code;
    }
}
