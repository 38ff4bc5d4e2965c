/*
 * Closes a popup and opens UnansweredActivity with the given questions attached under the "list"
 * extra.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.UnansweredActivity;

import java.io.Serializable;
import java.util.List;

final class OpenUnansweredClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final Activity activity;
    final List questions;

    OpenUnansweredClickListener(PopupWindow popupWindow, Activity activity, List questions) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        Intent intent = new Intent(activity, UnansweredActivity.class);
        // The list is cast to Serializable to fit putExtra, so it must be a serializable
        // implementation such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra("list", (Serializable) questions);
        activity.startActivity(intent);
    }
}
