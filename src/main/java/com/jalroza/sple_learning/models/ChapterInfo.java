/*
 * Holds one chapter's title, body text, derived chapter number, load flag and list of RatingItem
 * entries. setTitle and setBody change their input before storing it; the other accessors store or
 * return values as given.
 */
package com.jalroza.sple_learning.models;

import java.util.ArrayList;

public class ChapterInfo {
    String title, body;
    boolean published, loaded = false;
    int chapterNo;
    ArrayList<RatingItem> items;

    public String getTitle() {
        return title;
    }

    /**
     * Derives chapterNo from the segment after the first hyphen, so "Chapter-4" gives 4. The title
     * is stored first, so if there is no hyphen or the second segment isn't numeric, the call
     * throws and chapterNo keeps its previous value.
     */
    public void setTitle(String title) {
        this.title = title;
        this.chapterNo = Integer.parseInt(title.split("-")[1]);
    }

    public void setItems(ArrayList<RatingItem> items) {
        this.items = items;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public ArrayList<RatingItem> getItems() {
        return items;
    }

    /**
     * Replaces each platform line separator with a space, so on a system using \n, "a\nb" becomes
     * "a b".
     */
    public void setBody(String body) {
        this.body = body.replaceAll(System.getProperty("line.separator"), " ");
    }

    public void setLoaded(boolean loaded) { this.loaded = loaded; }

    public String getBody() {
        return body;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public boolean isLoaded() { return  this.loaded;}
}
