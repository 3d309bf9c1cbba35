/*
 * Runs the launch gate. On first start it shows the agreement dialog, whose links open the bundled
 * agreement and privacy pages. Accepting leads to a dialog that explains the fine-location
 * request, and declining closes the app. Whether the permission is granted or denied, the request
 * ends in viewModel.getConfigs(). The configs observer stores the SMS-code flag, then either logs
 * in with cached credentials or sends the user to the login screen. Shared-preference flags carry
 * the first-launch and permission state from one launch to the next.
 */
package com.brivinor.location.ui.activitys.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.brivinor.location.R;
import com.brivinor.location.databinding.ActivityLaunchBinding;
import com.brivinor.location.utils.Navigations;
import com.brivinor.location.utils.SPUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.net.common.vo.UserPassword;
import com.xbq.xbqcore.ui.login.LoginViewModel;
import com.xbq.xbqcore.utils.CacheUtils;
import com.xbq.xbqcore.utils.ToastUtils;

import java.util.Map;

/**
 * 启动页
 * 1.检测用户协议
 * 2.检测权限
 */
public class LaunchActivity extends BaseActivity<ActivityLaunchBinding, LoginViewModel> {

    /**
     * Holds the single fine-location permission; it is filled in initView before any request path
     * can read it.
     */
    private String[] permissions;

    /**
     * Set when the user is sent to the app settings screen, so that onResume re-runs the request
     * once on return and then clears it.
     */
    private boolean isGoSetting;

    @Override
    protected void initView() {
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Defaults to true when the key was never written, so a fresh install takes the agreement
        // path; it becomes false only after the agreement is accepted.
        final boolean isFrist = (boolean) SPUtils.getParam("sp_is_first", true);
        if (isFrist) {
            showFristEnterDialog();
        } else {
            // If the permission was granted last time, the request is issued again directly, and
            // it returns without a prompt while the permission is still held; otherwise the
            // explanation dialog comes first.
            boolean isHavePermissions = (boolean) SPUtils.getParam("sp_have_permissions", false);
            if (isHavePermissions) {
                initPermissions(permissions);
            } else {
                showApplyForPermissions();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void initPermissions(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean for the whole array, true only when every permission is
        // granted. Both branches fetch configs, so startup goes on either way. A denial also sets
        // save_is_city_free and clears the granted flag, so the next launch shows the explanation
        // dialog again.
        rxPermissions.request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        viewModel.getConfigs();
                        SPUtils.setParam("sp_have_permissions", true);
                    } else {
                        viewModel.getConfigs();
                        SPUtils.setParam("save_is_city_free", true);
                        SPUtils.setParam("sp_have_permissions", false);
                    }
                });
    }

    private void showApplyForPermissions() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_apply_permissions, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // Neither back nor an outside touch closes this dialog, so the confirm button, which
        // starts the request, is the only way forward.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        dialogView.findViewById(R.id.tv_comfirm)
                .setOnClickListener(view -> {
                    initPermissions(permissions);
                    alertDialog.dismiss();
                });
        alertDialog.show();
    }


    private void showFristEnterDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_frist_enter, null);
        String content = getResources().getString(R.string.dialog_frist_enter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView tvContent = dialogView.findViewById(R.id.dialog_content);

        dialogView.findViewById(R.id.tv_ok)
                .setOnClickListener(v -> {
                    // sp_is_first is cleared only here. Cancelling finishes the activity with the
                    // flag still true, so the agreement dialog comes back on the next launch.
                    SPUtils.setParam("save_frist_read_xieyi", true);
                    alertDialog.dismiss();
                    showApplyForPermissions();
                    SPUtils.setParam("sp_is_first", false);
                });

        dialogView.findViewById(R.id.tv_cancle)
                .setOnClickListener(v -> {
                    alertDialog.dismiss();
                    finish();
                });

        // Both links sit at fixed offsets counted from the end of the string resource, so its tail
        // must keep that layout. For a 100-character string, the first span covers indices 86 to
        // 91 and the second covers 93 to 98 (end exclusive).
        SpannableString info = new SpannableString(content);
        int length = content.length();
        info.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigations.goActProtocol("用户协议", "file:///android_asset/agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look: the span is drawn in the app's indigo colour
                // with an underline.
                ds.setColor(ContextCompat.getColor(
                        LaunchActivity.this, R.color.color_indigo_900));
                ds.setUnderlineText(true);
            }
        }, length - 14, length - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        info.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigations.goActProtocol("隐私政策", "file:///android_asset/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(
                        LaunchActivity.this, R.color.color_indigo_900));
                ds.setUnderlineText(true);
            }
        }, length - 7, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(info);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links render but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        alertDialog.show();
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only works before the content view is added, so this relies on
        // getLayoutId being called before the layout is set. The fullscreen flag hides the status
        // bar on the launch screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_launch;
    }

    @Override
    protected void initObservers() {
        // This runs after initPermissions triggers getConfigs. A failed response only shows a
        // toast and leaves the activity open with no further step.
        viewModel.configsLiveData.observe(this, data -> {
            if (data.success()) {
                Map<String, String> map = data.getData();
                boolean needSmsVerificationCode = false;
                if (map.containsKey("need_sms_verification_code")) {
                    // Boolean.valueOf gives true only for "true" in any letter case, so a missing
                    // key, a null value or any other text stores false.
                    needSmsVerificationCode = Boolean.valueOf(map.get("need_sms_verification_code"));
                }
                SPUtils.setParam("save_need_sms_code", needSmsVerificationCode);

                // Auto-login needs both a cached user name and a cached password. Logout in
                // MineFragment stores empty strings, which lands here and sends the user to the
                // login screen.
                UserPassword userPassword = CacheUtils.getUserPassword();
                if (userPassword != null) {
                    String phone = userPassword.getUserName();
                    String password = userPassword.getPassword();
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                        viewModel.login(phone, password);
                    } else {
                        Navigations.goActLogin();
                        finish();
                    }
                } else {
                    Navigations.goActLogin();
                    finish();
                }
            } else {
                ToastUtils.showToast(data.getMessage());
            }
        });

        // Fed by the auto-login call from the configs observer. On failure the app closes instead
        // of falling back to the login screen.
        viewModel.loginLiveData.observe(this, data -> {
            if (data.success()) {
                Navigations.goActMain();
                finish();
            } else {
                ToastUtils.showToast("登录失败，请重新打开应用");
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the request again after the user returns from app settings, which picks up a
        // permission granted there.
        if (isGoSetting) {
            initPermissions(permissions);
            isGoSetting = false;
        }
    }

    /**
     * Offers app settings or an exit button. The settings path sets isGoSetting so that onResume
     * retries; the exit button issues the request again.
     */
    private void showGoSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("在使用本软软件前需要开启以下权限，以保证能够正常使用软件。");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = getAppDetailSettingIntent(LaunchActivity.this);
                startActivity(intent);
                isGoSetting = true;
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                initPermissions(permissions);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Builds an intent for this app's details page in system settings, and NEW_TASK lets it start
     * from a non-activity context. From API 9 it uses the APPLICATION_DETAILS_SETTINGS action with
     * a package URI. At API 8 and below it targets the settings app's InstalledAppDetails class
     * and passes the package name as an extra.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
}
