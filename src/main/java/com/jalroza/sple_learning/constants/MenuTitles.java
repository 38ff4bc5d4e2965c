package com.jalroza.sple_learning.constants;

/**
 * This class creates an array of Menu Titles
 */

public class MenuTitles {
    /**
     * Same order and length (8) as MenuIcons.iconIds; reorder both together.
     */
    public static final String[] titles = new String[]{
            "Read",
            "Notices",
            "Downloads",
            "Results",
            "Surveys",
            "Feedback",
            "Update Info",
            "Monthly Quiz"
    };
}
