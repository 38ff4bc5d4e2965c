/*
 * Screen that lists stored results. onCreate sets the layout, binds the list view, hides the
 * keyboard and starts ResultListTask to fill the list. The back button and the Back or Home keys
 * all end in finishActivity, so leaving simply finishes this screen.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jalroza.sple_learning.tasks.ResultListTask;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Lists stored results; ResultListTask fills the list view.
 */
public class ResultsActivity extends android.support.v7.app.AppCompatActivity {

    ListView resultsList;
    Activity activity;

    private void bindViews() {
        resultsList = (ListView) findViewById(R.id.lvResults);

        activity = this;
    }

    private void loadResults() {

        PopupUtils.hideKeyboard(activity);

        // The task starts once per onCreate, so a recreated screen loads the list again.
        new ResultListTask(activity , resultsList).execute();
    }

    void finishActivity() {

        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        try {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        bindViews();
        loadResults();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called, yet the event still goes on to super.onKeyDown, which may handle it as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
