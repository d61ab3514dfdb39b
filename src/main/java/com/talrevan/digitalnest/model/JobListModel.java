/*
 * Serializable holder for one job row with 25 String fields, each behind a plain getter and
 * setter. It covers ids (job_id, recruiter_id, fav_job_id), descriptive text, from/to ranges for
 * experience and job_ctc, job_vacancies, and three job_* values paired with *_name counterparts.
 * It also holds status strings (job_status, job_apply_status, job_is_favourite), creator and date
 * fields, comp_name and job_email. No setter validates or converts anything, so every number, date
 * and flag reaches callers exactly as it was set, and each is null until then.
 */
package com.talrevan.digitalnest.model;

import java.io.Serializable;

/**
 * Job model.
 */
public class JobListModel implements Serializable {
    /**
     * The three *_name fields sit beside job_industry, job_function and job_location, but nothing
     * here keeps each pair in step, so a caller that changes one must set its partner too.
     */
    private String job_industry_name;
    private String job_functional_name;
    private String job_location_name;
    /**
     * Each range is two independent strings with no check that from is not above to. If a caller
     * sorts them as text, "10" comes before "5", so numeric comparison needs parsing outside this
     * class.
     */
    private String job_exp_from;
    private String job_exp_to;
    private String job_ctc_from;
    private String job_ctc_to;
    /**
     * Kept as text, so a count such as "3" must be parsed before any arithmetic.
     */
    private String job_vacancies;
    private String job_location;
    private String job_industry;
    private String job_function;
    private String job_qualification;
    private String job_description;
    private String job_token;
    private String job_status;
    private String job_createdby;
    /**
     * Stored as given, with no date parsing, so any format the caller supplies is returned
     * unchanged.
     */
    private String job_created_date;
    private String comp_name;
    /**
     * A String rather than a boolean, so callers must compare its text, and an unset value is null
     * rather than false.
     */
    private String job_is_favourite;

    public String getFav_job_id() {
        return fav_job_id;
    }

    public void setFav_job_id(String fav_job_id) {
        this.fav_job_id = fav_job_id;
    }

    /**
     * Declared after its accessors; Java lets methods reach a field regardless of where it is
     * declared in the class.
     */
    private String fav_job_id;

    public String getJob_apply_status() {
        return job_apply_status;
    }

    public void setJob_apply_status(String job_apply_status) {
        this.job_apply_status = job_apply_status;
    }

    /**
     * Another String status, null until set, whose meaning comes entirely from whatever callers
     * store in it.
     */
    private String job_apply_status;


    public String getJob_is_favourite() {
        return job_is_favourite;
    }

    public void setJob_is_favourite(String job_is_favourite) {
        this.job_is_favourite = job_is_favourite;
    }

    public String getJob_email() {
        return job_email;
    }

    public void setJob_email(String job_email) {
        this.job_email = job_email;
    }

    private String job_email;

    public String getJob_industry_name() {
        return job_industry_name;
    }

    public void setJob_industry_name(String job_industry_name) {
        this.job_industry_name = job_industry_name;
    }

    public String getJob_functional_name() {
        return job_functional_name;
    }

    public void setJob_functional_name(String job_functional_name) {
        this.job_functional_name = job_functional_name;
    }

    public String getJob_location_name() {
        return job_location_name;
    }

    public void setJob_location_name(String job_location_name) {
        this.job_location_name = job_location_name;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
     * removing a field changes it, and older serialized instances then fail to deserialize.
     */
    private String job_id;
    private String recruiter_id;
    private String job_title;
    private String job_type;

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    /**
     * Stored as a single string; any splitting into separate keywords happens outside this class.
     */
    private String job_keywords;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getRecruiter_id() {
        return recruiter_id;
    }

    public void setRecruiter_id(String recruiter_id) {
        this.recruiter_id = recruiter_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_keywords() {
        return job_keywords;
    }

    public void setJob_keywords(String job_keywords) {
        this.job_keywords = job_keywords;
    }

    public String getJob_exp_from() {
        return job_exp_from;
    }

    public void setJob_exp_from(String job_exp_from) {
        this.job_exp_from = job_exp_from;
    }

    public String getJob_exp_to() {
        return job_exp_to;
    }

    public void setJob_exp_to(String job_exp_to) {
        this.job_exp_to = job_exp_to;
    }

    public String getJob_ctc_from() {
        return job_ctc_from;
    }

    public void setJob_ctc_from(String job_ctc_from) {
        this.job_ctc_from = job_ctc_from;
    }

    public String getJob_ctc_to() {
        return job_ctc_to;
    }

    public void setJob_ctc_to(String job_ctc_to) {
        this.job_ctc_to = job_ctc_to;
    }

    public String getJob_vacancies() {
        return job_vacancies;
    }

    public void setJob_vacancies(String job_vacancies) {
        this.job_vacancies = job_vacancies;
    }

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getJob_industry() {
        return job_industry;
    }

    public void setJob_industry(String job_industry) {
        this.job_industry = job_industry;
    }

    public String getJob_function() {
        return job_function;
    }

    public void setJob_function(String job_function) {
        this.job_function = job_function;
    }

    public String getJob_qualification() {
        return job_qualification;
    }

    public void setJob_qualification(String job_qualification) {
        this.job_qualification = job_qualification;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getJob_token() {
        return job_token;
    }

    public void setJob_token(String job_token) {
        this.job_token = job_token;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getJob_createdby() {
        return job_createdby;
    }

    public void setJob_createdby(String job_createdby) {
        this.job_createdby = job_createdby;
    }

    public String getJob_created_date() {
        return job_created_date;
    }

    public void setJob_created_date(String job_created_date) {
        this.job_created_date = job_created_date;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }
}
