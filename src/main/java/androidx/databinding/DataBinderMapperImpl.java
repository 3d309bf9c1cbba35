/*
 * Maps a layout resource id to a binding object for an already inflated root view. getDataBinder
 * checks the id against four layouts and looks up each named child under the root with
 * findViewById. It passes those views to an empty anonymous subclass of that layout's abstract
 * binding class, which stores them in final fields.
 */
package androidx.databinding;

import android.view.View;

import com.brivinor.location.R;
import com.brivinor.location.databinding.ActivityFriendBinding;
import com.brivinor.location.databinding.ActivityLoginBinding;
import com.brivinor.location.databinding.ActivityMainBinding;
import com.brivinor.location.databinding.FragmentMineBinding;

/**
 * The binding of each of the app's bound layouts, finding its views; null for any other layout.
 */
public class DataBinderMapperImpl {
  /**
   * bindingComponent goes through to ViewDataBinding untouched, and every case passes 0 as the
   * local field count.
   */
  public static ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
    // Inside each case, a view id missing from the inflated layout reaches the binding as null,
    // even though the binding field is marked NonNull.
    switch (layoutId) {
      case R.layout.activity_main:
        return new ActivityMainBinding(bindingComponent, view, 0,
            view.findViewById(R.id.fragment_container)) {
        };
      case R.layout.activity_login:
        // Argument order must follow the constructor, since several parameters share a type.
        // findViewById infers each view's type from its parameter slot, so a wrong type fails with
        // ClassCastException at run time. A swap between two same-typed slots compiles and fills
        // the wrong field.
        return new ActivityLoginBinding(bindingComponent, view, 0,
            view.findViewById(R.id.cb_protocol),
            view.findViewById(R.id.et_password),
            view.findViewById(R.id.et_phone),
            view.findViewById(R.id.tv_go_register),
            view.findViewById(R.id.tv_login),
            view.findViewById(R.id.tv_login_prompt),
            view.findViewById(R.id.tv_protocol)) {
        };
      case R.layout.activity_friend:
        return new ActivityFriendBinding(bindingComponent, view, 0,
            view.findViewById(R.id.ic_add),
            view.findViewById(R.id.recyclerview)) {
        };
      case R.layout.fragment_mine:
        return new FragmentMineBinding(bindingComponent, view, 0,
            view.findViewById(R.id.about),
            view.findViewById(R.id.feedback),
            view.findViewById(R.id.iv_close),
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.tv_logout),
            view.findViewById(R.id.tv_name),
            view.findViewById(R.id.tv_version),
            view.findViewById(R.id.xieyi),
            view.findViewById(R.id.yinsi),
            view.findViewById(R.id.zhuxiao)) {
        };
      // Any other id gives null, so callers must handle a missing binding; for example,
      // ActivityLaunchBinding is never produced here.
      default:
        return null;
    }
  }
}
