/*
 * Shows the downloads list through ChapterListTask. When write storage permission is held, it also
 * cleans up files whenever the database lists no downloaded chapters. If the permission has to be
 * requested, onRequestPermissionsResult runs the same cleanup once request code 1 comes back
 * granted. onCreate calls initState before setUpList, which uses the activity and updates fields
 * that initState sets.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.adapters.DownloadsListAdapter;
import com.jalroza.sple_learning.models.ContentItem;
import com.jalroza.sple_learning.tasks.ChapterListTask;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.FileUtils;
import com.jalroza.sple_learning.utils.PermissionUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadsActivity extends android.support.v7.app.AppCompatActivity {

  ListView lvUpdates;
  String tag = "DownloadsActivity";
  DownloadsListAdapter adapter;
  DatabaseHelper appStorage;
  Activity activity;
  ArrayList<ContentItem> updates;

  private void initState() {
    activity = this;
    appStorage = DatabaseHelper.getInstance(activity);
    updates = new ArrayList<>();
  }

  private void setUpList() {
    PopupUtils.hideKeyboard(activity);

    lvUpdates.setOnItemClickListener(new DownloadsItemClickListener(this));

    // The task gets the list view, the adapter field and the updates list to fill. It is started
    // on every onCreate.
    new ChapterListTask(activity, lvUpdates, adapter, updates).execute();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_downloads);
    ButterKnife.bind(this);
    // Setup, listing and cleanup share one try block, so an exception stops the remaining steps;
    // it is printed and saved.
    try {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      initState();
      setUpList();
      // Request code 1 must match the value checked in onRequestPermissionsResult, or the cleanup
      // never runs after a grant.
      if (PermissionUtils.checkOrRequestPermission(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        List<ContentItem> downloadedChapters = DatabaseHelper.getInstance(activity).getChapters(true);
        // The cleanup runs only when the list is empty; a single downloaded chapter skips it.
        if (downloadedChapters.size() < 1) {
          FileUtils.deleteRecursively(null);
          FileUtils.removeUnlistedFiles(this);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      ErrorUtils.saveError(ex);
    }
  }

  /*
  * Method for handling permission request status
  * */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    /*
    * 1 is storage permission request code
    * */
    if (requestCode == 1 && PermissionUtils.isGranted(grantResults)) {
      // Same cleanup as in onCreate, reached when permission was not held at first and the user
      // has now granted it.
      List<ContentItem> downloadedChapters = DatabaseHelper.getInstance(activity).getChapters(true);
      if (downloadedChapters.size() < 1) {
        FileUtils.deleteRecursively(null);
        FileUtils.removeUnlistedFiles(this);
      }
    }
  }

}
