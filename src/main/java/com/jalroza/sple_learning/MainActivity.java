/*
 * Login screen. Once write-storage and boot-completed permissions are granted (checked only on API
 * 23 and later), initApp runs: it hides the keyboard, and setupLoginPage fills the footer, wires
 * the login button, pre-fills saved credentials and, when online, starts VersionCheckTask to show
 * or hide the new-version banner. attemptLogin runs LoginTask when the network is up. Offline, it
 * checks the typed pair against SharedPrefs before opening HomeActivity. The activity stays
 * registered on the default EventBus from onStart until onDestroy, so a successful SuccessFlag
 * event reruns the version check.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.models.SuccessFlag;
import com.jalroza.sple_learning.tasks.LoginTask;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.FileUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * User Login Activity
 *
 * @see Activity
 */
public class MainActivity extends AppCompatActivity {
    
    /**
     * View fields are filled by MainActivity_ViewBinding when ButterKnife.bind runs in onCreate;
     * that binding's unbind sets them back to null.
     */
    TextView loginPageFooter;
    TextView newVersionAvailableTV;
    CheckBox cbRemember;
    TextInputEditText etUserId;
    TextInputEditText etPassword;
    Button btnLogin;
    TextView debugModeNotification;
    
    Activity activity;
    String username, password;
    /**
     * Installed version code as a decimal string, set in setupLoginPage. It stays null until then,
     * which VersionCheckTask.onPostExecute checks before parsing it.
     */
    String versionCode;
    TextView tvPrivacyLink;
    private MainActivity self = this;
    /**
     * Read from the "splels_fcm_token" preference in setupLoginPage and passed on to LoginTask;
     * unset until setup has run.
     */
    String fcmToken;
    private final String simpleClassName = MainActivity.class.getSimpleName();
    /**
     * Links the request made in requestStoragePermissions to its answer in
     * onRequestPermissionsResult; both places use this one value.
     */
    private final int permissionRequestCode = 149;
    
