/*
 * Robolectric tests for the screen that saves an edited picture. The setup writes a blue 60×40 PNG
 * into app-private storage as "bitmap.png" and starts the screen with that name in the "image"
 * extra. The tests save to the shared external folder, save a second time, share, and try the back
 * and My Images paths through the discard-or-save question dialog, plus a save into a missing
 * folder. Saving is awaited by polling the saved flag or the toast before asserting.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.await;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.latestDialog;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bravevan.technology.urdu.poetry.on.photo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {
    SaveImageActivity save;

    @Before
    public void open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // openFileOutput writes into the app's private files directory, so the intent passes only
        // the file name.
        try (FileOutputStream out = app.openFileOutput("bitmap.png", Context.MODE_PRIVATE)) {
            out.write(png(Color.BLUE, 60, 40));
        }
        save = Robolectric.buildActivity(SaveImageActivity.class, new Intent().putExtra("image", "bitmap.png")).setup().get();
    }

    /**
     * Returns the class name of the next started activity; Robolectric removes that intent from
     * its queue, so each call reads a new one.
     */
    String nextScreen() {
        return shadowOf(save).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void saveWritesThePictureIntoTheAppFolderAndOffersShare() throws Exception {
        // The share button stays hidden until a save succeeds.
        assertEquals(View.GONE, save.findViewById(R.id.shareLayout).getVisibility());
        save.findViewById(R.id.saveLayout).performClick();
        await(() -> save.saved);
        // filePath is already set before any save, which lets the missing-folder test delete its
        // parent beforehand.
        File file = new File(save.filePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "UrduPoetryOnPhoto"), file.getParentFile());
        // The saved name must be IMG, then digits, then .png.
        assertTrue(file.getName().matches("IMG\\d+\\.png"));
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(save.resultImage.getWidth(), written.getWidth());
        // The saved picture must keep the result image's width and show blue at its centre.
        assertEquals(Color.BLUE, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        assertEquals(View.VISIBLE, save.findViewById(R.id.shareLayout).getVisibility());

        save.findViewById(R.id.saveLayout).performClick();
        // A second save produces only the already-saved toast.
        assertEquals("ImageUrl already Saved..!", ShadowToast.getTextOfLatestToast());

        save.findViewById(R.id.shareLayout).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT, and its stream must be
        // the saved file's URI.
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Once saved, back goes straight to the editor with no question and finishes this screen.
        save.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveIntoAMissingFolderIsNotReportedAsSaved() throws Exception {
        // Removing the parent folder makes the write fail; the test waits for the failure toast
        // and then checks that neither the saved state nor share is shown.
        new File(save.filePath).getParentFile().delete();
        save.findViewById(R.id.saveLayout).performClick();
        await(() -> "ImageUrl not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(save.saved);
        assertEquals(View.GONE, save.findViewById(R.id.shareLayout).getVisibility());
    }

    @Test
    public void backBeforeSavingAsksAndDiscardReturnsToTheEditor() {
        // Back on an unsaved picture shows the question dialog instead of finishing.
        save.onBackPressed();
        assertFalse(save.isFinishing());
        latestDialog().findViewById(R.id.discardBtn).performClick();
        Intent editor = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // Discarding reopens the editor with the same private image name and writes no file.
        assertEquals("bitmap.png", editor.getStringExtra("image"));
        assertTrue(save.isFinishing());
        assertFalse(new File(save.filePath).exists());
    }

    @Test
    public void myImagesBeforeSavingAsksAndDiscardOpensThem() {
        // My Images asks the same question first, and discarding then opens the grid screen.
        save.findViewById(R.id.savedLayout).performClick();
        latestDialog().findViewById(R.id.discardBtn).performClick();
        assertEquals(PoetryImagesActivity.class.getName(), nextScreen());
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveFromTheQuestionSavesAndStays() throws Exception {
        save.onBackPressed();
        // Choosing save in the question writes the file and keeps this screen open.
        latestDialog().findViewById(R.id.saveBtn).performClick();
        await(() -> save.saved);
        assertTrue(new File(save.filePath).exists());
        assertFalse(save.isFinishing());
    }
}
