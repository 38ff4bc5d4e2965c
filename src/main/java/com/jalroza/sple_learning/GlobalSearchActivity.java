/*
 * Search screen that sends the typed text to GlobalSearchTask. The task receives the result
 * recycler and the empty-state view. onCreate binds views, sets context and activity, sets the
 * action bar, then builds the recycler. setUpRecyclerView must run after context is assigned,
 * because it passes context to RecyclerTouchListener. Taps on results go to
 * SearchResultClickListener through that touch listener.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.listeners.RecyclerTouchListener;
import com.jalroza.sple_learning.tasks.GlobalSearchTask;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SystemUtils;

public class GlobalSearchActivity extends android.support.v7.app.AppCompatActivity {

  EditText etSearchBar;
  TextView emptyRv;
  RecyclerView rvSearchResults;
  String tag = "GSearch";
  Context context;
  Activity activity;

  private void setUpRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvSearchResults.setLayoutManager(layoutManager);
    rvSearchResults.addOnItemTouchListener(new RecyclerTouchListener(context, rvSearchResults, new SearchResultClickListener(this)));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_global_search);
    ButterKnife.bind(this);
    // Must be assigned before setUpRecyclerView runs.
    context = this;
    activity = this;
    try {
      if (getSupportActionBar() != null) {

        getSupportActionBar().setTitle(getString(R.string.title_activity_global_search));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    setUpRecyclerView();
  }

  /**
   * The View argument is not read; the text comes from etSearchBar.
   */
  public void searchGlobally(View v) {
    String searchText = etSearchBar.getText().toString();
    SystemUtils.logInfo(searchText);
    // Whitespace-only input such as "   " trims to length 0, so it only clears the field and no
    // search starts.
    if (searchText.trim().length() > 0) {
      PopupUtils.hideKeyboard(this);
      // The untrimmed text is passed to the task; trimming is used only for the emptiness test.
      new GlobalSearchTask(this, rvSearchResults, emptyRv, searchText).execute();
    } else {
      etSearchBar.setText("");
    }
  }

}
