package com.brivinor.location.databinding;

import android.view.View;

import com.brivinor.location.R;

public class ActivityFriendBindingImpl extends ActivityFriendBinding {
  public ActivityFriendBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.ic_add),
        root.findViewById(R.id.recyclerview));
  }
}
