/*
 * Holds one global search hit (content id, names, category and an ItemType) and maps raw type
 * strings onto ItemType through contentTypeOf. toString renders all seven fields on one line.
 */
package com.jalroza.sple_learning.models;

import com.jalroza.sple_learning.enums.ItemType;

public class GlobalSearchModel {
    private int contentId;
    private String fromDate, categoryName, name, subCategory;
    private boolean isAnswered;
    private ItemType contentType;

    /**
     * Matching ignores case, so "SubCategory" gives SUB_CATEGORY, and both "notice" and
     * "notification" give NOTICE. Any unmatched string falls through to MONTHLY_QUIZ, and a null
     * type throws NullPointerException.
     */
    public static ItemType contentTypeOf(String type) {
        switch (type.toLowerCase()) {
            case "category":
                return ItemType.CATEGORY;
            case "chapter":
                return ItemType.CHAPTER;
            case "subcategory":
                return ItemType.SUB_CATEGORY;
            case "survey":
                return ItemType.SURVEY;
            case "notice":
            case "notification":
                return ItemType.NOTICE;
            default:
                break;
        }
        return ItemType.MONTHLY_QUIZ;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(ItemType contentType) { this.contentType = contentType; }

    public ItemType getContentType() {
        return contentType;
    }


    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public String toString() {
        return "GlobalSearchModel{" +
                "contentID=" + contentId +
                ", fromDate='" + fromDate + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", name='" + name + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", isAnswered=" + isAnswered +
                ", GSContentType=" + contentType +
                '}';
    }
}
