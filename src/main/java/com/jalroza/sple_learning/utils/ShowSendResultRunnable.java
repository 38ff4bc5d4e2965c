/*
 * Runnable that shows the given popup centred in the anchor view's window, so the call can be
 * posted to run later.
 */
package com.jalroza.sple_learning.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class ShowSendResultRunnable implements Runnable {
    final PopupWindow popup;
    final View anchorView;

    ShowSendResultRunnable(PopupWindow pw, View view) {
        popup = pw;
        anchorView = view;
    }

    @Override
    public void run() {
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
