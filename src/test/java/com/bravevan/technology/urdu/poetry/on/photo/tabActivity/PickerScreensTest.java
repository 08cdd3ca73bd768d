/*
 * Robolectric tests for the picker screens that return a chosen verse or background through
 * PreferenceStore and then finish. openTab taps a tab, checks that the pager and the tab strip
 * follow, and returns that page's list. checkTabs builds a new screen for each tab, because
 * tapping a row closes the screen; it compares the tab title and list texts with the source class
 * output, in order, then taps the last row and checks that its text was stored. Other tests cover
 * the 21 bundled backgrounds and the back and up exits.
 */
package com.bravevan.technology.urdu.poetry.on.photo.tabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.couplets.PoetryRepository;
import com.bravevan.technology.urdu.poetry.on.photo.couplets.ShortPoemsSource;
import com.bravevan.technology.urdu.poetry.on.photo.couplets.UrduCoupletList;
import com.bravevan.technology.urdu.poetry.on.photo.couplets.VerseList;
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.quotes.LoveMessages;
import com.bravevan.technology.urdu.poetry.on.photo.quotes.LovePhrases;
import com.bravevan.technology.urdu.poetry.on.photo.quotes.SadPoems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    /** Opens the tab with a tap and returns its list. */
    public static ListView openTab(AppCompatActivity activity, int tab) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The tab strip's children are used directly as the tab views, indexed like the pager
        // pages.
        tabs.getChildAt(tab).performClick();
        assertEquals(tab, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(tab).isSelected());
        // The list is taken from the fragment that the pager adapter returns for this position.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (ListView) page.findViewById(R.id.listView);
    }

    /**
     * Reads every adapter item, not only the rows on screen.
     */
    static List<String> textsOf(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((PoetryListItem) list.getAdapter().getItem(i)).getPoetryText());
        }
        return texts;
    }

    /** Each tab lists its source in order, and a tapped row is stored and closes the screen. */
    static void checkTabs(Class<? extends AppCompatActivity> screen, List<String> titles, List<List<String>> sources) {
        for (int tab = 0; tab < titles.size(); tab++) {
            // A fresh activity is needed each time because the row tap below finishes it.
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
            assertEquals(titles.get(tab), ((TextView) tabs.getChildAt(tab)).getText().toString());
            ListView list = openTab(activity, tab);
            assertEquals(sources.get(tab), textsOf(list));
            // The last row is tapped; for example, a source of 4 verses gives row 3.
            int row = sources.get(tab).size() - 1;
            // The row view is built through the adapter, and the row is passed as both the
            // position and the id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            assertEquals(sources.get(tab).get(row), new PreferenceStore(activity).getPoetry());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void urduTabsListTheirVersesAndStoreTheTappedOne() {
        // The expected titles keep their trailing spaces as the tabs show them.
        checkTabs(PoetryTabActivity.class, Arrays.asList("Sad ", "Love ", "Islamic", "Mother"), Arrays.asList(
                new UrduCoupletList().getVerses(), new VerseList().getVerses(),
                new PoetryRepository().getPoems(), new ShortPoemsSource().getLines()));
    }

    @Test
    public void englishTabsListTheirPoemsAndStoreTheTappedOne() {
        checkTabs(EngPoetryTabActivity.class, Arrays.asList("Sad ", "Love ", "Romantic "), Arrays.asList(
                new SadPoems().GetPoetry(), new LoveMessages().GetPoetry(), new LovePhrases().GetPoetry()));
    }

    @Test
    public void backgroundScreenListsTheBundledPictures() {
        BackgroundTabActivity activity = Robolectric.buildActivity(BackgroundTabActivity.class).setup().get();
        // The background screen hides its tab strip.
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.grid_view);
        // Item i must hold the drawable named img(i+1), found by name; for example, position 0
        // maps to img1 and position 20 to img21.
        assertEquals(21, list.getAdapter().getCount());
        for (int i = 0; i < 21; i++) {
            int expected = activity.getResources().getIdentifier("img" + (i + 1), "drawable", activity.getPackageName());
            assertEquals(expected, ((PoetryListItem) list.getAdapter().getItem(i)).getDrawable());
        }
        // Tapping position 20 stores img21 as the background and closes the screen.
        list.performItemClick(null, 20, 20);
        assertEquals(R.drawable.img21, new PreferenceStore(activity).getBackGroundImg());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitsFinishAtOnceAsNoAdLoads() {
        PoetryTabActivity back = Robolectric.buildActivity(PoetryTabActivity.class).setup().get();
        // The ad container is gone, and back finishes the Urdu picker at once.
        assertEquals(View.GONE, back.findViewById(R.id.adViewlayout).getVisibility());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        EngPoetryTabActivity up = Robolectric.buildActivity(EngPoetryTabActivity.class).setup().get();
        // On the English picker, the home (up) menu item also finishes the screen.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }
}
