/*
 * Screen that lists the user's friends and handles location-permission requests between them.
 * initView registers with EventBus, builds a RecyclerView adapter over a shared list and requests
 * page 0 of friends. initObservers appends each successful page to that list and toasts server
 * errors. Tapping a friend goes to payment when the app is in toll mode and the location feature
 * is unavailable. Otherwise it opens the friend's location if a matching agreement is waiting in
 * Constants.agreeMsgList, or offers to send a new request. Incoming ask and reply events are shown
 * as dialogs, and the EventBus subscription ends in onDestroy.
 */
package com.brivinor.location.ui.activitys.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivinor.location.AppConfig;
import com.brivinor.location.Constants;
import com.brivinor.location.R;
import com.brivinor.location.databinding.ActivityFriendBinding;
import com.brivinor.location.ui.adapters.FriendAdapter;
import com.brivinor.location.ui.viewmodel.FriendViewModel;
import com.brivinor.location.utils.AppValidationMgr;
import com.brivinor.location.utils.Navigations;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.bean.AskFriendLocationEvent;
import com.xbq.xbqcore.bean.ReplyAskForFriendLocationMsg;
import com.xbq.xbqcore.constants.FeatureEnum;
import com.xbq.xbqcore.net.PagedList;
import com.xbq.xbqcore.net.common.dto.AskForFriendLocationDto;
import com.xbq.xbqcore.net.common.dto.ReplyAskForFriendLocationDto;
import com.xbq.xbqcore.net.common.vo.UserVO;
import com.xbq.xbqcore.utils.CacheUtils;
import com.xbq.xbqcore.utils.NavigationUtils;
import com.xbq.xbqcore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path under which other screens navigate to this activity.
 */
@Route(path = "/location/act/friend")
public class FriendActivity extends BaseActivity<ActivityFriendBinding, FriendViewModel> {

  private FriendAdapter adapter;
  /**
   * The same list instance is held by the adapter, filled by the friend-list observer and indexed
   * by the click handler, so positions in the view match indices here.
   */
  private List<UserVO> list;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView() {
    EventBus.getDefault().register(this);
    // Toll mode changes only the title text; the friend list and request flow stay the same.
    if (AppConfig.isToll()){
      setTitle("定位关注的人");
    }else {
      setTitle("我的好友");
    }

    viewBinding.icAdd.setOnClickListener(view ->
        goAddFriend());
    // The list and adapter must exist before getFriendList is called below, because the observer
    // adds into this list.
    list = new ArrayList<>();
    adapter = new FriendAdapter(list, this);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    viewBinding.recyclerview.setAdapter(adapter);
    viewBinding.recyclerview.setLayoutManager(manager);
    viewBinding.recyclerview.setVisibility(View.VISIBLE);
    adapter.setOnItemClickListener((quickAdapter, view, position) -> {
      // Payment is forced only when both conditions hold; in non-toll mode a tap always reaches
      // the location flow.
      if (!CacheUtils.canUse(FeatureEnum.LOCATION) && AppConfig.isToll()) {
        NavigationUtils.goActPay(FriendActivity.this);
      } else {
        UserVO userVO = list.get(position);
        ReplyAskForFriendLocationMsg replyAskForFriendLocationMsg;
        if (Constants.agreeMsgList.size() != 0){
          // Looks for the first pending agreement whose friend user name equals the tapped user's.
          // It removes that agreement and returns at once, so the loop never continues over the
          // shortened list and each agreement opens the location screen only once.
          for (int i = 0; i < Constants.agreeMsgList.size(); i++) {
            replyAskForFriendLocationMsg = Constants.agreeMsgList.get(i);
            if (replyAskForFriendLocationMsg.getFriendUserName().equals(userVO.getUserName())){
              Constants.agreeMsgList.remove(replyAskForFriendLocationMsg);
              Navigations.goActFriendLocation(userVO);
              return;
            }
          }
        }
        // Reached when there is no matching agreement, including when the agreement list is empty.
        showAskFriendLocationDailog(list.get(position));
      }
    });
    // The RecyclerView's parent is passed only to supply layout params; attachToRoot is false
    // because the adapter places the empty view itself.
    View emptyView = getLayoutInflater().inflate(R.layout.empty_friend,
            (ViewGroup) viewBinding.recyclerview.getParent(), false);
    emptyView.findViewById(R.id.tv_add_friend).setOnClickListener(view -> goAddFriend());
    adapter.setEmptyView(emptyView);

    viewModel.getFriendList(0);
    showAddFriendTip();
  }

