/*
 * Small numeric helpers: rounding a double to a chosen number of decimal places, mapping a single
 * letter to its position in the alphabet, and drawing a list of distinct random integers. All
 * methods are static and share no state.
 */
package com.jalroza.sple_learning.utils;

import java.util.ArrayList;
import java.util.Random;

public class MathUtils {
    public enum DecimalPlaces {
        ZERO, ONE, TWO, THREE, FOUR, FIVE
    }

    /**
     * Scales by ten to the chosen power, rounds to the nearest whole number and scales back. For
     * example, 3.14159 with TWO gives 314.159, which rounds to 314 and then to 3.14. Math.round
     * rounds halves up, so 2.5 with ZERO gives 3 and -2.5 gives -2. A null decimalPlaces falls
     * through to the last branch and returns 0.
     */
    public static double roundTo(double num, DecimalPlaces decimalPlaces) {
        double multiplier;
        if (decimalPlaces == DecimalPlaces.ZERO) {
            multiplier = 1;
        } else if (decimalPlaces == DecimalPlaces.ONE) {
            multiplier = 10;
        } else if (decimalPlaces == DecimalPlaces.TWO) {
            multiplier = 100;
        } else if (decimalPlaces == DecimalPlaces.THREE) {
            multiplier = 1000;
        } else if (decimalPlaces == DecimalPlaces.FOUR) {
            multiplier = 10000;
        } else if (decimalPlaces == DecimalPlaces.FIVE) {
            multiplier = 100000;
        } else {
            return 0;
        }

        return Math.round(num * multiplier) / multiplier;
    }

    /**
     * Case is ignored, so "A" and "a" both give 1 and "z" gives 26. Any other input, such as
     * several letters or a digit, gives 27, and a null letter throws NullPointerException at
     * toLowerCase.
     */
    public static int letterToIndex(String letter) {
        letter = letter.toLowerCase();

        if (letter.equals("a")) {
            return 1;
        }
        if (letter.equals("b")) {
            return 2;
        }
        if (letter.equals("c")) {
            return 3;
        }
        if (letter.equals("d")) {
            return 4;
        }
        if (letter.equals("e")) {
            return 5;
        }
        if (letter.equals("f")) {
            return 6;
        }
        if (letter.equals("g")) {
            return 7;
        }

        if (letter.equals("h")) {
            return 8;
        }
        if (letter.equals("i")) {
            return 9;
        }
        if (letter.equals("j")) {
            return 10;
        }
        if (letter.equals("k")) {
            return 11;
        }
        if (letter.equals("l")) {
            return 12;
        }
        if (letter.equals("m")) {
            return 13;
        }

        if (letter.equals("n")) {
            return 14;
        }
        if (letter.equals("o")) {
            return 15;
        }
        if (letter.equals("p")) {
            return 16;
        }
        if (letter.equals("q")) {
            return 17;
        }
        if (letter.equals("r")) {
            return 18;
        }
        if (letter.equals("s")) {
            return 19;
        }

        if (letter.equals("t")) {
            return 20;
        }
        if (letter.equals("u")) {
            return 21;
        }
        if (letter.equals("v")) {
            return 22;
        }
        if (letter.equals("w")) {
            return 23;
        }
        if (letter.equals("x")) {
            return 24;
        }
        if (letter.equals("y")) {
            return 25;
        }
        if (letter.equals("z")) {
            return 26;
        }

        return 27;
    }

    /**
     * Returns listSize distinct values from 0 to maxLimit inclusive, in the order they are drawn.
     * A value already in the list is discarded and drawn again, and the first draw is always kept
     * because the list is still empty. A listSize of zero or less returns an empty list. A
     * maxLimit below zero makes nextInt throw; the exception is logged and saved, and the
     * still-empty list is returned.
     */
    public static ArrayList<Integer> randomDistinctList(int maxLimit,int listSize) {
        ArrayList<Integer> list = new ArrayList<>();
        try {
            Random random = new Random();
            int n = 0;
            while (n < listSize) {
                int randomInt = random.nextInt(maxLimit + 1);
                if (n == 0 || !list.contains(randomInt)) {
                    list.add(randomInt);
                    n++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
        return list;
    }

}
