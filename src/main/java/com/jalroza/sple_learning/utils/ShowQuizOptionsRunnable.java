/*
 * Shows a popup in the centre of the anchor view's window with zero offset. The anchor decides
 * which window is used, not where in it the popup appears.
 */
package com.jalroza.sple_learning.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class ShowQuizOptionsRunnable implements Runnable {
    final PopupWindow popupWindow;
    final View anchorView;

    ShowQuizOptionsRunnable(PopupWindow popupWindow, View anchorView) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
