package com.jalroza.sple_learning.module.comments;

import android.view.View;

class HeaderClickListener extends butterknife.a.b_2 {
    final HeaderViewHolder_ViewBinding binding;
    final HeaderViewHolder holder;

    HeaderClickListener(HeaderViewHolder_ViewBinding binding, HeaderViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }


    @Override
    public void a(View view) {
        holder.onClickHeaderLayout();
    }
}
