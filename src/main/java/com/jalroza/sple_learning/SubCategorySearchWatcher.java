/*
 * Text watcher that filters a subcategory list as the user types. After each edit it reads the
 * activity's filterInput, lowercases it and passes it to the searchable adapter's filter. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.jalroza.sple_learning;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import com.jalroza.sple_learning.adapters.SearchableListAdapter;

/**
 * Subcategory list search watcher
 */
class SubCategorySearchWatcher implements TextWatcher {

    final SubCategoriesActivity activity;
    final SearchableListAdapter filter;

    /**
     * Constructor
     *
     * @param activity SubCategoriesActivity
     * @param adapter  SearchableListAdapter
     */
    SubCategorySearchWatcher(SubCategoriesActivity activity, SearchableListAdapter adapter) {
        this.activity = activity;
        this.filter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads filterInput rather than the Editable s and lowercases with the default locale, so
        // "Algebra" is filtered as "algebra". A cleared field passes an empty key.
        String key = activity.filterInput.getText().toString().toLowerCase(Locale.getDefault());
        filter.filter(key);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
