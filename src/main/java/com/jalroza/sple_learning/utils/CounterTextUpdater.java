/*
 * Runnable that writes four int values into four TextViews as decimal text, so the update can be
 * posted to the thread that owns the views. A view may be null, and its value is then skipped.
 */
package com.jalroza.sple_learning.utils;

import android.widget.TextView;

final class CounterTextUpdater implements Runnable {
    final TextView firstView;
    final int firstValue;
    final TextView secondView;
    final int secondValue;
    final TextView thirdView;
    final int thirdValue;
    final TextView fourthView;
    final int fourthValue;

    CounterTextUpdater(
            TextView firstView, int firstValue,
            TextView secondView, int secondValue,
            TextView thirdView, int thirdValue,
            TextView fourthView, int fourthValue) {

        this.firstView = firstView;
        this.firstValue = firstValue;
        this.secondView = secondView;
        this.secondValue = secondValue;
        this.thirdView = thirdView;
        this.thirdValue = thirdValue;
        this.fourthView = fourthView;
        this.fourthValue = fourthValue;
    }

    @Override
    public void run() {
        if (firstView != null) {
            // Concatenating with "" turns the int into text; passing the int itself would make
            // setText read it as a string resource id.
            firstView.setText(firstValue + "");
        }

        if (secondView!= null) {
            secondView.setText(secondValue + "");
        }

        if (thirdView != null) {
            thirdView.setText(thirdValue + "");
        }

        if (fourthView != null) {
            fourthView.setText(fourthValue + "");
        }

    }
}
