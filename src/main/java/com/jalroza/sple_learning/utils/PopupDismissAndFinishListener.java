/*
 * Cancel handler for a confirmation popup shown during an action mode: a click closes the popup,
 * then ends the action mode, and changes nothing else.
 */
package com.jalroza.sple_learning.utils;

import android.view.ActionMode;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissAndFinishListener implements View.OnClickListener {
    final ActionMode actionMode;
    final PopupWindow popup;

    PopupDismissAndFinishListener(PopupWindow w, ActionMode mode) {
        this.popup = w;
        this.actionMode = mode;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        this.actionMode.finish();
    }
}
