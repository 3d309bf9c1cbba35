/*
 * End-to-end checks of the location app against the server started by Host: launch, agreement and
 * login, registration, friend requests, location asks and replies delivered as pushes, viewing a
 * friend's location, the profile screen, logout and account deletion. Each test creates its own
 * users, so tests share no accounts, and it waits with await wherever the app finishes work on a
 * background thread.
 */
package com.brivinor.location;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivinor.location.bean.LoginSuccessEvent;
import com.brivinor.location.ui.activitys.friend.AddFriendActivity;
import com.brivinor.location.ui.activitys.friend.FriendActivity;
import com.brivinor.location.ui.activitys.friend.FriendLocationActivity;
import com.brivinor.location.ui.activitys.login.LaunchActivity;
import com.brivinor.location.ui.activitys.login.LoginActivity;
import com.brivinor.location.ui.activitys.login.RegisterActivity;
import com.brivinor.location.ui.activitys.mine.AboutActivity;
import com.brivinor.location.ui.activitys.mine.FeedbackActivity;
import com.brivinor.location.ui.activitys.mine.MineActivity;
import com.brivinor.location.ui.activitys.mine.ProtocolActivity;
import com.brivinor.location.utils.SPUtils;
import com.xbq.xbqcore.utils.CacheUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends Host {
  @Test
  public void firstLaunchShowsTheAgreementWhoseLinksOpenTheProtocols() {
    // On a fresh install the first dialog is the agreement, whose text carries two clickable
    // links.
    start(LaunchActivity.class);
    TextView content = dialog().findViewById(R.id.dialog_content);
    Spanned text = (Spanned) content.getText();
    String[] titles = {"用户协议", "隐私政策"};
    String[] pages = {"agreement", "privacy"};
    ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
    // Links are expected in text order, the user agreement first and then the privacy policy; each
    // click must open ProtocolActivity titled after it and loading the matching asset page.
    for (int i = 0; i < 2; i++) {
      assertEquals("《" + titles[i] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
      links[i].onClick(content);
      ProtocolActivity protocol = next(ProtocolActivity.class);
      assertEquals(titles[i], protocol.getTitle());
      WebView web = protocol.findViewById(R.id.web_view);
      assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
    }
  }

  @Test
  public void agreeingAndGrantingFetchesTheConfigsThenOpensLogin() {
    // Preset to true so the false read after launch can only come from the configs fetched from
    // the server.
    SPUtils.setParam("save_need_sms_code", true);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LaunchActivity launch = start(LaunchActivity.class);
    // Accept the agreement, then confirm the dialog that follows it.
    dialog().findViewById(R.id.tv_ok).performClick();
    dialog().findViewById(R.id.tv_comfirm).performClick();
    await(launch::isFinishing);
    assertFalse(AppConfig.isNeedSmsCode());
    assertFalse((Boolean) SPUtils.getParam("sp_is_first", true));
    next(LoginActivity.class);
  }

  @Test
  public void aStoredAccountLogsInAndOpensMainAndAFailedLoginSaysSoAndCloses() {
    String me = user();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // Marking the first launch done and permissions held makes launch go straight to a login with
    // the stored account.
    SPUtils.setParam("sp_is_first", false);
    SPUtils.setParam("sp_have_permissions", true);
    CacheUtils.setUserNamePassword(me, "wrong");
    LaunchActivity launch = start(LaunchActivity.class);
    await(launch::isFinishing);
    // A failed login shows a toast, finishes, and starts no other screen.
    assertEquals("登录失败，请重新打开应用", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(app).getNextStartedActivity());

    CacheUtils.setUserNamePassword(me, PASSWORD);
    LaunchActivity again = start(LaunchActivity.class);
    await(again::isFinishing);
    next(MainActivity.class);
  }

  @Test
  public void loginRefusesAnUntickedAgreementABadPhoneAndAnEmptyPasswordInThatOrder() {
    LoginActivity login = start(LoginActivity.class);
    // Each step checks one rule with everything before it satisfied: an unticked box wins even
    // over a short phone number; a number starting with 14 is refused although a password is
    // given; a number starting with 13 passes, so only the empty password is left.
    assertEquals("请先阅读用户协议", tapLogin(login, false, "13", ""));
    assertEquals("请输入正确的手机号", tapLogin(login, true, "14000000000", "x"));
    assertEquals("请输入密码", tapLogin(login, true, "13000000000", ""));
  }

  /**
   * Set by the EventBus subscriber below; aNewUserRegistersFromLoginThenLogsIn registers this test
   * object, and Host's cleanup drops the bus afterwards.
   */
  private boolean loggedIn;

  @Subscribe
  public void onLogin(LoginSuccessEvent event) {
    loggedIn = true;
  }

  @Test
  public void aNewUserRegistersFromLoginThenLogsIn() {
    EventBus.getDefault().register(this);
    LoginActivity login = start(LoginActivity.class);
    login.findViewById(R.id.tv_go_register).performClick();
    RegisterActivity register = next(RegisterActivity.class);
    String phone = newPhone();
    type(register, R.id.et_phone, phone);
    type(register, R.id.et_password, PASSWORD);
    register.findViewById(R.id.tv_register).performClick();
    await(register::isFinishing);
    // The wrong password is checked by the server, so its prompt appears later and is awaited.
    tapLogin(login, true, phone, "wrong");
    await(() -> text(login, R.id.tv_login_prompt).equals("手机号或密码错误"));
    tapLogin(login, true, phone, PASSWORD);
    await(login::isFinishing);
    next(MainActivity.class);
    // Success caches the phone as the stored user name and posts LoginSuccessEvent.
    assertEquals(phone, CacheUtils.getUserPassword().getUserName());
    assertTrue(loggedIn);
  }

  /**
   * Reads the prompt right after the click, so it only sees checks done synchronously on the main
   * thread.
   */
  private String tapLogin(LoginActivity login, boolean agreed, String phone, String password) {
    ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(agreed);
    type(login, R.id.et_phone, phone);
    type(login, R.id.et_password, password);
    login.findViewById(R.id.tv_login).performClick();
    return text(login, R.id.tv_login_prompt);
  }

  /**
   * Waits until the list's first child is of the given type: a ViewGroup row holding the
   * add-friend button when there are no friends, a TextView with a name otherwise.
   */
  private View firstRow(FriendActivity friends, Class<?> type) {
    RecyclerView list = friends.findViewById(R.id.recyclerview);
    await(() -> type.isInstance(list.getChildAt(0)));
    return list.getChildAt(0);
  }

  @Test
  public void myLocationIsShownSavedAndSentToTheServer() {
    String me = me();
    String friend = user();
    befriend(friend, me);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // Coordinates 31.23 and 121.47 are expected back with six decimals, as 31.230000 and
    // 121.470000.
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(31.23);
    location.setLongitude(121.47);
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    String address = "纬度31.230000，经度121.470000";
    assertEquals(address, text(start(MainActivity.class), R.id.tv_address));
    assertEquals(address, SPUtils.getParam("save_address", ""));
    call(friend, "askForFriendLocation", "friendUserName=" + me + "&requestCode=7");
    call(me, "replyAskForFriendLocation", "friendUserName=" + friend + "&requestCode=7&agreement=true");
    await(() -> call(friend, "friendLocation", "friendUserName=" + me).contains(address));
  }

  @Test
  public void aFriendRequestPendingOrPushedShowsItsDialogAndTheAnswerReachesTheServer() {
    String me = me();
    // A request made before Main opens is shown when Main starts; a later one arrives as a push
    // while Main is open.
    String first = user();
    call(first, "addFriend", "otherUserName=" + me);
    start(MainActivity.class);
    await(() -> dialog() != null);
    Dialog dialog = dialog();
    assertEquals(first + "正在请求关注你！", text(dialog, R.id.tv_prompt));
    // Confirming sends ACCEPT to the requester and cancelling sends REFUSE, so the friend list
    // then holds exactly the first requester.
    dialog.findViewById(R.id.tv_comfirm).performClick();
    await(() -> pushesTo(first).contains("ACCEPT"));

    String second = user();
    call(second, "addFriend", "otherUserName=" + me);
    deliverPushes();
    dialog = dialog();
    assertEquals(second + "正在请求关注你！", text(dialog, R.id.tv_prompt));
    dialog.findViewById(R.id.tv_cancel).performClick();
    await(() -> pushesTo(second).contains("REFUSE"));
    assertTrue(call(me, "friendList", "page=0").contains("\"content\":[{\"userName\":\"" + first + "\"}]"));
  }

  @Test
  public void anAnswerToMyRequestShowsWhetherItWasAccepted() {
    String me = me();
    start(MainActivity.class);
    // Both answers reach the same open Main, each from a new user, and the dialog names who
    // answered and whether they agreed.
    for (boolean agree : new boolean[] {true, false}) {
      String other = user();
      answer(me, other, agree);
      deliverPushes();
      assertEquals("你的请求已经被（" + other + "）" + (agree ? "同意" : "拒绝") + "！",
          text(dialog(), R.id.tv_add_prompt));
    }
  }

  @Test
  public void aPushedAskShowsOnceOnMainOrOnFriendsAndTheReplyCarriesItsCode() {
    String me = me();
    String friend = user();
    befriend(friend, me);
    MainActivity main = start(MainActivity.class);
    call(friend, "askForFriendLocation", "friendUserName=" + me + "&requestCode=41");
    deliverPushes();
    // The ask with code 41 is pushed and shown as an alert on Main.
    assertTrue(message().startsWith("您的好友" + friend + "请求查看您的位置信息"));
    tap(BUTTON_POSITIVE);
    // The reply pushed to the friend must carry both requestCode 41 and agreement true, in either
    // order.
    await(() -> pushesTo(friend).matches(".*\"(requestCode\":\"41|agreement\":true).*\"(requestCode\":\"41|agreement\":true).*"));

    main.findViewById(R.id.tv_friend).performClick();
    next(FriendActivity.class);
    call(friend, "askForFriendLocation", "friendUserName=" + me + "&requestCode=42");
    // On the friends screen the ask with code 42 must add exactly one dialog, not one per open
    // screen.
    int shown = ShadowDialog.getShownDialogs().size();
    deliverPushes();
    assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    tap(BUTTON_NEGATIVE);
    await(() -> pushesTo(friend).contains("\"agreement\":false"));
  }

  @Test
  public void friendsListsTheFriendsOrOffersToAddOne() {
    String me = me();
    FriendActivity friends = start(FriendActivity.class);
    // A new user has no friends, so the first row offers adding one.
    firstRow(friends, ViewGroup.class).findViewById(R.id.tv_add_friend).performClick();
    next(AddFriendActivity.class);
    String other = user();
    befriend(other, me);
    FriendActivity again = start(FriendActivity.class);
    assertEquals(other, ((TextView) firstRow(again, TextView.class)).getText().toString());
  }

  @Test
  public void addingAFriendShowsTheMessageOfEachResultCode() {
    String me = me();
    String friend = user();
    befriend(friend, me);
    AddFriendActivity add = start(AddFriendActivity.class);
    String[] results = app.getResources().getStringArray(R.array.add_friend_result);
    // Inputs in result-code order: index 0 another registered user, 1 an unregistered number, 2
    // myself, 3 someone already my friend; each must show message i of add_friend_result.
    String[] phones = {user(), newPhone(), me, friend};
    for (int i = 0; i < 4; i++) {
      type(add, R.id.et_phone, phones[i]);
      add.findViewById(R.id.tv_add).performClick();
      String result = results[i];
      await(() -> text(add, R.id.tv_result).equals(result));
    }
  }

  @Test
  public void anAgreedAskShowsTheFriendsLocationOnce() {
    String me = me();
    String friend = user();
    befriend(friend, me);
    // The friend's uploaded address is what the location screen must show.
    call(friend, "uploadLocation", "latitude=1&longitude=2&address=Here&time=0");
    start(MainActivity.class).findViewById(R.id.tv_friend).performClick();
    View row = firstRow(next(FriendActivity.class), TextView.class);
    // Without an agreement, tapping the friend offers to send an ask, and the positive button
    // sends it.
    row.performClick();
    tap(BUTTON_POSITIVE);
    await(() -> "已发送请求".equals(ShadowToast.getTextOfLatestToast()));
    // The requestCode the app generated is read back from the push to the friend, so the reply can
    // echo it.
    String code = pushesTo(friend).replaceAll(".*\"requestCode\":\"(\\d+).*", "$1");
    call(friend, "replyAskForFriendLocation", "friendUserName=" + me + "&requestCode=" + code + "&agreement=true");
    deliverPushes();
    assertEquals("您的好友" + friend + "同意了您的查看位置申请，快去查看吧。", message());
    // The stored agreement allows one view of the friend's location.
    row.performClick();
    FriendLocationActivity location = next(FriendLocationActivity.class);
    await(() -> text(location, R.id.tv_address).equals("位置：Here"));
    // That view used the agreement up, so the next tap asks for consent again.
    row.performClick();
    assertEquals("获取好友位置需要获取对方同意，是否立刻发送查看位置请求", message());
  }

  @Test
  public void mineShowsThePhoneAndVersionAboutAndSendsFeedback() {
    String me = me();
    MineActivity mine = start(MineActivity.class);
    assertEquals(me, text(mine, R.id.tv_name));
    // The profile and about screens must both show the same version text.
    assertEquals("V4.9", text(mine, R.id.tv_version));
    mine.findViewById(R.id.about).performClick();
    assertEquals("V4.9", text(next(AboutActivity.class), R.id.tv_version));
    mine.findViewById(R.id.feedback).performClick();
    FeedbackActivity feedback = next(FeedbackActivity.class);
    // Submitting empty feedback is refused with a toast; typed content is sent and closes the
    // screen.
    feedback.findViewById(R.id.tv_submit).performClick();
    await(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
    type(feedback, R.id.et_content, "好用");
    feedback.findViewById(R.id.tv_submit).performClick();
    await(feedback::isFinishing);
  }

  @Test
  public void logoutClearsTheAccountOpensLoginAndClosesMain() {
    me();
    MainActivity main = start(MainActivity.class);
    main.findViewById(R.id.tv_mine).performClick();
    MineActivity mine = next(MineActivity.class);
    mine.findViewById(R.id.tv_logout).performClick();
    // Logout asks for confirmation; confirming closes both Main and Mine, opens login and clears
    // the stored user name.
    dialog().findViewById(R.id.tv_comfirm).performClick();
    await(main::isFinishing);
    assertTrue(mine.isFinishing());
    next(LoginActivity.class);
    assertEquals("", CacheUtils.getUserPassword().getUserName());
  }

  @Test
  public void deletingTheAccountAsksTwiceRefusesAnEmptyPasswordAndDeletesTheUser() {
    String me = me();
    MineActivity mine = start(MineActivity.class);
    // An empty password is refused with a toast; the real one deletes the account, after which the
    // server rejects that login.
    enterPassword(mine, "");
    await(() -> "密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
    enterPassword(mine, PASSWORD);
    await(mine::isFinishing);
    next(LoginActivity.class);
    assertTrue(call(null, "login", "userName=" + me + "&password=" + PASSWORD).contains("\"success\":false"));
  }

  /**
   * Deletion takes two dialogs: a confirmation, then a password dialog whose text field is the
   * first child of AlertDialog's custom frame.
   */
  private void enterPassword(MineActivity mine, String password) {
    mine.findViewById(R.id.zhuxiao).performClick();
    tap(BUTTON_POSITIVE);
    ViewGroup custom = dialog().findViewById(androidx.appcompat.R.id.custom);
    ((TextView) custom.getChildAt(0)).setText(password);
    tap(BUTTON_POSITIVE);
  }
}
