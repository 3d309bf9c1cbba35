package com.brivinor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import apiserver.ApiServer;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xbq.xbqcore.ui.login.LoginViewModel;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Plays the phone's host for the tests: the server stand-in, other users on their own phones, the push service. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
  static final String PASSWORD = "pw123";
  private static long lastPhone = 13000000000L + System.currentTimeMillis() % 100000000L * 10;
  protected ApiServer server;
  protected Application app;

  @Before
  public void startServer() throws IOException {
    server = ApiServer.start();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void forgetSubscribers() {
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    Constants.agreeMsgList.clear();
  }

  static String newPhone() {
    return String.valueOf(++lastPhone);
  }

  /** Registers a new user and logs it in on its own phone; returns its phone, then its token. */
  String[] user() {
    String phone = newPhone();
    call(null, "register", "userName=" + phone + "&password=" + PASSWORD);
    return new String[] {phone, call(null, "login", "userName=" + phone + "&password=" + PASSWORD)
        .getAsJsonObject("data").get("token").getAsString()};
  }

  /** A new user logged in on this phone through the app's own login. */
  String[] me() {
    String[] me = user();
    LoginViewModel login = new LoginViewModel();
    login.login(me[0], PASSWORD);
    await(() -> login.loginLiveData.getValue() != null);
    return me;
  }

  /** a asks b to be friends, and b answers. */
  void answer(String[] a, String[] b, boolean agree) {
    call(a[1], "addFriend", "otherUserName=" + b[0]);
    JsonObject requests = call(b[1], "friendRequestList", "page=0").getAsJsonObject("data");
    String id = requests.getAsJsonArray("content").get(0).getAsJsonObject().get("id").getAsString();
    call(b[1], "processFriendRequest", "id=" + id + "&agree=" + agree);
  }

  void befriend(String[] a, String[] b) {
    answer(a, b, true);
    server.takePushes(a[0]);
    server.takePushes(b[0]);
  }

  String pushesTo(String[] user) {
    StringBuilder pushes = new StringBuilder();
    server.takePushes(user[0]).forEach(push -> pushes.append(push[1]));
    return pushes.toString();
  }

  static JsonObject call(String token, String path, String form) {
    try {
      HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8787/" + path).openConnection();
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      if (token != null) {
        http.setRequestProperty("token", token);
      }
      http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
      return new Gson().fromJson(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /** Delivers what the server pushed to the alias that the app registered, as the push service would. */
  void deliverPushes() {
    for (String[] push : server.takePushes(JPushInterface.getAlias())) {
      app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
          .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, push[0]).putExtra(JPushInterface.EXTRA_MESSAGE, push[1]));
    }
    await(() -> true);
  }

  static void await(BooleanSupplier condition) {
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("timed out");
  }

  /** Starts the screen that the app asked for last, as the system would. */
  <T extends Activity> T next(Class<T> screen) {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static String message() {
    return text(ShadowDialog.getLatestDialog(), android.R.id.message);
  }

  static void tap(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    await(() -> true);
  }

  static String text(Object parent, int id) {
    TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((android.app.Dialog) parent).findViewById(id);
    return view.getText().toString();
  }
}
