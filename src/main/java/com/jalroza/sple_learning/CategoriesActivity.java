package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.adapters.FilterableListAdapter;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

public class CategoriesActivity extends AppCompatActivity {
    DatabaseHelper repository;
    Activity activity;
    String tag = "CategoriesActivity";
    ListView listView;
    EditText filterEditText;

    /**
     * Must run before loadCategories, which uses repository, listView and filterEditText.
     */
    private void initViews() {
        activity = this;
        repository = DatabaseHelper.getInstance(activity);
        listView = (ListView) findViewById(R.id.lvCat);
        filterEditText = (EditText) findViewById(R.id.catFilter);
        PopupUtils.hideKeyboard(activity);
    }

    private void loadCategories() {
        // The result is kept in the shared AppState.categoryNames.
        AppState.categoryNames = repository.getCategories();
        // The adapter, click listener and filter watcher are attached only when categories exist.
        if (AppState.categoryNames.size() != 0) {
            FilterableListAdapter listAdapter = new FilterableListAdapter(activity);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new CategoryItemClickListener(this));
            filterEditText.addTextChangedListener(new CategorySearchWatcher(this, listAdapter));
        } else {
            android.os.Handler handler = new Handler();
            // With no categories, CategoriesRunnable is posted 100 ms later on the handler of the
            // thread running onCreate.
            handler.postDelayed(new CategoriesRunnable(this), 100);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        ButterKnife.bind(this);
        // A failure here is logged and saved, but the views and categories below still load.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
        initViews();
        loadCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.category_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(new Intent(this, GlobalSearchActivity.class));
        }
        // Other items, such as the up arrow, go on to default handling.
        return super.onOptionsItemSelected(item);
    }
}
