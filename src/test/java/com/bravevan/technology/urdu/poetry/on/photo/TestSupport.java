/*
 * Test helpers. One waits a bounded time while pumping Robolectric's main looper, and others find
 * the newest dialog or tap a cell in a horizontal strip. The rest read or make bitmaps, and run a
 * loopback HTTP server that serves fixed bytes for each path, so network code runs without the
 * internet.
 */
package com.bravevan.technology.urdu.poetry.on.photo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Helpers the tests share. */
public class TestSupport {

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep limit the wait to about ten seconds, plus the time spent
        // idling.
        for (int i = 0; i < 500; i++) {
            // Idling first runs tasks already posted to the main thread, such as a finished
            // background job's callback, and only then is the condition checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the item at position in a TwoWayGridView of the dialog. */
    public static void tapStripItem(Dialog dialog, int stripId, int position) {
        ((ViewGroup) ((ViewGroup) dialog.findViewById(stripId)).getChildAt(0)).getChildAt(position).performClick();
    }

    public static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException when the view's drawable is not a BitmapDrawable, for example
        // a ColorDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Serves each path's bytes on loopback; the caller stops the server. */
    public static HttpServer serve(Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system choose a free port; urlOf reads the chosen port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A path that is not in the map gets 404, and length -1 means the response has no
            // body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String urlOf(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
