/*
 * Binds QuizSubmissionActivity's offline banner and refresh button from source, and clears them
 * again on unbind. Each lookup fails if the id is missing or the view has another type. Refresh
 * clicks go through RefreshClickListener to onClickBtnRefresh.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuizSubmissionActivity_ViewBinding implements Unbinder {
  private QuizSubmissionActivity target;

  private View btnRefreshView;

  public QuizSubmissionActivity_ViewBinding(QuizSubmissionActivity target, View source) {
    this.target = target;

    View view;
    target.tvInternetStatus = Utils.findRequiredViewAsType(source, R.id.tvInternetStatus, "field 'tvInternetStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onClickBtnRefresh'");
    target.btnRefresh = Utils.castView(view, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    btnRefreshView.setOnClickListener(new RefreshClickListener(this, target));
  }

  @Override
  public void unbind() {
    QuizSubmissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws instead of running again.
    this.target = null;

    target.tvInternetStatus = null;
    target.btnRefresh = null;

    // Dropping the listener stops the view from keeping the binding and activity reachable.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
