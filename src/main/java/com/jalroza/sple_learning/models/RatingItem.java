/*
 * Holds one rating option: a normalized key, description and text with line separators turned into
 * spaces, a numeric index read from the key, and selected, visible and position state.
 */
package com.jalroza.sple_learning.models;

public class RatingItem {
    String key, description, text;
    boolean selected, visible = false;
    /**
     * Only position gets the explicit -1; index starts at 0 until setKey runs.
     */
    int index, position = -1;

    public RatingItem(){}

    public String getText() {
        return text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text.replaceAll(System.getProperty("line.separator"), " ");
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    /**
     * Splits on ContentKey.separator and rebuilds the key with the first two parts parsed as ints,
     * so "03-007-B" becomes "3-7-B" with index 7. Parts after the third are dropped. Fewer than
     * three parts, or a non-numeric first or second part, throws before either field changes.
     */
    public void setKey(String key) {
        String[] parts = key.split(ContentKey.separator);
        this.key = Integer.parseInt(parts[0]) + ContentKey.separator + Integer.parseInt(parts[1]) + ContentKey.separator + parts[2];
        this.index = Integer.parseInt(parts[1]);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public void setDescription(String description) {
        this.description = description.replaceAll(System.getProperty("line.separator"), " ");
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }
}
