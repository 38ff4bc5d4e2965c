/*
 * ButterKnife binding for MonthlyQuizActivity. The constructor looks up fourteen required views in
 * source and stores each in the activity's package-private field of the same name, attaching no
 * click handlers. unbind clears the target reference and all those fields, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MonthlyQuizActivity_ViewBinding implements Unbinder {
  private MonthlyQuizActivity target;

  public MonthlyQuizActivity_ViewBinding(MonthlyQuizActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field. A layout change therefore fails at bind time in onCreate rather than later at first
    // use.
    target.tvMQTitle = Utils.findRequiredViewAsType(source, R.id.tvMQTitle, "field 'tvMQTitle'", TextView.class);
    target.tvMQDescription = Utils.findRequiredViewAsType(source, R.id.tvMQDescription, "field 'tvMQDescription'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'", Button.class);
    target.clockDay = Utils.findRequiredViewAsType(source, R.id.clockDay, "field 'clockDay'", TextView.class);
    target.clockHour = Utils.findRequiredViewAsType(source, R.id.clockHour, "field 'clockHour'", TextView.class);
    target.clockMin = Utils.findRequiredViewAsType(source, R.id.clockMin, "field 'clockMin'", TextView.class);
    target.clockSec = Utils.findRequiredViewAsType(source, R.id.clockSec, "field 'clockSec'", TextView.class);
    target.btnAttended = Utils.findRequiredViewAsType(source, R.id.btnAttended, "field 'btnAttended'", Button.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvTotalQuestion = Utils.findRequiredViewAsType(source, R.id.tvTotalQuestion, "field 'tvTotalQuestion'", TextView.class);
    target.tvTotalMarks = Utils.findRequiredViewAsType(source, R.id.tvTotalMarks, "field 'tvTotalMarks'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvInternetStatus = Utils.findRequiredViewAsType(source, R.id.tvInternetStatus, "field 'tvInternetStatus'", TextView.class);
    target.tvRequestStatus = Utils.findRequiredViewAsType(source, R.id.tvRequestStatus, "field 'tvRequestStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthlyQuizActivity target = this.target;
    // target is nulled before the fields, so a second unbind fails fast instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMQTitle = null;
    target.tvMQDescription = null;
    target.btnDownload = null;
    target.clockDay = null;
    target.clockHour = null;
    target.clockMin = null;
    target.clockSec = null;
    target.btnAttended = null;
    target.llStatus = null;
    target.tvTotalQuestion = null;
    target.tvTotalMarks = null;
    target.tvDuration = null;
    target.tvInternetStatus = null;
    target.tvRequestStatus = null;
  }
}
