/*
 * Lists the chapters stored for the current AppState category and subcategory. The list supports
 * item clicks, a long-press multi-select action mode and a text filter. onCreate must run in this
 * order: set the layout, bind views with ButterKnife, then initState, then setUpList. setUpList
 * needs the appStorage set by initState and the views filled by binding. The home menu item closes
 * this screen and opens HomeActivity.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.adapters.ChapterListAdapter;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

public class ChaptersActivity extends android.support.v7.app.AppCompatActivity {

  ListView listView;
  EditText etFilter;
  Activity activity;
  String tag = "ChaptersActivity";
  int count = 0;
  ChapterListAdapter adapter;
  DatabaseHelper appStorage;

  /**
   * Must run before setUpList, which reads appStorage through getChapters.
   */
  private void initState() {
    activity = this;
    appStorage = DatabaseHelper.getInstance(activity);
    PopupUtils.hideKeyboard(activity);
  }

  private void setUpList() {
    registerForContextMenu(listView);
    // Loaded into the shared AppState before the adapter is built, using the current
    // AppState.categoryName and subCategoryName.
    AppState.downloadedChapters = appStorage.getChapters(AppState.categoryName, AppState.subCategoryName);
    adapter = new ChapterListAdapter(activity);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new ChapterItemClickListener(this));

    // In multiple-modal mode a long press starts an action mode, and ChaptersMultiChoiceListener
    // handles the checks and actions.
    listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
    listView.setMultiChoiceModeListener(new ChaptersMultiChoiceListener(this));

    etFilter.addTextChangedListener(new ChapterFilterTextWatcher(this));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chapters);
    ButterKnife.bind(this);

    // A failure while setting up the action bar is printed and saved, and onCreate still goes on
    // to build the list.
    try {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
      ErrorUtils.saveError(e);
    }
    initState();
    setUpList();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.back_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_home) {
      Intent intent = new Intent(activity, HomeActivity.class);
      // The current screen is finished and HomeActivity is started in its place; both calls run
      // only for the home item.
      activity.finish();
      startActivity(intent);
    }

    // Other items, such as the up arrow, go on to default handling.
    return super.onOptionsItemSelected(item);
  }

}
