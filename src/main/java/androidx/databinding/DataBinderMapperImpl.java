package androidx.databinding;

import android.view.View;

import com.brivinor.location.R;
import com.brivinor.location.databinding.ActivityFriendBindingImpl;
import com.brivinor.location.databinding.ActivityLoginBindingImpl;
import com.brivinor.location.databinding.ActivityMainBindingImpl;
import com.brivinor.location.databinding.FragmentMineBindingImpl;

public class DataBinderMapperImpl {
  public static ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
    switch (layoutId) {
      case R.layout.activity_main:
        return new ActivityMainBindingImpl(bindingComponent, view);
      case R.layout.activity_login:
        return new ActivityLoginBindingImpl(bindingComponent, view);
      case R.layout.activity_friend:
        return new ActivityFriendBindingImpl(bindingComponent, view);
      case R.layout.fragment_mine:
        return new FragmentMineBindingImpl(bindingComponent, view);
      default:
        return null;
    }
  }
}
