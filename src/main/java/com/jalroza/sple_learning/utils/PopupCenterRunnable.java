package com.jalroza.sple_learning.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class PopupCenterRunnable implements Runnable {
    final View anchor;
    final PopupWindow popup;

    PopupCenterRunnable(PopupWindow w, View anchor) {
        this.popup = w;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        this.popup.showAtLocation(this.anchor, Gravity.CENTER, 0, 0);
    }
}
