/*
 * Gives the login screen typed access to its protocol checkbox, phone and password inputs, and
 * four text views, all assigned once by the constructor.
 */
package com.brivinor.location.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvGoRegister;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginPrompt;

  @NonNull
  public final TextView tvProtocol;

  /**
   * DataBinderMapperImpl passes the views positionally. Swapping etPassword and etPhone there
   * would still compile but would exchange the two inputs, so the order must be kept in step with
   * this signature.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbProtocol, EditText etPassword, EditText etPhone, TextView tvGoRegister, TextView tvLogin, TextView tvLoginPrompt, TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbProtocol = cbProtocol;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvGoRegister = tvGoRegister;
    this.tvLogin = tvLogin;
    this.tvLoginPrompt = tvLoginPrompt;
    this.tvProtocol = tvProtocol;
  }
}
