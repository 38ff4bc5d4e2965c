package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.jalroza.sple_learning.adapters.SearchableListAdapter;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Lists the sub-category names for AppState.categoryName, with a text filter above the list.
 */
public class SubCategoriesActivity extends android.support.v7.app.AppCompatActivity {

    Activity activity;
    String tag = "SubCategoriesActivity";

    private ListView subCategoriesList;
    private DatabaseHelper dataManager;

    EditText filterInput;

    private void initViews() {
        activity = this;
        dataManager = DatabaseHelper.getInstance(activity);

        subCategoriesList = (ListView) findViewById(R.id.lvSubCat);
        filterInput = (EditText) findViewById(R.id.subCatFilter);

        PopupUtils.hideKeyboard(activity);
    }

    private void setupList() {
        // The names go into AppState before the adapter is built, since the adapter is given only
        // the activity.
        AppState.subCategoryNames = dataManager.getSubCategoryNames(AppState.categoryName);
        SearchableListAdapter adapter = new SearchableListAdapter(activity);
        subCategoriesList.setAdapter(adapter);
        subCategoriesList.setOnItemClickListener(new SubCategoryClickListener(this));

        // The watcher gets the same adapter the list uses, so filtering changes the rows shown.
        filterInput.addTextChangedListener(new SubCategorySearchWatcher(this, adapter));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);

        try {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        initViews();
        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back_menu, menu);
        return true;
    }

    /**
     * Other items, such as the up arrow, go on to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_home) {
            // Finishes this screen, then starts HomeActivity. The intent uses the activity field
            // set in initViews.
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.finish();
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