    String logTag = "MainActivity", locale = "en_US", languageCode = "bn";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A failure while setting the title is only printed, so the permission check below still
        // runs.
        try {
            
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getString(R.string.app_name));
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Runtime permission prompts exist only from API 23 (M); older versions go straight to
        // initApp. When a request is made, initApp waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
            } else {
                initApp();
            }
        } else {
            initApp();
        }
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard pairs with the one in onStart, so register and unregister are not
        // repeated for this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results come in the order of the request array: index 0 is WRITE_EXTERNAL_STORAGE and
        // index 1 is RECEIVE_BOOT_COMPLETED. Both must be granted; otherwise a toast is shown and
        // the activity finishes without setting up the login page.
        if(requestCode == permissionRequestCode && grantResults.length > 0){
            boolean permissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED),
                    hasBootPermission = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
            if(permissionGranted && hasBootPermission) {
                initApp();
            } else {
                PopupUtils.showToast(self, "Permission denied! You need to allow the permission to run this application.");
                finish();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // File cleanup runs on every resume, but only while both permissions checked by
        // hasStoragePermissions are held.
        if(hasStoragePermissions()){
            FileUtils.removeUnlistedFiles(activity);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here means SuccessFlag events are delivered on the main thread while the
        // activity is started or later; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * An exception from either setup step is printed and stored through ErrorUtils instead of
     * crashing the screen; the remaining steps after it are skipped.
     */
    public void initApp() {
        try {
            showWelcome();
            setupLoginPage();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }
    
    private void showWelcome() {
        PopupUtils.hideKeyboard(activity);
    }
    
    
    private void setupLoginPage() {
        
        // Resets the "qz_start_tag" preference to false every time the login page is set up.
        SharedPrefs.putBoolean(activity, "qz_start_tag", false);
        
        // AppUtils.getVersionCode is kept as a string; VersionCheckTask parses it back to compare
        // it with the server value.
        versionCode = String.valueOf(AppUtils.getVersionCode(self));
        
        DebugLog.logDebug(logTag, "App version code:"+versionCode);
        loginPageFooter.setText(AppUtils.getCopyrightText(activity));
        btnLogin.setOnClickListener(new LoginClickListener(this));
        
        // When a user is already marked as logged in, the stored user id and password are put back
        // into the fields.
        if (SharedPrefs.isUserLoggedIn(activity)) {
            
            etUserId.setText(SharedPrefs.getUserId(activity));
            etPassword.setText(SharedPrefs.getPassword(activity));
        }
        
        
        // The version check runs only with a network. Otherwise the banner keeps its layout state
        // until a successful SuccessFlag event reruns the check.
        if (HttpUtils.isNetworkAvailable(self)) {
            try {
                
                new VersionCheckTask(activity).execute();
                
            } catch (Exception e) {
                e.printStackTrace();
                
            }
            
        }
        
        fcmToken = (SharedPrefs.getStringPref(activity, "splels_fcm_token"));
        DebugLog.logDebug(logTag, "FCM token:"+fcmToken);
        
    }
    
    
    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and RECEIVE_BOOT_COMPLETED are granted.
     * If either is missing, the check fails and onCreate requests both again.
     */
    public boolean hasStoragePermissions() {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readBootPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);
        return result == PackageManager.PERMISSION_GRANTED && readBootPermission == PackageManager.PERMISSION_GRANTED;
    }
    
    
    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
        }, permissionRequestCode);
        
    }
    
    
    /**
     * attempts for login process
     */
    final void attemptLogin() {
        // Empty fields stop early with a toast. Online, LoginTask gets the credentials, version
        // code, FCM token and the remember choice. Offline, login succeeds only if a user was
        // logged in before and the typed pair matches the stored one.
        try {
            
            username = etUserId.getText().toString();
            password = etPassword.getText().toString();
            
            // isEmpty is true only for length zero, so a value of only spaces passes this check.
            if (username.isEmpty() || password.isEmpty()) {
                
                PopupUtils.showToast(activity, getString(R.string.enter_userid_pass_msg));
                return;
            }
            
            if (HttpUtils.isNetworkAvailable(activity)) {
                /** check if network is reachable, if yes then do login */
                
                LoginTask loginTask = new LoginTask(activity, username, password, versionCode, fcmToken, cbRemember.isChecked());
                loginTask.execute();
                
            } else {
                /** if network is not reachable, allow user to login from local data */
                
                if (SharedPrefs.isUserLoggedIn(activity)) {
                    
                    if (SharedPrefs.isValidCredentials(activity, username, password)) {
                        // Offline login keeps the saved credentials only when remember is ticked.
                        // Otherwise they are cleared before leaving, so the next setupLoginPage
                        // finds no logged-in user to pre-fill.
                        if (!cbRemember.isChecked()) {
                            SharedPrefs.clearUserCredentials(activity);
                        }
                        Intent homeIntent = new Intent(activity, HomeActivity.class);
                        // SINGLE_TOP reuses HomeActivity if it is already on top, and finish takes
                        // this login screen off the back stack.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(homeIntent);
                        finish();
                    } else {
                        PopupUtils.showToast(activity, "Cannot login, please try again");
                    }
                } else
                    PopupUtils.showToast(activity, "Please connect to internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }
    
    
    /**
     * Fetches the latest version number from ApiUrls.getVersionUrl in the background. Then, on the
     * main thread, it shows newVersionAvailableTV only when that number is greater than
     * versionCode.
     */
    private class VersionCheckTask extends AsyncTask<String, Void, Integer> {
        private Context context;
        
        
        public VersionCheckTask(Context context) {
            this.context = context;
        }
        
        @Override
        protected Integer doInBackground(String... params) {
            String jsonResponse = null;
            try {
                
                jsonResponse = HttpUtils.getInstance(context).getJsonResponse(ApiUrls.getVersionUrl(), context);
                
                // A null or empty body, and any exception (including a non-numeric body rejected
                // by Integer.parseInt), all yield 0. That is not greater than any non-negative
                // version code, so the banner is hidden.
                if (jsonResponse == null || TextUtils.isEmpty(jsonResponse)) {
                    
                    return 0;
                } else {
                    
                    return Integer.parseInt(jsonResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return 0;
            
        }
        
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            int newVersion = result;
            // Example: versionCode "12" and response "13" give 13 > 12, so the banner is shown. A
            // response of "12" or a failed fetch hides it, and so does a versionCode that is still
            // null.
            if (versionCode != null && newVersion > Integer.parseInt(versionCode))
                newVersionAvailableTV.setVisibility(View.VISIBLE);
            else
                newVersionAvailableTV.setVisibility(View.GONE);
            
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
        }
        
    }
    
    /**
     * Called through the debounced listener set in MainActivity_ViewBinding. It opens
     * ApiUrls.getPlayStoreUrl with ACTION_VIEW when online, and otherwise only shows a toast.
     */
    void onClickNewVersionAvailableTV() {
        if (HttpUtils.isNetworkAvailable(self)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ApiUrls.getPlayStoreUrl()));
            startActivity(intent);
        } else {
            PopupUtils.showToast(self, "Please connect to internet");
        }
    }
    
    void onClickPrivacyLink() {
        PrivacyPolicyActivity.start(self);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Called when connection status changes<br>
     * when network comes back, checks again for a newer app version
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(SuccessFlag event) {
        // Only success events act; a failed connection leaves the banner as it is. A new
        // VersionCheckTask is created each time because one AsyncTask instance can execute only
        // once.
        if (event.isSuccess()) {
            try {
                new VersionCheckTask(activity).execute();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
}
