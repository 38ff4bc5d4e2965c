/*
 * Entry type that the adapter renders as the list header row.
 */
package com.jalroza.sple_learning.module.comments;

public class HeaderItem {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
