package com.jalroza.sple_learning.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Only closes the popup; nothing is saved or reset.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final PopupWindow popupWindow;

    DismissClickListener2(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
