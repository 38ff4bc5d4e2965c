/*
 * Click handler that only dismisses the popup it was built with.
 */
package com.jalroza.sple_learning.utils;

import android.view.View;
import android.widget.PopupWindow;

final class CloseClickListener implements View.OnClickListener {
    final PopupWindow popup;

    CloseClickListener(PopupWindow pw) {
        popup = pw;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
