/*
 * Lists queries in a ListView filled by QueryListTask and offers an ask action in the action bar.
 * onCreate inflates the layout and enables the up arrow. It then finds the list and hides the
 * keyboard, sets the item click listener, and starts the task with the activity and the list view.
 * The ask item opens QueryAskActivity only while HttpUtils reports a network connection; otherwise
 * it shows a toast.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.jalroza.sple_learning.tasks.QueryListTask;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

public class QueryListActivity extends android.support.v7.app.AppCompatActivity {
    Activity activity;
    ListView queryListView;

    private void initViews() {
        activity = this;
        queryListView = (ListView) findViewById(R.id.lvQueries);

        PopupUtils.hideKeyboard(activity);

    }

    private void loadQueries() {
        // The listener is attached before the task runs, so it is already in place for whatever
        // QueryListTask puts into the list.
        queryListView.setOnItemClickListener(new QueryItemClickListener(this));

        QueryListTask queryListTask = new QueryListTask(activity, queryListView);
        queryListTask.execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query_list);

        // Only the action bar calls are guarded. An error there is saved and setup still continues below.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // initViews must come first, because loadQueries uses queryListView and activity, which it
        // sets.
        initViews();
        loadQueries();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.query_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

		if (id == R.id.action_ask) {
            if (HttpUtils.isNetworkAvailable(activity))
                startActivity(new Intent(this, QueryAskActivity.class));
            else
                PopupUtils.showToast(activity, "Please connect to internet");
		}

        // Every item, including any other than the ask action, is reported as handled, and the
        // superclass is never called.
        return true;
    }
}
