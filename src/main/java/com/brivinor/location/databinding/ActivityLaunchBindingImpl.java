package com.brivinor.location.databinding;

import android.view.View;

public class ActivityLaunchBindingImpl extends ActivityLaunchBinding {
  public ActivityLaunchBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
