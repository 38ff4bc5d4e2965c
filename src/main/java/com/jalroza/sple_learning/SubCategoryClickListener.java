package com.jalroza.sple_learning;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.utils.AppState;

/**
 * Item click to open chapters view
 */
class SubCategoryClickListener implements AdapterView.OnItemClickListener {

    final SubCategoriesActivity activity;

    /**
     * Constructor
     *
     * @param activity SubCategoriesActivity
     */
    SubCategoryClickListener(SubCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets the tapped row's icon to full opacity.
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivIcon.setAlpha(1.0f);

        // The row name is stored in AppState.subCategoryName, and the intent below carries no extras,
        // so that static is the only hand-off made here.
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        AppState.subCategoryName = tvName.getText().toString();

        Log.i(activity.tag, "selected: " + AppState.subCategoryName);

        Intent intent = new Intent(activity.activity, ChaptersActivity.class);
        activity.startActivity(intent);
    }
}
