/*
 * Click listener for the password form. It copies the three password fields into the activity's
 * text holders and checks that none is empty and that the two new entries match. Only then does it
 * start an UpdatePasswordTask with the current and new passwords; any failed check shows a toast
 * instead.
 */
package com.jalroza.sple_learning;

import android.view.View;

import com.jalroza.sple_learning.tasks.UpdatePasswordTask;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Password update click listener
 */
class PasswordUpdateClickListener implements View.OnClickListener {

    final UpdateInfoActivity activity;

    /**
     * Constructor
     *
     * @param activity UpdateInfoActivity
     */
    PasswordUpdateClickListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The values are stored in the activity's fields rather than in locals, so the activity
        // can read them after the click.
        activity.currentPasswordText = activity.currentPassword.getText().toString();
        activity.newPasswordText = activity.newPassword.getText().toString();
        activity.confirmPasswordText = activity.confirmPassword.getText().toString();

        // if all fields are filled and new passwords match, start the update; otherwise show warning
        if (!activity.currentPasswordText.isEmpty() && !activity.newPasswordText.isEmpty()
                && !activity.confirmPasswordText.isEmpty()) {
            // The comparison is exact and case-sensitive, so "Abc" against "abc" shows the
            // mismatch toast.
            if (activity.newPasswordText.equals(activity.confirmPasswordText)) {
                UpdatePasswordTask passwordTask = new UpdatePasswordTask(activity.activity,
                        activity.currentPasswordText, activity.newPasswordText);
                passwordTask.execute();
            } else {
                PopupUtils.showToast(activity.activity, "Both new passwords are not same");
            }
        } else {
            PopupUtils.showToast(activity.activity, "Please fill the form correctly");
        }
    }
}
