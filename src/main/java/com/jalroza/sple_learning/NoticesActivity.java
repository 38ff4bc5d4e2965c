/*
 * Notices screen. onCreate enables the up button; then initViews finds the list and setupList
 * starts NoticeListTask to load notices into it and attaches the tap and multi-select listeners.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.jalroza.sple_learning.adapters.NoticesAdapter;
import com.jalroza.sple_learning.tasks.NoticeListTask;
import com.jalroza.sple_learning.utils.ErrorUtils;

/**
 * Shows the list of notices
 * @see Activity
 */
public class NoticesActivity extends AppCompatActivity {

    Activity activity;
    ListView noticesList;
    /**
     * Public and static, so the adapter is shared across instances and reachable without a
     * reference to this activity.
     */
    public static NoticesAdapter noticeAdapter;

    int checkedCount = 0;
    String logTag = "NoticesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);

        try {

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // initViews must run first because setupList uses both activity and noticesList, which
        // initViews assigns.
        initViews();
        setupList();
    }

    private void initViews() {
        activity = this;
        noticesList = (ListView) findViewById(R.id.lvNotices);
    }

    private void setupList() {
        registerForContextMenu(noticesList);
        new NoticeListTask(activity, noticesList).execute();
        noticesList.setOnItemClickListener(new NoticeItemClickListener(this));
        // CHOICE_MODE_MULTIPLE_MODAL lets a long press start an action mode for selecting several
        // notices, handled by NoticeMultiChoiceListener; single taps still go to
        // NoticeItemClickListener.
        noticesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        
        noticesList.setMultiChoiceModeListener(new NoticeMultiChoiceListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
