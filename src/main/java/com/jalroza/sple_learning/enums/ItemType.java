/*
 * The kinds of content items that the app tells apart.
 */
package com.jalroza.sple_learning.enums;

public enum ItemType {
    CHAPTER,
    NOTICE,
    CATEGORY,
    SUB_CATEGORY,
    SURVEY,
    MONTHLY_QUIZ
}
