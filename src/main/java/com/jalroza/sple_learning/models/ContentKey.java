/*
 * Converts between a chapter, page and score triple and a hyphen-joined key string. The score is
 * written through AppUtils.getOptionLetter and read back through MathUtils.letterToIndex.
 */
package com.jalroza.sple_learning.models;

import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.MathUtils;

public class ContentKey {
    int chapter, page, score;
    String note;
    /**
     * Public, mutable and also read by RatingItem.setKey, so changing it alters every key built or
     * parsed afterwards; split treats it as a regex.
     */
    public static String separator = "-";

    public ContentKey(){}

    private String formatPart(int index){
        return AppUtils.getOptionLetter(index);
    }

    private int parseScore(String score){
        return MathUtils.letterToIndex(score);
    }

    public String toKey(){
        return this.chapter + separator + this.page + separator + this.formatPart(this.score);
    }

    /**
     * Returns false when a step inside the try fails, such as fewer than three parts or a
     * non-numeric chapter or page. Fields set before the failure keep their new values, so "3-x-A"
     * leaves chapter at 3. A null key throws, because split runs outside the try.
     */
    public boolean parse(String key){
        String[] parts = key.split(separator);
        boolean parsed = false;
        try{
            chapter = Integer.parseInt(parts[0]);
            page = Integer.parseInt(parts[1]);
            score = parseScore(parts[2]);
            parsed = true;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return parsed;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
