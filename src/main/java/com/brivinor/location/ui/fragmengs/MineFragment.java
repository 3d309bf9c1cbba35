/*
 * Shows the account screen: the cached phone number, the app version, and entries to the
 * agreement, privacy, feedback and about pages. Logout and account deletion both wipe the cached
 * credentials and several saved preferences, open the login screen, post LogoutSuccessEvent and
 * finish the host activity. Deletion first asks for confirmation and the password, and only does
 * this after the server accepts the request. Plain logout works locally from a custom dialog.
 */
package com.brivinor.location.ui.fragmengs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.brivinor.location.R;
import com.brivinor.location.bean.LogoutSuccessEvent;
import com.brivinor.location.databinding.FragmentMineBinding;
import com.brivinor.location.utils.Navigations;
import com.brivinor.location.utils.SPUtils;
import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.base.BaseFragment;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.customize.dialog.DialogFragmentHelper;
import com.xbq.xbqcore.net.ApiResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;
import com.xbq.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.xbq.xbqcore.utils.CacheUtils;
import com.xbq.xbqcore.utils.PublicUtils;
import com.xbq.xbqcore.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, EmptyViewModel> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate when the fragment was built through newInstance;
     * otherwise they stay null.
     */
    private String mParam1;
    private String mParam2;


    public MineFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than into fields, so they survive the
        // system recreating the fragment through the empty constructor.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Shows the cached user name, which is the phone number used to log in.
        String phone = CacheUtils.getUserPassword().getUserName();
        viewBinding.tvName.setText(phone);
        viewBinding.tvVersion.setText("V" + PublicUtils.getAppVersionName());
        viewBinding.xieyi.setOnClickListener(v -> {
            Navigations.goActProtocol("用户协议", "file:///android_asset/agreement.html");
        });

        viewBinding.feedback.
                setOnClickListener(v -> {
                    Navigations.goActFeedback();
                });

        viewBinding.yinsi.setOnClickListener(v -> {
            Navigations.goActProtocol("隐私政策", "file:///android_asset/privacy.html");
        });

        viewBinding.about.
                setOnClickListener(v -> {
                    Navigations.goActAbout();
                });

        viewBinding.tvLogout
                .setOnClickListener(v -> {
                    logoutDialog();
                });

        // Closes the whole host activity, not just this fragment.
        viewBinding.ivClose.setOnClickListener(view -> getActivity().finish());

        viewBinding.zhuxiao.setOnClickListener(v -> {
            logoutAccoutDialog();
        });
    }

    /**
     * First step of account deletion: confirming opens the password prompt, and cancelling just
     * closes the dialog.
     */
    private void logoutAccoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("注销帐号将抹去该账号下所有信息，请您认真考虑是否注销，确定注销请点击确定按钮并输入密码");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showEditPasswordDialog();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showEditPasswordDialog() {
        DialogFragmentHelper.showEditTextDialog(getActivity(),
                "输入密码", "", "输入帐号的密码", data -> {
                    // An empty entry stops here with a toast; any other text goes to the server,
                    // which decides whether it is correct.
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showToast("密码不能为空");
                        return;
                    }
                    logoutAccount(data);
                });
    }

    private void logoutAccount(String password) {
        // The delete call is a blocking request, so it runs on the network executor instead of the
        // main thread. On a failed response nothing is cleared and no message is shown.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                DeleteUserBySelfDto dto = new DeleteUserBySelfDto(password);
                ApiResponse apiResponse =
                        HttpUtils.getService(CommonApiService.class).deleteUserBySelf(dto);
                if (apiResponse.success()) {
                    // Empty credentials make LaunchActivity send the user to the login screen on
                    // the next start. Resetting save_frist_read_xieyi restores the value it had
                    // before the first-launch agreement was accepted.
                    CacheUtils.setUserNamePassword("", "");
                    SPUtils.setParam("save_address", "");
                    SPUtils.setParam("save_time", 0L);
                    SPUtils.setParam("save_frist_read_xieyi", false);

                    Navigations.goActLogin();
                    EventBus.getDefault().post(new LogoutSuccessEvent());
                    activity.finish();
                }
            }
        });
    }

    /**
     * Plain logout does the same cleanup as account deletion, but without any server call.
     */
    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_logout_app, null);
        Dialog dialog = builder.create();
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_comfirm).setOnClickListener(view1 -> {
            CacheUtils.setUserNamePassword("", "");
            SPUtils.setParam("save_address", "");
            SPUtils.setParam("save_time", 0L);
            SPUtils.setParam("save_frist_read_xieyi", false);

            Navigations.goActLogin();
            EventBus.getDefault().post(new LogoutSuccessEvent());
            activity.finish();
            dialog.dismiss();
        });
        dialog.show();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
    }

    /**
     * No LiveData is observed here; the deletion result is handled inside its own network task.
     */
    @Override
    protected void initObservers() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
