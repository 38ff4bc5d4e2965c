/*
 * Holds an item's category, name and level, stored and returned unchanged; level reads 0 and the
 * strings null until their setters run.
 */
package com.jalroza.sple_learning.models;

public class ItemInfo {
    String category, name;
    int level;

    public ItemInfo(){

    }

    public String getCategory() {
        return category;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() { return level;}

}
