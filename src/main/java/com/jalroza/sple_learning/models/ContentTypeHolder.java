/*
 * Wraps one ItemStatus given at construction; with no setter, getType keeps returning that value.
 */
package com.jalroza.sple_learning.models;

import com.jalroza.sple_learning.enums.ItemStatus;

public class ContentTypeHolder {
    private ItemStatus type;

    public ContentTypeHolder(ItemStatus type){
        this.type = type;
    }

    public ItemStatus getType(){
        return this.type;
    }
}
