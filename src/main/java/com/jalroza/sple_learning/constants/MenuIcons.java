/*
 * Holds the drawable ids for the app's menu entries in display order.
 */
package com.jalroza.sple_learning.constants;

import com.jalroza.sple_learning.R;

/**
 * This class creates an array of menu icons
 */

public class MenuIcons {
    /**
     * Eight ids whose order lines up with the eight titles in MenuTitles.titles, so reordering one
     * array needs the same change in the other.
     */
    public static final int[] iconIds = new int[]{
            R.drawable.ic_online_reading,
            R.drawable.ic_notices,
            R.drawable.ic_update_downloads,
            R.drawable.ic_results,
            R.drawable.ic_online_surveys,
            R.drawable.ic_feedback,
            R.drawable.ic_register,
            R.drawable.ic_qz_schedule
    };
}
