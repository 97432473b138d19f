/*
 * Handles a tap on a push notification by reading its JSON extras. Extras whose "type" is
 * "waitvisist" open WebActivity on a page for the given id and name. Any other type goes to the
 * JPush default handling. Empty extras, a missing "data" object, or unparsable JSON are raised or
 * caught as JSONException, so those cases also end in the default handling.
 */
package com.seltavio.nezhacollege.service.jiguang;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.seltavio.nezhacollege.main.WebActivity;

import common.app.core.base.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String notificationExtras = message.notificationExtras;
        try {
            if (!TextUtils.isEmpty(notificationExtras)) {
                JSONObject extras = new JSONObject(notificationExtras);
                String type = extras.getString("type");
                if ("waitvisist".equals(type)) {
                    JSONObject data = extras.getJSONObject("data");
                    if (data != null) {
                        int id = data.getInt("id");
                        String name = data.getString("name");
                        Intent web = new Intent(context, WebActivity.class);
                        // The inner route is percent-encoded so its '?' and '=' stay inside the
                        // url parameter; for id 42 the tail reads "center%3fid%3d42&token="
                        // followed by the session token.
                        web.putExtra("url", SessionManager.webBaseUrl + "/#/?url=" + "%2fpages%2fstudent%2fcenter%3fid%3d" + id + "&token=" + SessionManager.getToken());
                        web.putExtra("title", name + "详情");
                        // NEW_TASK is needed because a receiver's context is not an activity;
                        // CLEAR_TOP reuses an existing WebActivity by dropping whatever sits above
                        // it.
                        web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(web);
                    } else {
                        throw new JSONException("data == null");
                    }
                } else {
                    super.onNotifyMessageOpened(context, message);
                }
            } else {
                throw new JSONException("notificationExtras == null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            super.onNotifyMessageOpened(context, message);
        }
    }
}
