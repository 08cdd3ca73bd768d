/*
 * Robolectric tests for the screen that shows saved pictures as a grid. The setup writes the same
 * green 80×50 PNG bytes into two image files and one text file in the app's external folder, then
 * launches the screen, which reads the grid from disk. The helper methods read the adapter's
 * paths, put the adapter into selection mode and click grid positions, press buttons on the newest
 * dialog, count selected images and build multi-finger touch events. The tests use these helpers
 * to cover listing, a missing folder, the pinch-and-pan viewer, long-press selection, select all,
 * delete, share, cancel and back.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.await;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.latestDialog;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.adapter.ThumbnailAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.models.GalleryImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoetryImagesActivityTest {
    /**
     * This is the folder that SaveImageActivityTest expects saved pictures to go into, so both
     * screens work on one location.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "UrduPoetryOnPhoto");
    final File first = new File(folder, "IMG1.png");
    final File second = new File(folder, "IMG2.jpg");
    PoetryImagesActivity images;

    @Before
    public void open() throws Exception {
        // The folder is created first because FileOutputStream cannot create missing parent
        // directories.
        folder.mkdirs();
        // The text file gets valid PNG bytes too, so it can only drop out of the grid because of
        // its extension, not its content.
        for (File file : new File[]{first, second, new File(folder, "notes.txt")}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png(Color.GREEN, 80, 50));
            }
        }
        // The activity is built only after the files exist, because it lists the folder while it
        // is created; the missing-folder test rebuilds it for the same reason.
        images = Robolectric.buildActivity(PoetryImagesActivity.class).setup().get();
    }

    /**
     * Returns the paths in sorted order, so the comparison does not depend on the adapter's order;
     * IMG1.png sorts before IMG2.jpg in the same folder.
     */
    List<String> shownPaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < images.adapter.getCount(); i++) {
            paths.add(images.adapter.getItem(i).getPath());
        }
        paths.sort(null);
        return paths;
    }

    void select(int... positions) {
        // The flag is static on the adapter class, not tied to one activity; once it is set, item
        // clicks toggle selection instead of opening the viewer, as tapOpensTheImageToPinchAndPan
        // shows without it.
        ThumbnailAdapter.isDeleteSelected = true;
        for (int position : positions) {
            // A null view and id 0 are passed, so only the position picks the cell.
            images.gridView.performItemClick(null, position, 0);
        }
    }

    void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        // Draining the main looper runs any queued main-thread work from the button before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the selection flags in the model list, not the highlight state of the views.
     */
    int selectedCount() {
        int count = 0;
        for (GalleryImage image : images.images) {
            count += image.isSelected() ? 1 : 0;
        }
        return count;
    }

    /**
     * The varargs hold flattened x,y pairs, one pair per finger; for example, four values give two
     * pointers with ids 0 and 1, and an odd last value is ignored.
     */
    static MotionEvent touch(int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the meta state, button state, device, edge flags,
        // source and flags are zero, and the precisions are 1.
        return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gridListsTheFoldersPngAndJpgFiles() {
        // Only the .png and .jpg files are listed; notes.txt is left out.
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), shownPaths());
    }

    @Test
    public void missingFolderShowsTheMessageAndAnEmptyGrid() {
        // The files are deleted before the folder because File.delete removes only an empty
        // directory.
        first.delete();
        second.delete();
        new File(folder, "notes.txt").delete();
        folder.delete();
        images = Robolectric.buildActivity(PoetryImagesActivity.class).setup().get();
        assertEquals("Path not found " + folder.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, images.adapter.getCount());
    }

    @Test
    public void tapOpensTheImageToPinchAndPan() {
        // Without the selection flag, a tap starts the zoom viewer with the image path in
        // EXTRA_IMAGE_PATH.
        images.gridView.performItemClick(null, 0, 0);
        Intent zoom = shadowOf(images).getNextStartedActivity();
        assertEquals(ZoomImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        String path = images.images.get(0).getPath();
        assertEquals(path, zoom.getStringExtra(PoetryImagesActivity.EXTRA_IMAGE_PATH));

        ZoomImageViewActivity viewer = Robolectric.buildActivity(ZoomImageViewActivity.class, zoom).setup().get();
        ImageView view = (ImageView) viewer.findViewById(R.id.zoomImageView);
        float[] fitted = new float[9];
        view.getImageMatrix().getValues(fitted);
        // The fitted matrix scales the 80 px wide picture to the view width; for example, a 480 px
        // view gives a scale of 6.
        assertEquals(view.getWidth() / 80f, fitted[Matrix.MSCALE_X], 0.01f);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The first finger goes down 100 px left of centre; the loop adds the second finger at
        // spread 100 and then moves both outwards in steps of 25, so the gap between them grows
        // from 200 to 500 px.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 100, y));
        for (int spread = 100; spread <= 250; spread += 25) {
            // OR-ing the shifted 1 into the action marks pointer index 1 as the finger that goes
            // down.
            int action = spread == 100 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(touch(action, x - spread, y, x + spread, y + 1));
        }
        // Both fingers are lifted, second then first, so the pinch ends before the one-finger drag
        // starts.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 250, y, x + 250, y + 1));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 250, y));
        float[] zoomed = new float[9];
        view.getImageMatrix().getValues(zoomed);
        assertTrue(zoomed[Matrix.MSCALE_X] > 1.5f * fitted[Matrix.MSCALE_X]);
        // A fresh 30 px drag to the right must move the X translation by exactly 30 at the zoomed
        // scale, within 0.01.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y));
        float[] panned = new float[9];
        view.getImageMatrix().getValues(panned);
        assertEquals(zoomed[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void longPressStartsSelectionWithThatImageSelected() throws Exception {
        // Child 1 is the second cell; its centre is computed from its layout bounds in the grid.
        ImageView cell = (ImageView) images.gridView.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        images.gridView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // The paused main looper clock moves past the long-press timeout plus a 200 ms margin, so
        // the long press fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        images.gridView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(images.images.get(1).isSelected());
        assertEquals(1, selectedCount());
        assertEquals(View.VISIBLE, images.deleteLayout.getVisibility());
        // Only the pressed cell shows the activated state.
        assertTrue(images.gridView.getChildAt(1).isActivated());
        assertFalse(images.gridView.getChildAt(0).isActivated());
        // The wide picture is cropped to the padding, so the mark shows at its sides too.
        await(() -> cell.getDrawable() != null);
        // Drawing the cell into an offscreen bitmap makes the rendered pixel colours readable.
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        // The pixel at x=2, at half the height, sits in the left padding band.
        assertEquals(Color.parseColor("#FF5722"), drawn.getPixel(2, cell.getHeight() / 2));
    }

    @Test
    public void selectAllThenUnselectAll() {
        TextView selectAll = images.selectAllText;
        // With two pictures in the folder, the first click selects both and changes the label; the
        // second click clears them and restores the label.
        selectAll.performClick();
        assertEquals(2, selectedCount());
        assertEquals("UnSelect All", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals(0, selectedCount());
        assertEquals("Select All", selectAll.getText().toString());
    }

    @Test
    public void deleteAfterOkRemovesTheSelectedFilesAndCancelKeepsThem() {
        select(0);
        images.deleteIcon.performClick();
        // Cancel leaves both files on disk and still clears the selection.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(first.exists() && second.exists());
        assertEquals(0, selectedCount());

        select(0);
        // The path is read before deleting, because the list changes afterwards.
        String chosen = images.images.get(0).getPath();
        images.deleteIcon.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(chosen).exists());
        // One picture is left, it is not the deleted one, and the selection bar is hidden again.
        assertEquals(1, images.adapter.getCount());
        assertFalse(chosen.equals(images.adapter.getItem(0).getPath()));
        assertEquals(View.GONE, images.deleteLayout.getVisibility());
    }

    @Test
    public void shareSendsTheSelectedFilesAndClearsTheSelection() {
        select(0, 1);
        images.shareIcon.performClick();
        Intent share = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> sent = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The stream list holds file URIs for both selected pictures, with item 1 ahead of item 0.
        assertEquals(Arrays.asList(Uri.fromFile(new File(images.images.get(1).getPath())), Uri.fromFile(new File(images.images.get(0).getPath()))), sent);
        assertEquals(0, selectedCount());
        // After sharing, the static selection-mode flag is reset as well as each image's flag.
        assertFalse(ThumbnailAdapter.isDeleteSelected);
    }

    @Test
    public void cancelClearsTheSelection() {
        select(1);
        images.cancelIcon.performClick();
        assertEquals(0, selectedCount());
        assertEquals(View.GONE, images.deleteLayout.getVisibility());
    }

    @Test
    public void backFinishesAtOnceAsNoAdLoads() {
        // Finishing is checked right after the call, so back must finish the screen at once.
        images.onBackPressed();
        assertTrue(images.isFinishing());
    }
}
