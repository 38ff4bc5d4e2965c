/*
 * Shows a popup in the centre of the anchor view's window with no offset. As a Runnable, it can be
 * posted to run once the anchor is attached to a window.
 */
package com.jalroza.sple_learning.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class ShowCenteredPopupRunnable implements Runnable {
    final PopupWindow popupWindow;
    final View anchorView;

    ShowCenteredPopupRunnable(PopupWindow popupWindow, View anchorView) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
