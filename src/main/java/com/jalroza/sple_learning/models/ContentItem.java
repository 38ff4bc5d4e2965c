/*
 * Describes one content entry (name, image and thumbnail URLs, description, count, sort order and
 * an enabled flag), each stored and returned unchanged through accessors.
 */
package com.jalroza.sple_learning.models;

public class ContentItem {
    String name, imageUrl, thumbnailUrl, description;
    /**
     * Both start at 0, and nothing in this class sorts items by sortOrder.
     */
    int count, sortOrder;
    /**
     * Defaults to false, so an item reads as disabled until setEnabled(true) is called.
     */
    boolean enabled;

    public ContentItem(){}

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
