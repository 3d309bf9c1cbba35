package com.brivinor.location.databinding;

import android.view.View;

import com.brivinor.location.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  public ActivityMainBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.fragment_container));
  }
}
