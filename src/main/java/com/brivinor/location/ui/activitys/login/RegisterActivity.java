/*
 * Registers a phone number and password. On click both fields are read, and register runs on the
 * network pool. Back on the UI thread, success shows a toast and finishes, returning to the screen
 * that opened this one, while failure writes the server's message into tv_prompt.
 */
package com.brivinor.location.ui.activitys.login;

import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivinor.location.R;
import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.net.ApiResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;
import com.xbq.xbqcore.utils.ToastUtils;

public class RegisterActivity extends BaseActivity<ViewDataBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("注册");
        EditText etPhone = findViewById(R.id.et_phone);
        EditText etPassword = findViewById(R.id.et_password);
        TextView tvPrompt = findViewById(R.id.tv_prompt);
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            String password = etPassword.getText().toString();
            AppExecutors.runNetworkIO(() -> {
                ApiResponse response = HttpUtils.getService(CommonApiService.class).register(phone, password);
                // finish and the prompt update touch the activity and its views, so the result is
                // handled here on the UI thread and not in the pool.
                runOnUiThread(() -> {
                    if (response.success()) {
                        ToastUtils.showToast("注册成功，请登录");
                        finish();
                    } else {
                        tvPrompt.setText(response.getMessage());
                    }
                });
            });
        });
    }
}
