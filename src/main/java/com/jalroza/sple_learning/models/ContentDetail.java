package com.jalroza.sple_learning.models;

/**
 * Plain data holder with setters and getters only. The int fields read 0 and the String fields
 * read null until their setter runs. No setter validates or trims its input.
 */
public class ContentDetail {

    /**
     * Package-private, so classes in this package can read or write these fields directly without
     * going through the setters.
     */
    int id, sortOrder, count, position;
    String title, description, imageUrl, thumbnailUrl, url, summary, name, heading, author;

    public String getTitle() {
        return this.title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getPosition() {
        return position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbnailUrl(String url) {
        thumbnailUrl = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setSortOrder(int order) {
        sortOrder = order;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String description) {this.description = description;}

    public int getId() {
        return id;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getHeading() {
        return heading;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
