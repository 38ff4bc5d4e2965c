/*
 * Dialog button listener whose only action is to cancel the dialog it belongs to. The held
 * ChapterReadActivity is never used by onClick.
 */
package com.jalroza.sple_learning;

import android.content.DialogInterface;

/**
 * Cancel dialog click listener
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    DialogCancelListener(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
