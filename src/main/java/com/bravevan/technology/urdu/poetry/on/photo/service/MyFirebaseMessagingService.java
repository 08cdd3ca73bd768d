/*
 * Turns each incoming message intent into a local notification before the base class handles it,
 * reading the title, message, image URL, package name and app URL from its extras. handleIntent
 * downloads the image first through getBitmapfromUrl. showNotification then saves the message as
 * poetry and posts notification 0, replacing any earlier one. onMessageReceived is empty, so only
 * handleIntent builds the notification.
 */
package com.bravevan.technology.urdu.poetry.on.photo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.activity.WelcomActivity;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;
import com.bravevan.technology.urdu.poetry.on.photo.hapler.IntentExtras;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    Bitmap largeIcon;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Opens WelcomActivity unless the package name and app URL are both present and the message is
     * empty; in that case the notification opens the app URL with ACTION_VIEW. For example, both
     * set with message "" gives the view intent, while any non-empty message falls back to
     * WelcomActivity.
     */
    private void showNotification(String messageTitle, String message, Bitmap bitmapLargeIcon, String packageName, String appUrl) {
        if (message != null) {
            // handleIntent replaces a null message with "", so an empty string is saved here when
            // the message extra is absent.
            new PreferenceStore(this).setPoetry(message);
        }
        Intent intent;
        if (packageName == null || appUrl == null || message.length() != 0) {
            intent = new Intent(this, WelcomActivity.class);
            intent.putExtra(IntentExtras.Message, "adf");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(appUrl));
        }
        // Notify id 0 below is shared by every message, so each new notification takes the place
        // of the one before it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder notificationBuilder = new Notification.Builder(this).setLargeIcon(bitmapLargeIcon).setSmallIcon(R.drawable.app_icon).setContentText(message).setContentTitle(messageTitle);
        if (bitmapLargeIcon != null) {
            notificationBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmapLargeIcon));
        }
        notificationBuilder.setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notificationBuilder.build());
    }

    /**
     * Returns null on any exception or when the stream is not a decodable image; the notification
     * is then posted without a picture.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the notification from the raw intent extras, then calls super so the library's own
     * handling still runs; a null intent goes straight to super.
     */
    @Override
    public void handleIntent(Intent intent) {
        AppUtils.log("Handle intent ...");
        if (intent != null) {
            String messageTitle = intent.getStringExtra(IntentExtras.MessageTitle);
            AppUtils.log("messageTitle " + messageTitle);
            String message = intent.getStringExtra(IntentExtras.Message);
            if (message == null) {
                message = "";
            }
            String imageUrl = intent.getStringExtra(IntentExtras.ImageUrl);
            String packageName = intent.getStringExtra(IntentExtras.PackageName);
            String appUrl = intent.getStringExtra(IntentExtras.AppUrl);
            // largeIcon is a field, so it is cleared first: a message without an image shows none,
            // not the bitmap of an earlier message in the same service instance.
            this.largeIcon = null;
            if (imageUrl != null) {
                this.largeIcon = getBitmapfromUrl(imageUrl);
            }
            showNotification(messageTitle, message, this.largeIcon, packageName, appUrl);
        }
        super.handleIntent(intent);
    }
}
