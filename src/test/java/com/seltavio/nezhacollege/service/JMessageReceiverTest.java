/*
 * Checks where opening a push notification leads. open() builds a NotificationMessage with the
 * given extras, passes it to JMessageReceiver.onNotifyMessageOpened with the application context,
 * and returns the intent that context was asked to start.
 */
package com.seltavio.nezhacollege.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.seltavio.nezhacollege.main.WebActivity;
import com.seltavio.nezhacollege.service.jiguang.JMessageReceiver;
import com.seltavio.nezhacollege.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;
import common.app.core.base.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class JMessageReceiverTest {

    private Intent open(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new JMessageReceiver().onNotifyMessageOpened(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void returnVisitNotificationOpensStudentPage() {
        SessionManager.putData("token", "t0k");
        // The type string is spelled "waitvisist" as the receiver expects it.
        Intent web = open("{\"type\":\"waitvisist\",\"data\":{\"id\":5,\"name\":\"小明\"}}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("小明详情", web.getStringExtra("title"));
        // The student page path /pages/student/center?id=5 is percent-encoded with lowercase hex
        // into the url parameter, and the session token is appended as the token parameter.
        assertEquals(SessionManager.webBaseUrl + "/#/?url=%2fpages%2fstudent%2fcenter%3fid%3d5&token=t0k", web.getStringExtra("url"));
    }

    @Test
    public void otherOrMalformedExtrasOpenTheApp() {
        // An unknown type, JSON cut off mid-object and an empty string must all fall back to
        // StartActivity.
        assertEquals(StartActivity.class.getName(), open("{\"type\":\"news\"}").getComponent().getClassName());
        assertEquals(StartActivity.class.getName(), open("{\"type\":").getComponent().getClassName());
        assertEquals(StartActivity.class.getName(), open("").getComponent().getClassName());
    }
}
