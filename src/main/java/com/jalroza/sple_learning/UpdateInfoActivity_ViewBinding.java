package com.jalroza.sple_learning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
    this.target = target;

    // View ids do not match field names: offlineText feeds offlineId, password feeds newPassword
    // and rePassword feeds newPassword2, so keep both sides in step when renaming.
    target.offlineId = butterknife.a.c_2.b(source, R.id.offlineText, "field 'offlineId'", TextView.class);
    target.currentPassword = butterknife.a.c_2.b(source, R.id.etCurrentP, "field 'currentPassword'", EditText.class);
    target.newPassword = butterknife.a.c_2.b(source, R.id.password, "field 'newPassword'", EditText.class);
    target.newPassword2 = butterknife.a.c_2.b(source, R.id.rePassword, "field 'newPassword2'", EditText.class);
    target.btnUpdate = butterknife.a.c_2.b(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }
}
