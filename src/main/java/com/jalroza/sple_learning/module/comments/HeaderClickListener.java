/*
 * Passes taps on the header layout to HeaderViewHolder.onClickHeaderLayout. The debouncing base
 * class ignores further clicks until the main thread has handled the current one.
 */
package com.jalroza.sple_learning.module.comments;

import android.view.View;

class HeaderClickListener extends butterknife.internal.DebouncingOnClickListener {
    final HeaderViewHolder_ViewBinding binding;
    final HeaderViewHolder holder;

    HeaderClickListener(HeaderViewHolder_ViewBinding binding, HeaderViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }


    @Override
    public void doClick(View view) {
        holder.onClickHeaderLayout();
    }
}
