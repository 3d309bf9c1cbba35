/*
 * Shows the about page with the app's version name prefixed by V; for example, a version name of
 * 1.2.0 displays as V1.2.0.
 */
package com.brivinor.location.ui.activitys.mine;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivinor.location.R;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.utils.PublicUtils;

public class AboutActivity extends BaseActivity<ViewDataBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("V" + PublicUtils.getAppVersionName());
    }
}
