/*
 * Tests for the push-message service, with a local server that serves a yellow 50×20 PNG at
 * /push.png. Each test starts the service with an intent whose extras act as the message data,
 * then polls until notification id 0 exists. The tests check the title, text, picture, stored
 * poetry and where the notification leads: the welcome screen, or a view intent for the app URL.
 */
package com.bravevan.technology.urdu.poetry.on.photo.service;

import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.await;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.png;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.serve;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.urlOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bravevan.technology.urdu.poetry.on.photo.activity.WelcomActivity;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    ShadowNotificationManager notifications;
    HttpServer server;

    @Before
    public void servePicture() throws Exception {
        server = serve(Collections.singletonMap("/push.png", png(Color.YELLOW, 50, 20)));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    Notification deliver(Intent message) throws InterruptedException {
        // The messaging action makes the service treat the intent as an incoming message; create()
        // comes before startCommand with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        // The notification appears only after the picture is fetched, so the test polls before
        // reading it.
        await(() -> notifications.getNotification(0) != null);
        return notifications.getNotification(0);
    }

    @Test
    public void messagePostsANotificationAndIsStoredAsPoetry() throws Exception {
        Notification notification = deliver(new Intent().putExtra("messageTitle", "Title").putExtra("message", "Pushed verse")
                .putExtra("imageUrl", urlOf(server, "/push.png")));
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Pushed verse", shadowOf(notification).getContentText());
        // A width of 50 shows that the big picture is the served PNG.
        assertEquals(50, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // The message text is also stored as the current poetry.
        assertEquals("Pushed verse", new PreferenceStore(app).getPoetry());
        assertEquals(WelcomActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutAPictureShowsNoneFromAnEarlierOne() throws Exception {
        // One service instance handles both messages, so the second notification checks that the
        // first message's picture is not carried over.
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        service.withIntent(new Intent().putExtra("message", "With picture").putExtra("imageUrl", urlOf(server, "/push.png"))).startCommand(0, 1);
        await(() -> notifications.getNotification(0) != null);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The second start uses start id 2, and this message has no imageUrl.
        service.withIntent(new Intent().putExtra("message", "Without picture")).startCommand(0, 2);
        await(() -> notifications.getNotification(0) != null);
        assertNull(notifications.getNotification(0).getLargeIcon());
    }

    @Test
    public void emptyMessageWithAnAppOpensTheAppUrl() throws Exception {
        // A message with no text but with packageName and appUrl opens that URL through
        // ACTION_VIEW instead of the welcome screen.
        Notification notification = deliver(new Intent().putExtra("messageTitle", "New app")
                .putExtra("packageName", "com.example.other").putExtra("appUrl", "market://details?id=com.example.other"));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.other", opened.getDataString());
    }
}
