/*
 * Resolves the app's launcher intent, checks that it opens the welcome screen, then taps each of
 * its three buttons. For each button the test checks which screen starts and builds that screen
 * from the started intent.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.EngPoetryTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    @Test
    public void launcherOpensTheWelcomeScreenWhichOpensEachScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        // The arrays are parallel, so index i pairs a button with the screen it must open.
        int[] buttons = {R.id.editorBtn, R.id.myImagesBtn, R.id.englishPoetryBtn};
        Class<?>[] screens = {MainActivity.class, PoetryImagesActivity.class, EngPoetryTabActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            welcome.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(welcome).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // setup() takes the target through create, start and resume, so any startup error in
            // that screen fails this test.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
    }
}
