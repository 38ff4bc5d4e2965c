/*
 * Runnable that, when run, shows the empty-chapter options popup through PopupUtils. It uses the
 * activity reference held by the CategoriesActivity it was given at construction.
 */
package com.jalroza.sple_learning;

import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Categories runnable class
 */
class CategoriesRunnable implements Runnable {

    final CategoriesActivity activity;

    /**
     * Constructor
     *
     * @param activity CategoriesActivity
     */
    CategoriesRunnable(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupUtils.showEmptyChapterOptions(activity.activity);
    }
}
