/*
 * Robolectric tests that drive the photo editor through its own views, dialogs and started
 * intents, then check what the screen shows and what the preference store holds. Each test starts
 * from a fresh MainActivity that launch builds and sets up. Helpers open the text dialog, add text
 * stickers to backgroundLayout, read the picture's top-left pixel and send raw touch events. When
 * a test hands work to another screen, it builds that screen from the intent the editor started,
 * acts there, then pauses and resumes the editor so the choice is picked up.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.await;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.bitmapOf;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.latestDialog;
import static com.bravevan.technology.urdu.poetry.on.photo.TestSupport.tapStripItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.hapler.StickerView;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.quotes.SadPoems;
import com.bravevan.technology.urdu.poetry.on.photo.couplets.VerseList;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.BackgroundTabActivity;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.EngPoetryTabActivity;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.PickerScreensTest;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.PoetryTabActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void launch() {
        // setup runs create, start, resume and makes the window visible, so every view is laid out
        // before a test touches it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    void resume() {
        // The tests rely on this cycle for the editor to apply choices made in another screen;
        // idling then runs whatever the resume posted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colourOf(int drawableId) {
        // The top-left pixel stands for a drawable's colour, and decoding the resource directly
        // gives the value to compare with the shown bitmap.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(0, 0);
    }

    int shownColour() {
        return bitmapOf(main.imageView).getPixel(0, 0);
    }

    /** Opens the text dialog, types the text and leaves the dialog open. */
    Dialog openTextDialog(String text) {
        // Tapping textLayout opens the style dialog and tapping its textTV opens a second dialog
        // for typing, so latestDialog returns a different dialog at each lookup.
        main.findViewById(R.id.textLayout).performClick();
        Dialog style = latestDialog();
        style.findViewById(R.id.textTV).performClick();
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.textET)).setText(text);
        // Confirming the input dialog returns to the style dialog, which stays open so callers can
        // still pick font, colours and size before adding.
        input.findViewById(R.id.AddBtn).performClick();
        return style;
    }

    StickerView addSticker(String text) {
        // The sticker is taken as the last child, which assumes the newest child of
        // backgroundLayout is the one just added.
        openTextDialog(text).findViewById(R.id.AddBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) main.backgroundLayout.getChildAt(main.backgroundLayout.getChildCount() - 1);
    }

    static TextView textOf(StickerView sticker) {
        return (TextView) sticker.findViewById(R.id.textWaterMark);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sending the event straight to the view applies no parent offset, so the same x and y
        // serve as both the local and the raw coordinates a handler may read.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void firstResumeShowsOneOfTheBundledPictures() {
        Set<Integer> bundled = new HashSet<>();
        // Collects the colour of every bundled thumbnail so the shown picture can be matched
        // against any one of them.
        for (int id : main.mThumbIds) {
            bundled.add(colourOf(id));
        }
        assertEquals(20, main.mThumbIds.length);
        assertTrue(bundled.contains(shownColour()));
        int shown = shownColour();
        // A later resume must keep the same picture rather than choose again, so the colour before
        // and after must match.
        resume();
        assertEquals(shown, shownColour());
    }

    @Test
    public void pickedPhotoReplacesThePicture() throws Exception {
        main.findViewById(R.id.addPhotoLayout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.MAGENTA);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A cancelled result must leave the picture as it was, which the test checks by the
        // magenta photo not showing.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNotEquals(Color.MAGENTA, shownColour());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A width of 30 matches the 30x20 photo written above, which shows that this file was
        // decoded into the view.
        assertEquals(30, main.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void chosenBackgroundIsAppliedOnce() {
        main.findViewById(R.id.addFrameLayout).performClick();
        // The picker is built from the intent the editor started, so it receives the same extras a
        // real launch would.
        BackgroundTabActivity picker = Robolectric.buildActivity(BackgroundTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((FragmentPagerAdapter) ((ViewPager) picker.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView().findViewById(R.id.grid_view);
        // The view argument is null, so the list's click handling must work from the position
        // alone.
        list.performItemClick(null, 20, 20);
        resume();
        assertEquals(colourOf(R.drawable.img21), shownColour());
        // After applying the background, the stored choice is reset to 0; the next check shows
        // that a picture set directly then survives another resume.
        assertEquals(0, new PreferenceStore(main).getBackGroundImg());
        main.imageView.setImageResource(R.drawable.img3);
        resume();
        assertEquals(colourOf(R.drawable.img3), shownColour());
    }

    @Test
    public void colourDialogPaintsThePlainColour() {
        main.findViewById(R.id.saveLayout).performClick();
        Dialog dialog = latestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.grid_view);
        assertEquals(37, grid.getAdapter().getCount());
        // Choosing a colour clears the drawable, paints the view's background with the colour
        // instead and closes the dialog.
        grid.performItemClick(null, 10, 10);
        assertNull(main.imageView.getDrawable());
        assertEquals(Color.parseColor("#F62817"), ((ColorDrawable) main.imageView.getBackground()).getColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mirrorFlipsOnTheFirstTapAndRestoresOnTheNext() {
        main.findViewById(R.id.mirrorLayout).performClick();
        assertEquals(-1f, main.imageView.getScaleX(), 0f);
        main.findViewById(R.id.mirrorLayout).performClick();
        assertEquals(1f, main.imageView.getScaleX(), 0f);
    }

    @Test
    public void cropOfTheRotatedPictureReplacesIt() {
        // The size is read before cropping because after a 90 degree turn the crop's width follows
        // the picture's height and the crop's height follows its width.
        int width = main.imageView.getWidth(), height = main.imageView.getHeight();
        main.findViewById(R.id.cropLayout).performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.btnRotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView cropView = (CropImageView) dialog.findViewById(R.id.cropImageView);
        // Maps the drawable's bounds through the image matrix to find where the picture sits
        // inside the crop view.
        RectF drawn = new RectF(cropView.getDrawable().getBounds());
        cropView.getImageMatrix().mapRect(drawn);
        // Pressing at the picture's top-left corner and releasing at its centre is expected to
        // leave a crop of half of each rotated side: height/2 wide and width/2 high, within 2 px.
        touch(cropView, MotionEvent.ACTION_DOWN, drawn.left, drawn.top);
        touch(cropView, MotionEvent.ACTION_UP, drawn.centerX(), drawn.centerY());
        dialog.findViewById(R.id.cropBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap cropped = bitmapOf(main.imageView);
        assertEquals(height / 2f, cropped.getWidth(), 2);
        assertEquals(width / 2f, cropped.getHeight(), 2);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textDialogAddsAStyledSticker() {
        Dialog style = openTextDialog("Hello");
        // The test taps index 3 in the font strip, 10 in the text colour strip and 8 in the shadow
        // colour strip, and the asserts below fix the colours these give.
        tapStripItem(style, R.id.listView, 3);
        TextView font = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) style.findViewById(R.id.listView)).getChildAt(0)).getChildAt(3);
        tapStripItem(style, R.id.colorlistView, 10);
        tapStripItem(style, R.id.colorShadowlistView, 8);
        ((SeekBar) style.findViewById(R.id.fontSeekbar)).setProgress(10);
        style.findViewById(R.id.textRight).performClick();
        style.findViewById(R.id.AddBtn).performClick();
        assertEquals(1, main.backgroundLayout.getChildCount());
        TextView text = textOf((StickerView) main.backgroundLayout.getChildAt(0));
        assertEquals("Hello", text.getText().toString());
        assertEquals(font.getTypeface(), text.getTypeface());
        assertEquals(Color.parseColor("#F62817"), text.getCurrentTextColor());
        assertEquals(Color.parseColor("#61bc9a"), text.getShadowColor());
        // getTextSize is in pixels, so this expected value depends on the test device's density as
        // well as on progress 10.
        assertEquals(27f, text.getTextSize(), 0.5f);
        // The mask keeps only the horizontal part of the gravity, so any vertical bits the sticker
        // sets do not affect the check.
        assertEquals(android.view.Gravity.RIGHT, text.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Color.parseColor("#61bc9a"), new PreferenceStore(main).getShadowColor());
    }

    @Test
    public void outlineCanBeTurnedOff() {
        Dialog style = openTextDialog("Hello");
        ((android.widget.CheckBox) style.findViewById(R.id.shadowCB)).setChecked(false);
        style.findViewById(R.id.AddBtn).performClick();
        // With the outline box cleared, the sticker text gets no shadow radius and the off state
        // is stored in the preferences.
        assertEquals(0f, textOf((StickerView) main.backgroundLayout.getChildAt(0)).getShadowRadius(), 0f);
        assertFalse(new PreferenceStore(main).isOutLineEnable());
    }

    @Test
    public void emptyTextAddsNothing() {
        main.findViewById(R.id.textLayout).performClick();
        // Pressing add on the style dialog before any text is entered must not create a sticker.
        latestDialog().findViewById(R.id.AddBtn).performClick();
        assertEquals(0, main.backgroundLayout.getChildCount());
    }

    @Test
    public void stickerIsEditedInPlaceAndKeepsItsSize() {
        StickerView sticker = addSticker("First");
        sticker.findViewById(R.id.btnEdit).performClick();
        Dialog style = latestDialog();
        SeekBar size = (SeekBar) style.findViewById(R.id.fontSeekbar);
        size.setProgress(10);
        style.findViewById(R.id.textTV).performClick();
        ((EditText) latestDialog().findViewById(R.id.textET)).setText("Second");
        // The input dialog is confirmed first, then the style dialog; a child count of one shows
        // the edit replaced the text instead of adding a sticker.
        latestDialog().findViewById(R.id.AddBtn).performClick();
        style.findViewById(R.id.AddBtn).performClick();
        assertEquals(1, main.backgroundLayout.getChildCount());
        assertEquals("Second", textOf(sticker).getText().toString());
        // Reopening shows progress 10 again, so the size chosen during the edit stayed with the
        // sticker.
        sticker.findViewById(R.id.btnEdit).performClick();
        assertEquals(10, ((SeekBar) latestDialog().findViewById(R.id.fontSeekbar)).getProgress());
    }

    @Test
    public void deleteRemovesTheSticker() {
        StickerView sticker = addSticker("Gone");
        sticker.findViewById(R.id.del).performClick();
        assertEquals(0, main.backgroundLayout.getChildCount());
    }

    @Test
    public void tapOnThePictureHidesTheHandles() {
        StickerView sticker = addSticker("Handles");
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.del).getVisibility());
        // A tap on the background hides all five handles; they become INVISIBLE rather than GONE,
        // so they still take up layout space.
        main.backgroundLayout.performClick();
        for (int id : new int[]{R.id.del, R.id.btnEdit, R.id.rotate, R.id.sacle, R.id.image}) {
            assertEquals(View.INVISIBLE, sticker.findViewById(id).getVisibility());
        }
    }

    @Test
    public void stickerMovesWithTheFinger() {
        StickerView sticker = addSticker("Move");
        // Pressing at (125,125) and moving to (175,155) is a drag of 50 right and 30 down; the
        // expected left of 50 and top of 30 mean the sticker starts at the origin and moves by
        // exactly that amount.
        touch(sticker, MotionEvent.ACTION_DOWN, 125, 125);
        touch(sticker, MotionEvent.ACTION_MOVE, 175, 155);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, sticker.getLeft());
        assertEquals(30, sticker.getTop());
    }

    @Test
    public void rotateHandleTurnsTheSticker() {
        StickerView sticker = addSticker("Turn");
        int[] origin = new int[2];
        // The points are given relative to the layout's on-screen origin. With (125,125) as the
        // pivot, the drag goes from straight right of it (250,125) to straight below it (125,250),
        // a quarter turn clockwise in screen axes, which is expected to read 90 degrees.
        main.backgroundLayout.getLocationOnScreen(origin);
        View handle = sticker.findViewById(R.id.rotate);
        touch(handle, MotionEvent.ACTION_DOWN, origin[0] + 250, origin[1] + 125);
        touch(handle, MotionEvent.ACTION_MOVE, origin[0] + 125, origin[1] + 250);
        assertEquals(90f, sticker.getRotation(), 0f);
    }

    @Test
    public void resizeOfATurnedStickerFollowsTheDragLength() {
        StickerView sticker = addSticker("Size");
        // The sticker is turned first, to check that resizing depends on how far the finger moves
        // rather than on which way the drag points on screen.
        sticker.setRotation(90);
        View handle = sticker.findViewById(R.id.sacle);
        touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(handle, MotionEvent.ACTION_MOVE, 140, 100);
        assertEquals(250, sticker.getLayoutParams().width);
        assertEquals(170, sticker.getLayoutParams().height);
        sticker.setRotation(0);
        // From 250 wide, a 30 px drag at 0 degrees is expected to reach 310, a growth of 60, which
        // is twice the drag length.
        touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(handle, MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(310, sticker.getLayoutParams().width);
    }

    @Test
    public void pickedVerseBecomesAStickerOnce() {
        main.findViewById(R.id.poetryLayout).performClick();
        PoetryTabActivity picker = Robolectric.buildActivity(PoetryTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PickerScreensTest.openTab(picker, 1).performItemClick(null, 0, 0);
        String verse = new VerseList().getVerses().get(0);
        // On resume the editor opens the style dialog with the picked verse already in its text
        // field.
        resume();
        Dialog style = latestDialog();
        assertEquals(verse, ((TextView) style.findViewById(R.id.textTV)).getText().toString());
        style.findViewById(R.id.AddBtn).performClick();
        resume();
        EngPoetryTabActivity english = Robolectric.buildActivity(EngPoetryTabActivity.class).setup().get();
        // The last English poem is used as a blank entry, and picking it must store an empty
        // poetry string.
        int blank = new SadPoems().GetPoetry().size() - 1;
        PickerScreensTest.openTab(english, 0).performItemClick(null, blank, blank);
        assertEquals("", new PreferenceStore(main).getPoetry());
        // Resuming with an empty stored verse must open no new dialog and add no second sticker,
        // so the first verse stays the only one.
        resume();
        assertEquals(style, latestDialog());
        assertEquals(1, main.backgroundLayout.getChildCount());
        assertEquals(verse, textOf((StickerView) main.backgroundLayout.getChildAt(0)).getText().toString());
    }

    static boolean rateDialogShown() {
        Dialog dialog = latestDialog();
        // A dialog counts as the rate prompt only if it is showing and contains the rateNow
        // button.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rateNow) != null;
    }

    @Test
    public void ratePromptOnTheThirdLaunchWhileOnline() {
        // Each setup of a new MainActivity counts as a launch; the prompt is missing on the first
        // two and appears on the third.
        assertFalse(rateDialogShown());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(rateDialogShown());
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(rateDialogShown());
        latestDialog().findViewById(R.id.rateNow).performClick();
        // Robolectric does not check whether an intent can be resolved by default, so the market:
        // intent is started here.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(third).getNextStartedActivity().getDataString());
        assertEquals(2, new PreferenceStore(main).getRateClickCount());

        // Once resolution is checked, only the web store URL has a handler, the fake browser
        // registered below, so rate now is expected to fall back to that URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        latestDialog().findViewById(R.id.rateNow).performClick();
        assertEquals(web.getDataString(), shadowOf(third).getNextStartedActivity().getDataString());
        latestDialog().findViewById(R.id.noThanks).performClick();
        assertFalse(rateDialogShown());
    }

    @Test
    public void noRatePromptWhileOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network ConnectivityUtils reports offline, so even the third launch,
        // counting the one in launch, shows no prompt.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(rateDialogShown());
    }

    @Test
    public void nextMakesAPngThatTheSaveScreenShows() throws Exception {
        addSticker("Saved");
        View frame = main.findViewById(R.id.workFrameLayout);
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the test can run it on a real background
        // thread below.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        shadowOf(main).clickMenuItem(R.id.next);
        // Only the first held task runs, on a separate thread that is joined; its main-thread
        // completion is delivered later by await's looper idling.
        Thread worker = new Thread(held.get(0));
        worker.start();
        worker.join();
        // Until the looper delivers the task's completion the editor is still running; it finishes
        // only after starting the save screen.
        assertFalse(main.isFinishing());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        // The intent's image extra is a file name inside the editor's files directory.
        Bitmap png = BitmapFactory.decodeFile(new File(main.getFilesDir(), next.getStringExtra("image")).getPath());
        // The PNG has the same pixel size as workFrameLayout, which points to the saved image
        // being that frame as drawn.
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());
        assertTrue(main.isFinishing());
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, next).setup().get();
        assertTrue(bitmapOf(save.resultImage).sameAs(png));
    }
}
