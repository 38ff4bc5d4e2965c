/*
 * Screen for changing the account password and checking for app updates. onCreate binds the views,
 * enables the back button and installs the update-button listener, which reads the password fields
 * into this activity's text holders. If there is no network at start, the form is disabled and the
 * stored login id is shown instead. checkForUpdate opens the store URL from ApiUrls through an
 * ACTION_VIEW intent when online.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class UpdateInfoActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Holds this activity itself; listeners and helpers reach it as activity.activity.
     */
    Activity activity;

    TextView offlineId;

    EditText currentPassword;

    EditText newPassword;

    EditText confirmPassword;

    Button btnUpdate;

    // holder for strings
    String currentPasswordText, newPasswordText, confirmPasswordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        // Binding must happen before setupListeners and showOfflineMode, because both dereference
        // the bound view fields.
        ButterKnife.bind(this);
        activity = this;

        // Action-bar setup failures are printed and saved through ErrorUtils, so they do not abort
        // onCreate.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);// show back button
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        setupListeners();

        // if http not available show offline mode
        if (!HttpUtils.isNetworkAvailable(activity))
            showOfflineMode();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setupListeners() {
        // password update on click
        btnUpdate.setOnClickListener(new PasswordUpdateClickListener(this));
    }

    /**
     * Hides the keyboard, shows the stored login id, and disables the three inputs and the update
     * button so no password update can start. It runs only from onCreate, and nothing here
     * re-enables the form.
     */
    private void showOfflineMode() {
        PopupUtils.hideKeyboard(activity);

        offlineId.setText("User ID: " + SharedPrefs.getUserLoginId(activity));
        offlineId.setVisibility(View.VISIBLE);
        currentPassword.setEnabled(false);
        newPassword.setEnabled(false);
        confirmPassword.setEnabled(false);
        btnUpdate.setEnabled(false);
    }

    /**
     * Check updates button on click
     *
     * @param view parent view
     */
    public void checkForUpdate(View view) {
        // Connectivity is checked on each click; without a network, a toast is shown and no intent
        // is sent.
        if (HttpUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ApiUrls.getPlayStoreUrl()));
            startActivity(intent);
        } else {
            PopupUtils.showToast(activity, "Please connect to internet");
        }
    }
}
