/*
 * Tests for the receiver that fetches an album and posts a daily picture notification. A local
 * HTTP server from TestSupport answers from the files map, and the tests change what it serves by
 * replacing map entries between fetches. The setup assigns the receiver's context, prefs and
 * todayDate directly, so FetchAlbumTask.doInBackground can run on the test thread without
 * onReceive. The tests check the notification, the stored poetry, last image and date, replacement
 * by a new picture, parsing of the "##" mark, JSON with no albums, and the checks in onReceive.
 */
package com.bravevan.technology.urdu.poetry.on.photo.recevier;

import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.png;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.serve;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.urlOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.bravevan.technology.urdu.poetry.on.photo.activity.WelcomActivity;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterNetConnectionReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, byte[]> files = new HashMap<>();
    final InterNetConnectionReceiver receiver = new InterNetConnectionReceiver();
    ShadowNotificationManager notifications;
    HttpServer server;

    @Before
    public void serveTheAlbum() throws Exception {
        // The server starts before album() because the album JSON embeds the server's own picture
        // URL.
        server = serve(files);
        files.put("/picture.png", png(Color.RED, 40, 30));
        // Only the text before "##" is stored as poetry, as
        // newPicturePostsTheDailyNotificationOnce asserts.
        album("Evening verse##credit");
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        receiver.context = app;
        receiver.prefs = new PreferenceStore(app);
        // The date string ends in a space, like the "yyyy-MM-dd " pattern used in
        // onReceiveFetchesOnlyOnlineInTheEveningOncePerDay, and it is stored as the notification
        // date.
        receiver.todayDate = "2026-12-13 ";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    void album(String name) {
        // Builds albums.data[0].photos.data[0] with the name and images[0].source pointing at
        // /picture.png; the name is inserted without escaping, so it must not contain quotes or
        // backslashes.
        String json = "{\"albums\":{\"data\":[{\"photos\":{\"data\":[{\"name\":\"" + name + "\",\"images\":[{\"source\":\""
                + urlOf(server, "/picture.png") + "\"}]}]}}]}}";
        files.put("/album", json.getBytes(StandardCharsets.UTF_8));
    }

    void fetch() {
        // The inner task is bound to this receiver and reads its fields; calling doInBackground
        // directly skips any executor and onPostExecute.
        InterNetConnectionReceiver.FetchAlbumTask task = receiver.new FetchAlbumTask();
        task.albumUrl = urlOf(server, "/album");
        task.doInBackground();
    }

    @Test
    public void newPicturePostsTheDailyNotificationOnce() {
        fetch();
        // The daily notification uses id 101.
        Notification notification = notifications.getNotification(101);
        assertEquals("\u0627\u0653\u062c \u06a9\u06cc \u0634\u0627\u0639\u0631\u06cc", shadowOf(notification).getContentTitle());
        // The big picture width of 40 shows that the downloaded PNG was used.
        assertEquals(40, ((android.graphics.Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertNotNull(notification.getLargeIcon());
        assertEquals(WelcomActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        PreferenceStore prefs = new PreferenceStore(app);
        assertEquals("Evening verse", prefs.getPoetry());
        assertEquals(urlOf(server, "/picture.png"), prefs.getLastViewImage());
        // The fixed todayDate is recorded, which blocks a second post for that date.
        assertEquals("2026-12-13 ", prefs.getTodayNotification());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A second fetch with the same picture and date posts nothing, even though the first
        // notification was cancelled.
        fetch();
        assertEquals(0, notifications.size());
    }

    @Test
    public void untappedNotificationIsReplacedWithTheNewPicture() {
        fetch();
        files.put("/next.png", png(Color.GREEN, 40, 30));
        // The album JSON is rewritten by text replacement, so the same entry now points at
        // /next.png.
        files.put("/album", new String(files.get("/album"), StandardCharsets.UTF_8).replace("/picture.png", "/next.png").getBytes(StandardCharsets.UTF_8));
        fetch();
        Intent opened = shadowOf(notifications.getNotification(101).contentIntent).getSavedIntent();
        // The second fetch replaces notification 101, and its content intent now carries the new
        // image URL.
        assertEquals(urlOf(server, "/next.png"), opened.getStringExtra("imageUrl"));
    }

    @Test
    public void nameWithoutMarkIsTheWholePoetry() {
        // Without "##", the whole name is stored as the poetry.
        album("Whole name");
        fetch();
        assertEquals("Whole name", new PreferenceStore(app).getPoetry());
    }

    @Test
    public void albumlessJsonPostsNothing() {
        // JSON without an albums key posts no notification and stores no poetry.
        files.put("/album", "{\"id\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        fetch();
        assertEquals(0, notifications.size());
        assertNull(new PreferenceStore(app).getPoetry());
    }

    @Test
    public void onReceiveFetchesOnlyOnlineInTheEveningOncePerDay() {
        List<Runnable> started = new ArrayList<>();
        // Started AsyncTasks are collected here instead of run, so the list size counts how many
        // fetches onReceive launched.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so that the online case can restore it.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InterNetConnectionReceiver offline = new InterNetConnectionReceiver();
        offline.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Offline, the receiver does not even create its preference store.
        assertNull(offline.prefs);
        assertEquals(0, started.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The expected count follows the real clock: at 20:00 one fetch is expected, and at 18:00
        // none.
        int evening = hour >= 19 ? 1 : 0;
        new InterNetConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(evening, started.size());
        // Storing today's date in the receiver's format makes the next receive start nothing more,
        // so the count stays the same.
        new PreferenceStore(app).setTodayNotification(new SimpleDateFormat("yyyy-MM-dd ").format(Calendar.getInstance().getTime()));
        new InterNetConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(evening, started.size());
        // The collected tasks never run, so no notification is posted.
        assertEquals(0, notifications.size());
    }
}
