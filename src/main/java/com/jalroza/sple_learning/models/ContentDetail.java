/*
 * Carries one content record's attributes through plain setters and getters: ids, counts,
 * ordering, text, URLs, category names, status, date strings, durations and two free text parts.
 * No setter validates, trims or converts its argument, so dates stay unparsed strings and a null
 * passes straight through. The fields are package-private, so other classes in this package can
 * read and write them without using the accessors.
 */
package com.jalroza.sple_learning.models;

public class ContentDetail {

    /**
     * These start at 0 until set, and nothing here links position, sortOrder and count to each
     * other.
     */
    int id, sortOrder, count, position;
    /**
     * These start null, so callers must expect null from a getter until its setter has run.
     */
    String title, description, imageUrl, thumbnailUrl, url, summary, name, heading, author;
    /**
     * duration and flexibleTime are plain ints with no unit conversion applied here.
     */
    int chapterId, duration, flexibleTime;
    /**
     * date and toDate stay raw strings, and nothing here checks that toDate comes after date.
     */
    String code, category, subCategory, status, date, toDate, firstPart, secondPart;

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

    /**
     * Like setThumbnailUrl, stores the string unchecked; imageUrl and thumbnailUrl are independent
     * of each other.
     */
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

    public void setChapterId(int chapterId) { this.chapterId = chapterId; }

    public int getChapterId() { return chapterId; }

    public void setCode(String code) { this.code = code; }

    public String getCode() { return code; }

    public void setCategory(String category) { this.category = category; }

    public String getCategory() { return category; }

    public void setSubCategory(String subCategory) { this.subCategory = subCategory; }

    public String getSubCategory() { return subCategory; }

    public void setStatus(String status) { this.status = status; }

    public String getStatus() { return status; }

    public void setDate(String date) { this.date = date; }

    public String getDate() { return date; }

    public void setToDate(String toDate) { this.toDate = toDate; }

    public String getToDate() { return toDate; }

    public void setDuration(int duration) { this.duration = duration; }

    public int getDuration() { return duration; }

    public void setFlexibleTime(int flexibleTime) { this.flexibleTime = flexibleTime; }

    public int getFlexibleTime() { return flexibleTime; }

    public void setFirstPart(String firstPart) { this.firstPart = firstPart; }

    public String getFirstPart() { return firstPart; }

    public void setSecondPart(String secondPart) { this.secondPart = secondPart; }

    public String getSecondPart() { return secondPart; }
}
