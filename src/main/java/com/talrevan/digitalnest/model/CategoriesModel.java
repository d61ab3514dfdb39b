/*
 * Holds a category's id, name, creation date and status as strings. The two-argument constructor
 * takes the name first and the id second, so new CategoriesModel("A", "1") has the name "A" and
 * the id "1".
 */
package com.talrevan.digitalnest.model;

/**
 * A course category; the training-mode pickers reuse it as (label, value).
 */
public class CategoriesModel {
    private String categoryId;
    private String categoryName;
    /**
     * The creation date and status have setters only, so nothing in this class reads them back.
     */
    private String categoryCreatedDate;
    private String categoryStatus;

    public CategoriesModel() {
    }

    public CategoriesModel(String categoryName, String categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryCreatedDate(String categoryCreatedDate) {
        this.categoryCreatedDate = categoryCreatedDate;
    }

    public void setCategoryStatus(String categoryStatus) {
        this.categoryStatus = categoryStatus;
    }
}
