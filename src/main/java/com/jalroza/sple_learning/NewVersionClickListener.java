/*
 * Uses ButterKnife's DebouncingOnClickListener, so clicks that arrive too close together are
 * dropped. Each accepted click calls onClickNewVersionAvailableTV.
 */
package com.jalroza.sple_learning;

import android.view.View;

class NewVersionClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  NewVersionClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClickNewVersionAvailableTV();
  }
}
