/*
 * Holds one notice's heading, body, writer, sequence number and read flag, each stored and
 * returned unchanged.
 */
package com.jalroza.sple_learning.models;

public class NoticeInfo {
    String heading, body, writer;
    /**
     * Defaults to 0, and nothing here orders notices by sequence.
     */
    int sequence;
    /**
     * Starts false, so a new notice counts as unread until setRead(true) is called.
     */
    boolean read = false;

    public NoticeInfo(){

    }

    public String getHeading() {
        return heading;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getSequence() {
        return sequence;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getWriter() {
        return writer;
    }

    public boolean isRead() {
        return this.read;
    }
}
