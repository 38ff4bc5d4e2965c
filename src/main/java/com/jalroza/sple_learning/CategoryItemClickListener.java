package com.jalroza.sple_learning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.utils.AppState;

/**
 * Item click to open subcategory view
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoriesActivity activity;

    /**
     * Constructor
     *
     * @param activity CategoriesActivity
     */
    CategoryItemClickListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets the tapped row's icon to full opacity.
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivIcon.setAlpha(1.0f);

        // The row name is stored in AppState.categoryName before SubCategoriesActivity starts; the
        // intent carries no extras.
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        AppState.categoryName = tvName.getText().toString();

        Intent intent = new Intent(activity.activity, SubCategoriesActivity.class);
        activity.startActivity(intent);
    }
}
