package com.jalroza.sple_learning.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The reader's search field, declared in XML.
 */
public class EditTextField extends AppCompatEditText {
    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
