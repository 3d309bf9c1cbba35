package com.brivinor.location.databinding;

import android.view.View;

import com.brivinor.location.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
  public ActivityLoginBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.cb_protocol),
        root.findViewById(R.id.et_password),
        root.findViewById(R.id.et_phone),
        root.findViewById(R.id.tv_go_register),
        root.findViewById(R.id.tv_login),
        root.findViewById(R.id.tv_login_prompt),
        root.findViewById(R.id.tv_protocol));
  }
}
