/*
 * Subclass of the design library's FloatingActionButton that has only the two-argument
 * constructor, which layout inflation calls for an XML tag.
 */
package com.jalroza.sple_learning.third_parties.customfloatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reader's floating button, declared in XML.
 */
public class FloatingActionButton extends android.support.design.widget.FloatingActionButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
