/*
 * When a broadcast arrives with the network up, between 19:00 and 23:59 local time, and no
 * notification is recorded for today, posts one notification built from the newest photo of a
 * remote album. onReceive stores the context, preferences and today's date in fields, then starts
 * FetchAlbumTask. The task calls fetchAlbumData, which parses the JSON into imageUrl and poetry,
 * then downloads the image with downloadBitmap and hands it to showNotification. The preferences
 * keep the last image URL shown and the date of the last notification, and both decide whether
 * later runs go ahead.
 */
package com.bravevan.technology.urdu.poetry.on.photo.recevier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.activity.WelcomActivity;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;
import com.bravevan.technology.urdu.poetry.on.photo.utils.ConnectivityUtils;
import com.bravevan.technology.urdu.poetry.on.photo.hapler.IntentExtras;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterNetConnectionReceiver extends BroadcastReceiver {
    /**
     * Set by onReceive before the task starts, and read later by showNotification on the
     * background thread.
     */
    Context context;
    /**
     * Both start empty, so the task's isEmpty check fails when the response has no albums;
     * fetchAlbumData overwrites them only when a first photo is found.
     */
    String imageUrl = "";
    String poetry = "";
    /**
     * prefs and todayDate are assigned in onReceive before the task is executed, and the task
     * reads both.
     */
    PreferenceStore prefs;
    String todayDate;

    /**
     * Does the JSON fetch and the image download in doInBackground, off the main thread, where
     * Android does not allow network calls.
     */
    class FetchAlbumTask extends AsyncTask {
        /**
         * Asks for the albums, each with at most one photo carrying its link, name and images.
         */
        String albumUrl = "https://graph.facebook.com/v2.10/YOUR_PAGE_ID?fields=albums%7Bphotos.limit(1)%7Blink%2Cname%2Cimages%7D%7D&access_token=YOUR_APP_ID|YOUR_APP_SECRET";

        @Override
        protected Object doInBackground(Object... strings) {
            try {
                // Fills imageUrl and poetry; an IOException jumps to the catch, so nothing is
                // stored and a later broadcast can try again.
                fetchAlbumData(this.albumUrl);
                // Notifies only when the newest photo differs from the last one shown, so the same
                // image never triggers twice. A fetch that found no photo stores nothing, so a later
                // broadcast the same evening tries again.
                if (!imageUrl.isEmpty() && !prefs.getLastViewImage().equals(imageUrl)) {
                    // A non-http source skips the notification, but the URL and date are still
                    // stored below.
                    if (imageUrl.contains("http")) {
                        // downloadBitmap returns null on failure, and showNotification then posts
                        // the notification without a picture.
                        showNotification(downloadBitmap(imageUrl.trim()), imageUrl, poetry);
                    }
                    prefs.setLastViewImage(imageUrl);
                    prefs.setTodayNotification(todayDate);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing is needed on the main thread afterwards, since doInBackground already stored its
         * results.
         */
        @Override
        protected void onPostExecute(Object o) {
        }
    }

    /**
     * Saves the caption as poetry in preferences, then posts notification 101, which opens
     * WelcomActivity with the image URL as an extra; a null bitmap only removes the large icon and
     * the big picture style.
     */
    private void showNotification(Bitmap bitmapLargeIcon, String imageUrl, String poetry) {
        if (poetry != null) {
            new PreferenceStore(this.context).setPoetry(poetry);
        }
        if (bitmapLargeIcon == null) {
            AppUtils.log("Image is null");
        }
        Intent intent = new Intent(this.context, WelcomActivity.class);
        intent.putExtra(IntentExtras.Message, "adf");
        if (imageUrl != null) {
            intent.putExtra(IntentExtras.ImageUrl, imageUrl);
        }
        // An existing WelcomActivity is brought forward instead of stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 101 matches the notify id below, so a newer notification replaces the older
        // one. FLAG_UPDATE_CURRENT puts this intent's extras into the older one's pending intent if
        // it was never tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 101, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title is a fixed string and the body text is empty.
        Notification.Builder notificationBuilder = new Notification.Builder(this.context).setLargeIcon(bitmapLargeIcon).setSmallIcon(R.drawable.app_icon).setContentText("").setContentTitle("\u0627\u0653\u062c \u06a9\u06cc \u0634\u0627\u0639\u0631\u06cc");
        if (bitmapLargeIcon != null) {
            notificationBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmapLargeIcon));
        }
        notificationBuilder.setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(101, notificationBuilder.build());
    }

    /**
     * Reads the whole response as text, then walks albums.data[0].photos.data[0]: images[0].source
     * becomes imageUrl, and the part of name before "##" becomes poetry. Malformed JSON, or a key
     * missing before the image source, is logged by the outer catch and leaves both fields
     * unchanged. A missing name is caught inside and leaves poetry empty.
     */
    public void fetchAlbumData(String albumUrl) throws IOException {
        URL url = new URL(albumUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setDoOutput(true);
        conn.connect();
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are joined back with newlines, which the JSON parser ignores.
                sb.append(readLine + "\n");
            }
        } finally {
            reader.close();
            conn.disconnect();
        }
        String result = sb.toString();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("albums")) {
                JSONArray albumDataArray = jsonObject.getJSONObject("albums").getJSONArray("data");
                AppUtils.log("albumDataArray SIze " + albumDataArray.length());
                // Only the first album and its first photo are used; an empty data array throws
                // JSONException, which the outer catch handles.
                JSONObject photo = albumDataArray.getJSONObject(0).getJSONObject("photos").getJSONArray("data").getJSONObject(0);
                // images[0] is taken as is; the listed images are not compared by size.
                this.imageUrl = photo.getJSONArray("images").getJSONObject(0).getString("source");
                AppUtils.log("Image Url " + this.imageUrl);
                // If the name lookup throws, this stays null and the lookup below falls back to "".
                String[] strArray = null;
                try {
                    strArray = photo.getString("name").split("##");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.log("Error " + e.getMessage());
                }
                try {
                    if (strArray != null) {
                        // Example: "Line one##Line two" splits into two parts, so poetry becomes
                        // "Line one". "Line one##" gives a single part because split drops
                        // trailing empty strings, so poetry keeps the whole name, "##" included.
                        if (strArray.length > 1) {
                            this.poetry = strArray[0];
                        } else {
                            this.poetry = photo.getString("name");
                        }
                    } else {
                        this.poetry = photo.getString("name");
                    }
                } catch (JSONException e2) {
                    this.poetry = "";
                    AppUtils.log("Error " + e2.getMessage());
                }
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            AppUtils.log("Error " + e3.getMessage());
        }
    }

    /**
     * Opens the URL and decodes the stream with BitmapFactory; returns null if any exception
     * occurs or the data cannot be decoded as an image.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream input = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            con.disconnect();
        } catch (Exception e) {
            AppUtils.log("Error " + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because showNotification runs later from the task, not during this call.
        this.context = context;
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            // Time is a Date subclass here; getHours gives the hour in the device's time zone.
            Date date = new Time(System.currentTimeMillis());
            int hour = date.getHours();
            // Accepts hours 19 to 23: at 18:59 the hour is 18 and nothing happens, while at 19:00
            // the fetch may start.
            if (hour > 18 && hour < 24) {
                Calendar calendar = Calendar.getInstance();
                // The same pattern, trailing space included, produces both the stored date and the
                // value compared below, so the two match on the same day.
                this.todayDate = new SimpleDateFormat("yyyy-MM-dd ").format(calendar.getTime());
                this.prefs = new PreferenceStore(context);
                // Once a notification has been stored for today, later broadcasts that evening
                // skip the fetch.
                if (!this.prefs.getTodayNotification().equals(this.todayDate)) {
                    // Runs asynchronously, so onReceive returns before the fetch completes.
                    new FetchAlbumTask().execute();
                }
            }
        }
    }
}
