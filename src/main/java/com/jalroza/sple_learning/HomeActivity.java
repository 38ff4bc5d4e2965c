/*
 * Home grid screen. onCreate sets the layout, then setUpGrid, then setUpAdapter; the adapter step
 * needs the gridView that setUpGrid finds. setUpGrid also asks for storage permission and may show
 * a prompt to send quiz results. onResume registers a new NetworkChangeReceiver, resets
 * AppState.isSubmitted, starts a Timer running NewNoticeCheckTimerTask, and reloads the downloaded
 * chapter ids into AppState. onPause undoes the receiver and timer, so each resume/pause pair
 * creates and releases exactly one of each.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.jalroza.sple_learning.adapters.HomeGridAdapter;
import com.jalroza.sple_learning.broadcast_receivers.NetworkChangeReceiver;
import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.ArrayList;
import java.util.Timer;

public class HomeActivity extends android.support.v7.app.AppCompatActivity {

  GridView gridView;
  /**
   * Set to true before each new check timer starts.
   */
  boolean isFirstCheck;
  Timer timer;
  String tag = "HomeActivity";
  Activity activity;
  int count = 0;
  NetworkChangeReceiver networkReceiver;

  ArrayList<QuizResult> items;

  private void setUpGrid() {
    gridView = (GridView) findViewById(R.id.gvHome);
    requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);

    // The send-result popup shows once, only when offline and a stored result has code "1";
    // getResultCode() must be non-null, since equals is called on it.
    items = DatabaseHelper.getInstance(activity).loadQuizResults(true);

    if (items != null && items.size() > 0) {
      // The prompt is considered only while the device has no network.
      if (!HttpUtils.isNetworkAvailable(activity)) {
        for (int index = 0; index < items.size(); index++) {
          if (items.get(index).getResultCode().equals("1")) {
            PopupUtils.showSendQuizResult(activity);
            break;
          }
        }
      }
    }
  }

  private void setUpAdapter() {
    try {
      HomeGridAdapter gridAdapter = new HomeGridAdapter();
      gridView.setAdapter(gridAdapter);
      gridView.setOnItemClickListener(new HomeItemClickListener(this));
    } catch (Exception e) {
      e.printStackTrace();
      ErrorUtils.saveError(e);
    }
  }

  /**
   * Returns at once if the permission is already granted. It sends a request only when the system
   * says no rationale is needed; otherwise nothing is requested.
   */
  public void requestPermission(Activity context, String permission, int requestCode) {
    if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
      return;
    }

    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
      ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    activity = this;
    setContentView(R.layout.activity_home);
    setUpGrid();
    setUpAdapter();

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.home_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_about) {
      AboutActivity.start(activity);
    }

    // Returns true for every item, so no menu item, including the up arrow, reaches the superclass
    // handling.
    return true;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onPause() {
    // Unregister the Receiver when activity is paused
    unregisterReceiver(networkReceiver);
    // The receiver unregistered here is the one created in the matching onResume; a pause without
    // that resume would fail here.
    super.onPause();
    // Cancelled and nulled so the next onResume starts one fresh timer instead of leaving an old
    // one running.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    Log.i("CheckNewNoticeTask", "removing check");
  }

  @Override
  protected void onResume() {

    // Register the Receiver when activity is resumed
    networkReceiver = new NetworkChangeReceiver();
    registerReceiver(networkReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    super.onResume();
    // MonthlyQuizTimerTask reads this flag to decide whether to stop its countdown.
    AppState.isSubmitted = false;
    try {
      Log.i("CheckNewNoticeTask", "starting check");
      isFirstCheck = true;
      NewNoticeCheckTimerTask checkTask = new NewNoticeCheckTimerTask(this);
      timer = new Timer();
      // First check after 500 ms, then every 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
      timer.scheduleAtFixedRate(checkTask, 500, 30 * 60 * 1000);
      // Reloaded on each resume, so downloads made on other screens are picked up on return.
      AppState.downloadedChapterIds = DatabaseHelper.getInstance(activity).getDownloadedChapterIds();
    } catch (Exception e) {
      e.printStackTrace();
      ErrorUtils.saveError(e);
    }
  }

}
