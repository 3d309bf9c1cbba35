/*
 * Validates a phone-and-password form and hands the values to LoginViewModel.login. The result
 * comes back through loginLiveData. On success the screen opens the main screen, posts
 * LoginSuccessEvent and closes itself; on failure it shows the server message in the prompt line.
 * Links lead to the bundled agreement page and to registration.
 */
package com.brivinor.location.ui.activitys.login;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivinor.location.R;
import com.brivinor.location.bean.LoginSuccessEvent;
import com.brivinor.location.databinding.ActivityLoginBinding;
import com.brivinor.location.utils.Navigations;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.ui.login.LoginViewModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页
 */
@Route(path = "/location/act/login")
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    /**
     * Accepts exactly 11 digits starting with 13, 15, 16, 17, 18 or 19: 13812345678 passes, while
     * 14812345678 and the ten-digit 1381234567 fail.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");

    @Override
    protected void initView() {
        hiddenBack();
        setTitle("登录");
        viewBinding.tvLogin.setOnClickListener(view -> login());
        viewBinding.tvProtocol.setOnClickListener(view -> goProtocol());
        viewBinding.tvGoRegister.setOnClickListener(view -> goRegister());
    }

    private void goRegister() {
        Navigations.goActRegister();
    }


    private void goProtocol() {
        Navigations.goActProtocol("用户协议", "file:///android_asset/agreement.html");
    }

    /**
     * The checks run in order and stop at the first failure, whose message goes to the prompt
     * line: the agreement checkbox, then the phone format, then a non-empty password. Only a form
     * that passes all three reaches the view model.
     */
    private void login() {
        String password = viewBinding.etPassword.getText().toString();
        String phone = viewBinding.etPhone.getText().toString();

        if (!viewBinding.cbProtocol.isChecked()) {
            viewBinding.tvLoginPrompt.setText("请先阅读用户协议");
            return;
        }

        if (!isPhone(phone)) {
            viewBinding.tvLoginPrompt.setText("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            viewBinding.tvLoginPrompt.setText("请输入密码");
            return;
        }

        viewModel.login(phone, password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initObservers() {
        viewModel.loginLiveData.observe(this, data -> {
            if (data.success()) {
                Navigations.goActMain();
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            } else {
                viewBinding.tvLoginPrompt.setText(data.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * matches() requires the whole string to fit the pattern, so leading or trailing spaces make
     * it fail.
     */
    public boolean isPhone(String phone) {
        Matcher m = phone_pattern.matcher(phone);
        return m.matches();
    }
}
