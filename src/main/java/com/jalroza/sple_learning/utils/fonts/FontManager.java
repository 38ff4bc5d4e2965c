/*
 * A process-wide cache of Typefaces keyed by asset file name. The first getInstance call creates
 * the single instance. Later calls return that same instance.
 */
package com.jalroza.sple_learning.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the assets folder "fonts/", each loaded once. A missing font gives Typeface.DEFAULT.
 */
public class FontManager {
    private static FontManager instance;
    private final Context context;
    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    private FontManager(Context context) {
        // Holds the application context, not the caller's, so the static instance keeps no
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized FontManager getInstance(Context context) {
        // Only the first caller's context is used; later arguments are ignored.
        if (instance == null) instance = new FontManager(context);
        return instance;
    }

    /**
     * Synchronized so two threads asking for a new name neither load it twice nor race on the
     * HashMap.
     */
    public synchronized Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
