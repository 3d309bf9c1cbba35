package com.brivinor.location;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivinor.location.ui.activitys.friend.AddFriendActivity;
import com.brivinor.location.ui.activitys.friend.FriendActivity;
import com.brivinor.location.ui.activitys.friend.FriendLocationActivity;
import com.brivinor.location.ui.activitys.login.LoginActivity;
import com.brivinor.location.ui.activitys.mine.AboutActivity;
import com.brivinor.location.ui.activitys.mine.FeedbackActivity;
import com.brivinor.location.ui.activitys.mine.MineActivity;
import com.brivinor.location.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xbq.xbqcore.utils.CacheUtils;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends Host {
  private MainActivity main() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private View firstRow(FriendActivity friends, Class<?> type) {
    RecyclerView list = friends.findViewById(R.id.recyclerview);
    await(() -> type.isInstance(list.getChildAt(0)));
    return list.getChildAt(0);
  }

  @Test
  public void myLocationIsShownSavedAndSentToTheServer() {
    String[] me = me();
    String[] friend = user();
    befriend(friend, me);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(31.23);
    location.setLongitude(121.47);
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    String address = "北纬31.230000，东经121.470000";
    assertEquals(address, text(main(), R.id.tv_address));
    assertEquals(address, SPUtils.getParam("save_address", ""));
    call(friend[1], "askForFriendLocation", "friendUserName=" + me[0] + "&requestCode=7");
    call(me[1], "replyAskForFriendLocation", "friendUserName=" + friend[0] + "&requestCode=7&agreement=true");
    await(() -> call(friend[1], "friendLocation", "friendUserName=" + me[0]).toString().contains(address));
  }

  @Test
  public void aFriendRequestPendingOrPushedShowsItsDialogAndTheAnswerReachesTheServer() {
    String[] me = me();
    String[] first = user();
    call(first[1], "addFriend", "otherUserName=" + me[0]);
    main();
    await(() -> ShadowDialog.getLatestDialog() != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(first[0] + "正在请求关注你！", text(dialog, R.id.tv_prompt));
    dialog.findViewById(R.id.tv_comfirm).performClick();
    await(() -> pushesTo(first).contains("ACCEPT"));

    String[] second = user();
    call(second[1], "addFriend", "otherUserName=" + me[0]);
    deliverPushes();
    dialog = ShadowDialog.getLatestDialog();
    assertEquals(second[0] + "正在请求关注你！", text(dialog, R.id.tv_prompt));
    dialog.findViewById(R.id.tv_cancel).performClick();
    await(() -> pushesTo(second).contains("REFUSE"));
    assertEquals("{\"content\":[{\"userName\":\"" + first[0] + "\"}]}",
        call(me[1], "friendList", "page=0").get("data").toString());
  }

  @Test
  public void anAnswerToMyRequestShowsWhetherItWasAccepted() {
    String[] me = me();
    main();
    for (boolean agree : new boolean[] {true, false}) {
      String[] other = user();
      answer(me, other, agree);
      deliverPushes();
      assertEquals("你的请求已经被（" + other[0] + "）" + (agree ? "同意" : "拒绝") + "！",
          text(ShadowDialog.getLatestDialog(), R.id.tv_add_prompt));
    }
  }

  @Test
  public void aPushedAskShowsOnceOnMainOrOnFriendsAndTheReplyCarriesItsCode() {
    String[] me = me();
    String[] friend = user();
    befriend(friend, me);
    MainActivity main = main();
    call(friend[1], "askForFriendLocation", "friendUserName=" + me[0] + "&requestCode=41");
    deliverPushes();
    assertTrue(message().startsWith("您的好友" + friend[0] + "请求查看您的位置信息"));
    tap(BUTTON_POSITIVE);
    await(() -> pushesTo(friend).matches(".*\"(requestCode\":\"41|agreement\":true).*\"(requestCode\":\"41|agreement\":true).*"));

    main.findViewById(R.id.tv_friend).performClick();
    next(FriendActivity.class);
    call(friend[1], "askForFriendLocation", "friendUserName=" + me[0] + "&requestCode=42");
    int shown = ShadowDialog.getShownDialogs().size();
    deliverPushes();
    assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    tap(BUTTON_NEGATIVE);
    await(() -> pushesTo(friend).contains("\"agreement\":false"));
  }

  @Test
  public void friendsListsTheFriendsOrOffersToAddOne() {
    String[] me = me();
    FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
    firstRow(friends, ViewGroup.class).findViewById(R.id.tv_add_friend).performClick();
    next(AddFriendActivity.class);
    String[] other = user();
    befriend(other, me);
    FriendActivity again = Robolectric.buildActivity(FriendActivity.class).setup().get();
    assertEquals(other[0], ((TextView) firstRow(again, TextView.class)).getText().toString());
  }

  @Test
  public void addingAFriendShowsTheMessageOfEachResultCode() {
    String[] me = me();
    String[] friend = user();
    befriend(friend, me);
    AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
    String[] results = app.getResources().getStringArray(R.array.add_friend_result);
    String[] phones = {user()[0], newPhone(), me[0], friend[0]};
    for (int i = 0; i < 4; i++) {
      ((TextView) add.findViewById(R.id.et_phone)).setText(phones[i]);
      add.findViewById(R.id.tv_add).performClick();
      String result = results[i];
      await(() -> text(add, R.id.tv_result).equals(result));
    }
  }

  @Test
  public void anAgreedAskShowsTheFriendsLocationOnce() {
    String[] me = me();
    String[] friend = user();
    befriend(friend, me);
    call(friend[1], "uploadLocation", "latitude=1&longitude=2&address=Here&time=0");
    main().findViewById(R.id.tv_friend).performClick();
    View row = firstRow(next(FriendActivity.class), TextView.class);
    row.performClick();
    tap(BUTTON_POSITIVE);
    await(() -> "已发送请求".equals(ShadowToast.getTextOfLatestToast()));
    List<String[]> asks = server.takePushes(friend[0]);
    String code = new Gson().fromJson(asks.get(0)[1], JsonObject.class).get("requestCode").getAsString();
    call(friend[1], "replyAskForFriendLocation", "friendUserName=" + me[0] + "&requestCode=" + code + "&agreement=true");
    deliverPushes();
    assertEquals("您的好友" + friend[0] + "同意了您的查看位置申请，快去查看吧。", message());
    row.performClick();
    FriendLocationActivity location = next(FriendLocationActivity.class);
    await(() -> text(location, R.id.tv_address).equals("位置：Here"));
    row.performClick();
    assertEquals("获取好友位置需要获取对方同意，是否立刻发送查看位置请求", message());
  }

  @Test
  public void mineShowsThePhoneAndVersionAboutAndSendsFeedback() {
    String[] me = me();
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    assertEquals(me[0], text(mine, R.id.tv_name));
    assertEquals("V4.9", text(mine, R.id.tv_version));
    mine.findViewById(R.id.about).performClick();
    assertEquals("V4.9", text(next(AboutActivity.class), R.id.tv_version));
    mine.findViewById(R.id.feedback).performClick();
    FeedbackActivity feedback = next(FeedbackActivity.class);
    feedback.findViewById(R.id.tv_submit).performClick();
    await(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
    ((TextView) feedback.findViewById(R.id.et_content)).setText("好用");
    feedback.findViewById(R.id.tv_submit).performClick();
    await(feedback::isFinishing);
  }

  @Test
  public void logoutClearsTheAccountOpensLoginAndClosesMain() {
    me();
    MainActivity main = main();
    main.findViewById(R.id.tv_mine).performClick();
    MineActivity mine = next(MineActivity.class);
    mine.findViewById(R.id.tv_logout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
    await(main::isFinishing);
    assertTrue(mine.isFinishing());
    next(LoginActivity.class);
    assertEquals("", CacheUtils.getUserPassword().getUserName());
  }

  @Test
  public void deletingTheAccountAsksTwiceRefusesAnEmptyPasswordAndDeletesTheUser() {
    String[] me = me();
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    enterPassword(mine, "");
    await(() -> "密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
    enterPassword(mine, PASSWORD);
    await(mine::isFinishing);
    next(LoginActivity.class);
    assertFalse(call(null, "login", "userName=" + me[0] + "&password=" + PASSWORD).get("success").getAsBoolean());
  }

  private void enterPassword(MineActivity mine, String password) {
    mine.findViewById(R.id.zhuxiao).performClick();
    tap(BUTTON_POSITIVE);
    ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
    ((TextView) custom.getChildAt(0)).setText(password);
    tap(BUTTON_POSITIVE);
  }
}
