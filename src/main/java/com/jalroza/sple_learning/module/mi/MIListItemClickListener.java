/*
 * Opens the survey form for a tapped list row when the network is available, and otherwise only
 * shows a toast.
 */
package com.jalroza.sple_learning.module.mi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

class MIListItemClickListener implements AdapterView.OnItemClickListener {
    final MIListActivity activity;

    MIListItemClickListener(MIListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(HttpUtils.isNetworkAvailable(activity)) {
            // The id is read from the row's surveyID TextView rather than from the adapter by
            // position, so the row layout must contain that view; it is passed on as the miHeadId
            // extra.
            String surveyID = ((TextView) view.findViewById(R.id.surveyID)).getText().toString();
            MiFormActivity.start(activity, surveyID);
        }else{
            PopupUtils.showToast(activity, "Please connect to internet");
        }
    }
}
