/*
 * Turns JPush custom messages into EventBus events. The message's content type picks which event
 * to build, and Gson parses its JSON body into the matching bean. Location asks and location
 * replies share one path. A reply that carries an agreement is added to Constants.agreeMsgList
 * before the event is posted, so subscribers already see it there.
 */
package com.brivinor.location.jpush;

import android.content.Context;

import com.brivinor.location.Constants;
import com.google.gson.Gson;
import com.xbq.xbqcore.bean.AskFriendLocationEvent;
import com.xbq.xbqcore.bean.FriendAddEvent;
import com.xbq.xbqcore.bean.FriendReturnEvent;
import com.xbq.xbqcore.bean.JPushBean;
import com.xbq.xbqcore.bean.ReplyAskForFriendLocationMsg;
import com.xbq.xbqcore.bean.UpdataAskFriendLocationEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJpushReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Gson gson = new Gson();
        // This is a switch on a String, so a null contentType throws NullPointerException. Types
        // with no case reach default and are dropped without an event.
        switch (customMessage.contentType) {
            case "friend_add":
                EventBus.getDefault().post(new FriendAddEvent(gson.fromJson(customMessage.message, JPushBean.class)));
                break;
            case "friend_return":
                EventBus.getDefault().post(new FriendReturnEvent(gson.fromJson(customMessage.message, JPushBean.class)));
                break;
            case "ask_location":
            case "reply_location":
                ReplyAskForFriendLocationMsg msg = gson.fromJson(customMessage.message, ReplyAskForFriendLocationMsg.class);
                // Both types parse into the same class, so this flag is all that lets subscribers
                // tell a reply from an ask.
                boolean reply = "reply_location".equals(customMessage.contentType);
                // Boolean.TRUE.equals treats a missing or false agreement alike, so only an
                // explicit true reply is queued.
                if (reply && Boolean.TRUE.equals(msg.getAgreement())) {
                    Constants.agreeMsgList.add(msg);
                }
                EventBus.getDefault().post(new UpdataAskFriendLocationEvent(new AskFriendLocationEvent(msg, reply)));
                break;
            default:
        }
    }
}
