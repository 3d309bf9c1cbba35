/*
 * Base of the Robolectric tests: each test gets a freshly started ApiServer and the application,
 * creates users and friendships by calling the server directly, and drives the app's screens and
 * dialogs. Pushes the server queues for a user are read with takePushes, and deliverPushes hands
 * those for the app's alias to it as push broadcasts. After each test the default EventBus and the
 * shared agreement list are reset, because both are static and would leak into the next test.
 */
package com.brivinor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import apiserver.ApiServer;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import com.xbq.xbqcore.ui.login.LoginViewModel;
import java.io.IOException;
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

/** The phone's host: the server stand-in, other users' phones, the push service. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
  static final String PASSWORD = "pw123";
  /**
   * Seeded from the clock so runs rarely reuse numbers: a time ending in 12345678 ms gives
   * 13000000000 + 123456780 = 13123456780, and each newPhone adds one, keeping 11 digits that
   * start with 13.
   */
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

  String user() {
    String phone = newPhone();
    call(null, "register", "userName=" + phone + "&password=" + PASSWORD);
    return phone;
  }

  /** A new user logged in on this phone through the app's own login. */
  String me() {
    // Registers directly, then logs in through LoginViewModel so the token and credentials land in
    // CacheUtils as the app would store them.
    String me = user();
    LoginViewModel login = new LoginViewModel();
    login.login(me, PASSWORD);
    await(() -> login.loginLiveData.getValue() != null);
    return me;
  }

  /** a asks b to be friends, and b answers. */
  void answer(String a, String b, boolean agree) {
    call(a, "addFriend", "otherUserName=" + b);
    // Takes b's first queued push, so b must have none pending; its message JSON holds the request
    // id.
    String id = server.takePushes(b).get(0)[1].replaceAll(".*\"id\":(\\d+).*", "$1");
    call(b, "processFriendRequest", "id=" + id + "&agree=" + agree);
  }

  void befriend(String a, String b) {
    answer(a, b, true);
    // Drains the acceptance pushed to a, so it cannot show up in a later pushesTo or
    // deliverPushes.
    server.takePushes(a);
  }

  String pushesTo(String user) {
    StringBuilder pushes = new StringBuilder();
    server.takePushes(user).forEach(push -> pushes.append(push[1]));
    return pushes.toString();
  }

  /** A call of user's phone to the server. */
  String call(String user, String path, String form) {
    // A null user calls without logging in, as for register and login; the reply comes back as its
    // JSON text.
    return new Gson().toJson(server.answer(path, form, user));
  }

  /** The push service: delivers what the server pushed to the app's alias. */
  void deliverPushes() {
    for (String[] push : server.takePushes(JPushInterface.getAlias())) {
      app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
          .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, push[0]).putExtra(JPushInterface.EXTRA_MESSAGE, push[1]));
    }
    // One idle pass lets the receivers run before the caller checks dialogs.
    await(() -> true);
  }

  static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    // Idles the main looper in 20 ms steps and checks after each step, for up to 10 seconds.
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return;
      }
    }
    fail("timed out");
  }

  static <T extends Activity> T start(Class<T> screen) {
    return Robolectric.buildActivity(screen).setup().get();
  }

  static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  /** Starts the screen that the app asked for last. */
  <T extends Activity> T next(Class<T> screen) {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // Building with the captured intent passes its extras to the new screen.
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  static String message() {
    return text(dialog(), android.R.id.message);
  }

  static void tap(int button) {
    ((AlertDialog) dialog()).getButton(button).performClick();
    await(() -> true);
  }

  static String text(Object parent, int id) {
    TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
    return view.getText().toString();
  }
}
