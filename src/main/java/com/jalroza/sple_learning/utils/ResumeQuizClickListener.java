package com.jalroza.sple_learning.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Only closes the popup; nothing is saved or reset.
 */
final class ResumeQuizClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    ResumeQuizClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
