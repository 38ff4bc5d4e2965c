/*
 * Shortens a count into a label with at most one decimal and a K, M, B, T, Q or U suffix.
 */
package com.jalroza.sple_learning.utils;

import java.util.Locale;

public class CompactNumberFormat {
    /**
     * Values below 1000, negatives included, are returned unchanged; 1,234 gives "1.2K".
     */
    public static String formatCount(long count) {
        if(count < 1000) {
            return Long.toString(count);
        }

        String formatted = "";

        if(count < 1_000_000)
            formatted = formatScaled(count, 1_000, "K");
        else if(count < 1_000_000_000)
            formatted = formatScaled(count, 1_000_000, "M");
        else if(count < 1_000_000_000_000L)
            formatted = formatScaled(count, 1_000_000_000, "B");
        else if(count < 1_000_000_000_000_000L)
            formatted = formatScaled(count, 1_000_000_000_000L, "T");
        else if(count < 1_000_000_000_000_000_000L)
            formatted = formatScaled(count, 1_000_000_000_000_000L, "Q");
        else
            formatted = formatScaled(count, 1_000_000_000_000_000_000L, "U");

        return formatted;
    }

    private static String formatScaled(long count, long base, String suffix) {
        // Truncates to tenths of the unit: 12,345 with base 1000 gives c=123, m=12 and n=3.
        long c = count / (base / 10);
        long m = c / 10;
        long n = c % 10;

        String formatted = "";

        // The decimal is dropped for whole units and for ten units or more: 1,050 gives "1K" and
        // 12,345 gives "12K".
        if(n == 0 || m >= 10) {
            formatted = String.format(Locale.ENGLISH, "%d%s", m, suffix);
        }
        else {
            formatted = String.format(Locale.ENGLISH, "%d.%d%s", m, n, suffix);
        }

        return formatted;
    }
}
