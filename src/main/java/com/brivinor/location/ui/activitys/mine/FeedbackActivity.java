/*
 * Sends the text from et_content as feedback through the shared network pool, then shows a toast
 * with the result. A success also finishes the screen, while a failure shows the server's message
 * and stays.
 */
package com.brivinor.location.ui.activitys.mine;

import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.brivinor.location.R;
import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.net.ApiResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;
import com.xbq.xbqcore.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity<ViewDataBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The content is captured at click time, and an empty field is sent as is, since
            // nothing checks its length.
            String content = etContent.getText().toString();
            AppExecutors.runNetworkIO(() -> {
                ApiResponse response = HttpUtils.getService(CommonApiService.class).feedback(content);
                if (response.success()) {
                    ToastUtils.showToast("提交成功，感谢您的反馈");
                    finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            });
        });
    }
}
