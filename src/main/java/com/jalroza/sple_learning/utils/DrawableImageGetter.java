/*
 * Supplies images for Html text by mapping two known source names to app drawables; any other
 * source yields null.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jalroza.sple_learning.R;

public class DrawableImageGetter implements Html.ImageGetter {
    private Context context;

    public DrawableImageGetter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public Drawable getDrawable(String source) {
        int resourceId = 0;
        Drawable result = null;

        if (source.equals("ic_book.png")) {
            resourceId = R.drawable.ic_book;
        } else if (source.equals("ic_people.png")) {
            resourceId = R.drawable.ic_people;
        } else {
            return null;
        }

        result = this.context.getResources().getDrawable(resourceId);
        // Html draws a drawable only within its bounds, so they are set to its intrinsic size.
        result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());

        return result;
    }
}