  /**
   * Starts true and is cleared on the first call, so the tip is considered at most once per
   * activity instance and is shown only in non-toll mode.
   */
  private boolean isShowFreeDialog = true;
  private void showAddFriendTip() {
    if (isShowFreeDialog){
      isShowFreeDialog = false;
      if (!AppConfig.isToll()) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("需要双方均安装该APP才可提供定位服务")
                .setPositiveButton("知道了", null).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
      }
    }

  }

  private void addFriendDialogTipListener(DialogConfirmListener listener) {
    // Reads the "dw_show_addfriend_tip" flag from the cached login config, defaulting to false.
    boolean isShowPayHint = CacheUtils.getLoginData()
            .getConfigBoolean("dw_show_addfriend_tip", false);
    // With the flag set or for a VIP, the user must confirm in a dialog. In all other cases the
    // listener runs at once without a dialog.
    if (isShowPayHint || AppValidationMgr.isVIP()) {
      AlertDialog alertDialog = new AlertDialog.Builder(this)
              .setTitle("温馨提示")
              .setMessage("获取好友位置需要获取对方同意")
              .setPositiveButton("请求位置", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      listener.onConfirm();
                  }
              })
              .setNegativeButton("暂时不", null)
              .create();
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.show();
    } else {
      listener.onConfirm();
    }
  }

  private void goAddFriend() {
    if (!CacheUtils.canUse(FeatureEnum.LOCATION) && AppConfig.isToll()) {
      NavigationUtils.goActPay(FriendActivity.this);
      return;
    }
    Navigations.goActAddFriend();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_friend;
  }

  @Override
  protected void initObservers() {
    // Each successful page is appended, not replaced. For example, a first page of 3 users
    // followed by a page of 2 leaves 5 entries, and setNewData is given that same list.
    viewModel.friendListLiveData.observe(this, data -> {
      if (data.success()) {
        PagedList<UserVO> pagedList = data.getData();
        list.addAll(pagedList.getContent());
        adapter.setNewData(list);
      } else {
        ToastUtils.showToast(data.getMessage());
      }
    });
    viewModel.askFriendLocationLiveData.observe(this, apiResponse -> {
      if (apiResponse.success()) {
        ToastUtils.showToast("已发送请求");
      } else {
        ToastUtils.showToast(apiResponse.getMessage());
      }
    });
    // Successful replies produce no feedback; only failures are toasted.
    viewModel.replyFriendLocationLiveData.observe(this, apiResponse -> {
      if (!apiResponse.success()) {
        ToastUtils.showToast(apiResponse.getMessage());
      }
    });
  }

  /**
   * Priority 100 together with cancelEventDelivery stops lower-priority subscribers from also
   * handling the event while this activity is registered. The cancel call requires the POSTING
   * thread mode used here.
   */
  @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
  public void onAskFriendEvent(AskFriendLocationEvent event) {
    EventBus.getDefault().cancelEventDelivery(event);
    if (event != null) {
      ReplyAskForFriendLocationMsg locationMsg = event.getLocationMsg();
      // The same message type carries both kinds of event: isReply marks a friend's answer to our
      // request, otherwise the friend is asking for our location.
      if (event.isReply()) {
        showFriendReplyMeDialog(locationMsg);
      } else {
        showFriendAskMeLocationDailog(locationMsg);
      }
    }
  }

  private void showFriendReplyMeDialog(ReplyAskForFriendLocationMsg locationMsg) {
    String friendUserName = locationMsg.getFriendUserName();
    Boolean agreement = locationMsg.getAgreement();
    String agreeStr;
    if (agreement) {
      agreeStr = "同意了您的查看位置申请，快去查看吧。";
    } else {
      agreeStr = "拒绝了您的查看位置申请。";
    }
    // For example, a friend named "li" who agreed produces "您的好友li" followed by the agreement
    // sentence.
    String message = "您的好友" + friendUserName + agreeStr;

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("温馨提示");
    builder.setMessage(message);
    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
      }
    });
    //创建并显示对话框
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Both buttons send a reply with the friend's user name and the original request code; only the
   * agreement flag differs, true for agree and false for refuse.
   */
  private void showFriendAskMeLocationDailog(ReplyAskForFriendLocationMsg locationMsg) {
    String friendUserName = locationMsg.getFriendUserName();
    String message = "您的好友" + friendUserName + "请求查看您的位置信息，" +
        "若选择同意您的好友可以查看您的一次位置信息";
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("温馨提示");
    builder.setMessage(message);
    builder.setPositiveButton("同意查看", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        ReplyAskForFriendLocationDto dto =
            new ReplyAskForFriendLocationDto(
                locationMsg.getFriendUserName(), locationMsg.getRequestCode(), true);
        viewModel.replyAskForFriendLocation(dto);
      }
    });
    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        ReplyAskForFriendLocationDto dto =
            new ReplyAskForFriendLocationDto(
                locationMsg.getFriendUserName(), locationMsg.getRequestCode(), false);
        viewModel.replyAskForFriendLocation(dto);
      }
    });
    //创建并显示对话框
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  private void showAskFriendLocationDailog(UserVO userVO) {
    String message = "获取好友位置需要获取对方同意，是否立刻发送查看位置请求";
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("温馨提示");
    builder.setMessage(message);
    builder.setPositiveButton("发送请求", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        // nextInt(Integer.MAX_VALUE - 1) yields a value from 0 to Integer.MAX_VALUE - 2. The value
        // is sent as the request code; replies to requests carry a request code back.
        int code = new Random().nextInt(Integer.MAX_VALUE - 1);
        AskForFriendLocationDto dto =
            new AskForFriendLocationDto(userVO.getUserName(), code);
        viewModel.askForFriendLocation(dto);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
      }
    });
    //创建并显示对话框
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initView, so events stop reaching this activity after it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Callback run by addFriendDialogTipListener once the user confirms, or directly when no
   * confirmation dialog is needed.
   */
  interface DialogConfirmListener {
    void onConfirm();
  }
}
