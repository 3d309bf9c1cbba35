/*
 * Hosts MainLocationFragment and shows friend-related dialogs driven by EventBus events and
 * FriendViewModel LiveData. initView registers JPush and this activity on EventBus, then requests
 * page 0 of pending friend requests, whose result reaches the requestListLiveData observer.
 * Incoming events choose the dialog: a follow request, a reply to my request, or a location ask or
 * reply. Choices made in dialogs go back through viewModel calls such as processRequest and
 * replyAskForFriendLocation. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.brivinor.location;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivinor.location.bean.LogoutSuccessEvent;
import com.brivinor.location.databinding.ActivityMainBinding;
import com.brivinor.location.jpush.MyJpushManager;
import com.brivinor.location.service.LocationService;
import com.brivinor.location.ui.fragmengs.MainLocationFragment;
import com.brivinor.location.ui.viewmodel.FriendViewModel;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.bean.AskFriendLocationEvent;
import com.xbq.xbqcore.bean.FriendAddEvent;
import com.xbq.xbqcore.bean.FriendRequestStatusEnum;
import com.xbq.xbqcore.bean.FriendReturnEvent;
import com.xbq.xbqcore.bean.JPushBean;
import com.xbq.xbqcore.bean.ReplyAskForFriendLocationMsg;
import com.xbq.xbqcore.bean.UpdataAskFriendLocationEvent;
import com.xbq.xbqcore.net.common.dto.ReplyAskForFriendLocationDto;
import com.xbq.xbqcore.utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/location/act/main")
public class MainActivity extends BaseActivity<ActivityMainBinding, FriendViewModel> {
    private LocationService locationService;
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Matches exactly 11 digits whose first two are 13 to 19, so "13812345678" matches while
     * "12812345678" and "1381234567" do not.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
    private boolean isFristLocation;

    @Override
    protected void initView() {
        MyJpushManager.registerJpushManager(getApplicationContext());
        hiddenBack();
        // Required before any @Subscribe method here can receive events.
        EventBus.getDefault().register(this);
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of possibly losing that transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, MainLocationFragment.newInstance("", "")).commitAllowingStateLoss();
        // Page 0 of pending friend requests; the answer is handled by the requestListLiveData
        // observer in initObservers.
        viewModel.getRequestList(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initObservers() {
        // Only failure gives feedback; a successful accept or reject shows nothing.
        viewModel.processRequestLiveData.observe(this, data -> {
            if (!data.success()) {
                ToastUtils.showToast("操作失败");
            }

        });
        // 有待处理的好友请求时弹出弹窗
        viewModel.requestListLiveData.observe(this, data -> {
            if (data.success()) {
                List<JPushBean> pushBeans = data.getData().getContent();
                // Only the first pending request gets a dialog; the rest of the page is not shown
                // by this observer.
                if (pushBeans.size() > 0) {
                    showAddFriendTipDialog(pushBeans.get(0));
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutSuccessEvent event) {
        // Any non-null logout event closes this screen.
        if (event != null) {
            finish();
        }
    }

    /**
     * 别人请求加为好友
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendAddEvent(FriendAddEvent event) {

        if (event != null) {
            showAddFriendTipDialog(event.getjPushBean());
        }
    }

    /**
     * 对方回应如何处理弹出弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendReturnEvent(FriendReturnEvent event) {
        if (event != null) {
            showAddFriendNotice(event.getjPushBean());
        }
    }

    /**
     * 在主线程转发询问位置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataThreadAskFriendEvent(UpdataAskFriendLocationEvent event) {
        if (event != null) {
            AskFriendLocationEvent askFriendLocationEvent = event.getEvent();
            // Reposting from this main-thread handler makes onAskFriendEvent, which uses POSTING,
            // run on the main thread, where dialogs can be built.
            EventBus.getDefault().post(askFriendLocationEvent);

        }
    }


    /**
     * 询问或者回复询问弹出弹窗
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onAskFriendEvent(AskFriendLocationEvent event) {
        // POSTING delivers on the poster's thread, and priority 1 puts this handler ahead of
        // default-priority subscribers. The dialogs below therefore need the event posted from the
        // main thread, as onUpdataThreadAskFriendEvent does.
        if (event != null) {
            ReplyAskForFriendLocationMsg locationMsg = event.getLocationMsg();
            // isReply true means a friend answered my ask. False means a friend is asking for my
            // location and needs an agree or refuse choice.
            if (event.isReply()) { // 好友回复了我的请求
                showFriendReplyMeDialog(locationMsg);
            } else { // 好友询问我的位置
                showFriendAskMeLocationDailog(locationMsg);
            }
        }
    }

    /**
     * 显示好友回应结果
     */
    private void showFriendReplyMeDialog(ReplyAskForFriendLocationMsg locationMsg) {
        String friendUserName = locationMsg.getFriendUserName();
        Boolean agreement = locationMsg.getAgreement();
        String agreeStr;
        // agreement picks the suffix: true gives the "agreed, go look" text, false the "refused"
        // text.
        if (agreement) agreeStr = "同意了您的查看位置申请，快去查看吧。";
        else agreeStr = "拒绝了您的查看位置申请。";
        String message = "您的好友" + friendUserName + agreeStr;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        // The listener does nothing because AlertDialog dismisses itself after a button click.
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * 好友询问查看位置弹窗
     */
    private void showFriendAskMeLocationDailog(ReplyAskForFriendLocationMsg locationMsg) {

        String friendUserName = locationMsg.getFriendUserName();
        String message = "您的好友" + friendUserName + "请求查看您的位置信息，若选择同意您的好友可以查看您的一次位置信息";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton("同意查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Echoes the friend's name and the request code from the incoming message, with
                // agreement true, so the reply refers to that ask.
                ReplyAskForFriendLocationDto dto = new ReplyAskForFriendLocationDto(locationMsg.getFriendUserName(), locationMsg.getRequestCode(), true);
                viewModel.replyAskForFriendLocation(dto);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Same reply as the positive button, but with agreement false.
                ReplyAskForFriendLocationDto dto = new ReplyAskForFriendLocationDto(locationMsg.getFriendUserName(), locationMsg.getRequestCode(), false);
                viewModel.replyAskForFriendLocation(dto);
                dialogInterface.dismiss();
            }

        });

        final AlertDialog alertDialog = builder.create();
        // Outside taps cannot close this dialog, so the user has to pick a button. The back key
        // can still cancel it, and then no reply is sent.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * 显示好友回应结果
     */
    private void showAddFriendNotice(JPushBean jPushBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_add_friend_other_result, null);
        Dialog dialog = builder.create();

        TextView tvPrompt = inflate.findViewById(R.id.tv_add_prompt);
        String message;
        // On ACCEPT the friend list page 0 is reloaded so the new friend appears. Any other status
        // is reported as refused.
        if (jPushBean.getRequestStatus() == FriendRequestStatusEnum.ACCEPT) {
            viewModel.getFriendList(0);
            message = "你的请求已经被（" + jPushBean.getOtherUserName() + "）同意！";
        } else {
            message = "你的请求已经被（" + jPushBean.getOtherUserName() + "）拒绝！";
        }
        tvPrompt.setText(message);

        // Both the close icon and the confirm button only dismiss; this notice sends nothing back.
        inflate.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 弹出请求加好友弹窗
     */
    private void showAddFriendTipDialog(JPushBean jPushBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_friend_add_noice, null);
        Dialog dialog = builder.create();

        TextView tvPrompt = inflate.findViewById(R.id.tv_prompt);
        String otherUserName = jPushBean.getUserName();
        String prompt = otherUserName + "正在请求关注你！";
        tvPrompt.setText(prompt);

        // Closing leaves the request unanswered; only cancel and confirm call processRequest.
        inflate.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            // Rejects the request by its id; a failure surfaces as the toast from the
            // processRequestLiveData observer.
            viewModel.processRequest(jPushBean.getId(), false);
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
            // Accepts the request by its id, through the same processRequest path as reject.
            viewModel.processRequest(jPushBean.getId(), true);
            dialog.dismiss();
        });

        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 显示加好友结果弹窗
     */
    private void showAddFriendResult(int prompt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_add_friend_result, null);
        Dialog dialog = builder.create();

        TextView tvPrompt = inflate.findViewById(R.id.tv_add_prompt);
        String[] results = getResources().getStringArray(R.array.add_friend_result);

        // prompt is a direct index into the add_friend_result string array, so it must lie between
        // 0 and the array length minus one.
        tvPrompt.setText(results[prompt]);
        inflate.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Same order as the other custom dialogs: show first, then replace the window content with
        // the inflated layout.
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否是手机号
     */
    public boolean isPhone(String input) {
        // matches() tests the whole string, so surrounding spaces or a "+86" prefix make the
        // result false.
        Matcher matcher = phone_pattern.matcher(input);
        return matcher.matches();
    }
}
