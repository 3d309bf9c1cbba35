/*
 * Launches every screen from one place. Each goAct method fills an Intent with that screen's
 * extras and hands it to start. start sets the target class and opens the screen from the
 * application context. The extra keys set here, "title", "url" and "user", must match the ones the
 * target screens read.
 */
package com.brivinor.location.utils;

import android.content.Context;
import android.content.Intent;

import com.brivinor.location.MainActivity;
import com.brivinor.location.ui.activitys.friend.AddFriendActivity;
import com.brivinor.location.ui.activitys.friend.FriendActivity;
import com.brivinor.location.ui.activitys.friend.FriendLocationActivity;
import com.brivinor.location.ui.activitys.login.LoginActivity;
import com.brivinor.location.ui.activitys.login.RegisterActivity;
import com.brivinor.location.ui.activitys.mine.AboutActivity;
import com.brivinor.location.ui.activitys.mine.FeedbackActivity;
import com.brivinor.location.ui.activitys.mine.MineActivity;
import com.brivinor.location.ui.activitys.mine.ProtocolActivity;
import com.xbq.xbqcore.base.BaseApplication;
import com.xbq.xbqcore.net.common.vo.UserVO;

public class Navigations {
    public static void goActProtocol(String title, String url) {
        start(ProtocolActivity.class, new Intent().putExtra("title", title).putExtra("url", url));
    }

    public static void goActLogin() {
        start(LoginActivity.class, new Intent());
    }

    public static void goActMain() {
        start(MainActivity.class, new Intent());
    }

    public static void goActRegister() {
        start(RegisterActivity.class, new Intent());
    }

    public static void goActFeedback() {
        start(FeedbackActivity.class, new Intent());
    }

    public static void goActAbout() {
        start(AboutActivity.class, new Intent());
    }

    public static void goActAddFriend() {
        start(AddFriendActivity.class, new Intent());
    }

    public static void goActFriend() {
        start(FriendActivity.class, new Intent());
    }

    public static void goActMine() {
        start(MineActivity.class, new Intent());
    }

    public static void goActFriendLocation(UserVO user) {
        // The UserVO goes in as an extra under "user", and FriendLocationActivity reads it back
        // with getSerializableExtra.
        start(FriendLocationActivity.class, new Intent().putExtra("user", user));
    }

    private static void start(Class<?> screen, Intent intent) {
        Context context = BaseApplication.getContext();
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws. BaseApplication.onCreate must already have run, so that getContext is
        // not null.
        context.startActivity(intent.setClass(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
