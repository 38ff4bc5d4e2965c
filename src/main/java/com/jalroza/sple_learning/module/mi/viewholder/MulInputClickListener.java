/*
 * Click handler set on each multiple-input row; it keeps its holder but does nothing on a click.
 */
package com.jalroza.sple_learning.module.mi.viewholder;

import android.view.View;

class MulInputClickListener implements View.OnClickListener {
    final MiMulInpViewHolder holder;

    MulInputClickListener(MiMulInpViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // row clicks are ignored
    }
}
