/*
 * Text watcher that filters a category list as the user types. After each edit it reads the
 * activity's filter field, lowercases it and passes it to the adapter's filter. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.jalroza.sple_learning;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import com.jalroza.sple_learning.adapters.FilterableListAdapter;

/**
 * Category list search watcher
 */
class CategorySearchWatcher implements TextWatcher {

    final CategoriesActivity activity;
    final FilterableListAdapter filter;

    /**
     * Constructor
     *
     * @param activity CategoriesActivity
     * @param adapter  FilterableListAdapter
     */
    CategorySearchWatcher(CategoriesActivity activity, FilterableListAdapter adapter) {
        this.activity = activity;
        this.filter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads filterEditText rather than the Editable s and lowercases with the default locale,
        // so "Math" reaches the adapter as "math". An emptied field passes an empty key.
        String key = activity.filterEditText.getText().toString().toLowerCase(Locale.getDefault());
        filter.filter(key);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
