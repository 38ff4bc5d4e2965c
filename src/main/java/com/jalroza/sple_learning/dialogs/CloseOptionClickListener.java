/*
 * Click handler that CommentOptionsDialogFragment attaches to the popup's close button; a click
 * only dismisses the given AlertDialog and does not notify the host activity.
 */
package com.jalroza.sple_learning.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Popup Close button click listener
 */


class CloseOptionClickListener implements View.OnClickListener {
    final CommentOptionsDialogFragment fragment;
    final AlertDialog dialog;

    CloseOptionClickListener(CommentOptionsDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
