package com.brivinor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import com.brivinor.location.ui.activitys.login.LaunchActivity;
import com.brivinor.location.bean.LoginSuccessEvent;
import com.brivinor.location.ui.activitys.login.LoginActivity;
import com.brivinor.location.ui.activitys.login.RegisterActivity;
import com.brivinor.location.ui.activitys.mine.ProtocolActivity;
import com.brivinor.location.utils.SPUtils;
import com.xbq.xbqcore.utils.CacheUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends Host {
  @Test
  public void firstLaunchShowsTheAgreementWhoseLinksOpenTheProtocols() {
    Robolectric.buildActivity(LaunchActivity.class).setup();
    TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
    Spanned text = (Spanned) content.getText();
    String[] titles = {"用户协议", "隐私政策"};
    String[] pages = {"agreement", "privacy"};
    ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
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
    SPUtils.setParam("save_need_sms_code", true);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    Dialog permissions = ShadowDialog.getLatestDialog();
    permissions.findViewById(R.id.tv_comfirm).performClick();
    await(launch::isFinishing);
    assertFalse(AppConfig.isNeedSmsCode());
    assertFalse((Boolean) SPUtils.getParam("sp_is_first", true));
    next(LoginActivity.class);
  }

  @Test
  public void aStoredAccountLogsInAndOpensMainAndAFailedLoginSaysSoAndCloses() {
    String[] me = user();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    SPUtils.setParam("sp_is_first", false);
    SPUtils.setParam("sp_have_permissions", true);
    CacheUtils.setUserNamePassword(me[0], "wrong");
    LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    await(launch::isFinishing);
    assertEquals("登录失败，请重新打开应用", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(app).getNextStartedActivity());

    CacheUtils.setUserNamePassword(me[0], PASSWORD);
    LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    await(again::isFinishing);
    next(MainActivity.class);
  }

  @Test
  public void loginRefusesAnUntickedAgreementABadPhoneAndAnEmptyPasswordInThatOrder() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertEquals("请先阅读用户协议", tapLogin(login, false, "13", ""));
    assertEquals("请输入正确的手机号", tapLogin(login, true, "14000000000", "x"));
    assertEquals("请输入密码", tapLogin(login, true, "13000000000", ""));
  }

  private boolean loggedIn;

  @Subscribe
  public void onLogin(LoginSuccessEvent event) {
    loggedIn = true;
  }

  @Test
  public void aNewUserRegistersFromLoginThenLogsIn() {
    EventBus.getDefault().register(this);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.tv_go_register).performClick();
    RegisterActivity register = next(RegisterActivity.class);
    String phone = newPhone();
    ((TextView) register.findViewById(R.id.et_phone)).setText(phone);
    ((TextView) register.findViewById(R.id.et_password)).setText(PASSWORD);
    register.findViewById(R.id.tv_register).performClick();
    await(register::isFinishing);
    tapLogin(login, true, phone, "wrong");
    await(() -> text(login, R.id.tv_login_prompt).equals("手机号或密码错误"));
    tapLogin(login, true, phone, PASSWORD);
    await(login::isFinishing);
    next(MainActivity.class);
    assertEquals(phone, CacheUtils.getUserPassword().getUserName());
    assertTrue(loggedIn);
  }

  private String tapLogin(LoginActivity login, boolean agreed, String phone, String password) {
    ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(agreed);
    ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
    ((TextView) login.findViewById(R.id.et_password)).setText(password);
    login.findViewById(R.id.tv_login).performClick();
    return text(login, R.id.tv_login_prompt);
  }
}
