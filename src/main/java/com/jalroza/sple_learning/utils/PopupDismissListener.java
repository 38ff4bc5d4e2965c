package com.jalroza.sple_learning.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popup;

    PopupDismissListener(PopupWindow w) {
        this.popup = w;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
