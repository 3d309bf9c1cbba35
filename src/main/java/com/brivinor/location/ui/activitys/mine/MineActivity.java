/*
 * Hosts MineFragment on its own, reusing activity_main and its binding, whose only view is the
 * fragment container.
 */
package com.brivinor.location.ui.activitys.mine;

import com.brivinor.location.R;
import com.brivinor.location.databinding.ActivityMainBinding;
import com.brivinor.location.ui.fragmengs.MineFragment;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.base.EmptyViewModel;

public class MineActivity extends BaseActivity<ActivityMainBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setTitle("我的");
        // Each onCreate replaces whatever the container holds with a new MineFragment, built with
        // two empty-string arguments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, MineFragment.newInstance("", "")).commit();
    }
}
