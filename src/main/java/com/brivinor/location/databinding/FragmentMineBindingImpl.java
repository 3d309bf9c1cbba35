package com.brivinor.location.databinding;

import android.view.View;

import com.brivinor.location.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {
  public FragmentMineBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.about),
        root.findViewById(R.id.feedback),
        root.findViewById(R.id.iv_close),
        root.findViewById(R.id.toolbar),
        root.findViewById(R.id.tv_logout),
        root.findViewById(R.id.tv_name),
        root.findViewById(R.id.tv_version),
        root.findViewById(R.id.xieyi),
        root.findViewById(R.id.yinsi),
        root.findViewById(R.id.zhuxiao));
  }
}
