/*
 * Presents four poetry pages as swipeable tabs titled Sad, Love, Islamic and Mother, with a banner
 * ad and an interstitial shown when the user leaves. onCreate sets up the toolbar with Up enabled,
 * fills the pager, links the tab strip, loads the banner, then creates and loads the interstitial.
 * Back and Up both show the interstitial if it has loaded and otherwise finish. Closing the
 * interstitial triggers a reload and finishes, so the activity ends either way.
 */
package com.bravevan.technology.urdu.poetry.on.photo.tabActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.fragments.FeelingsPoemsFragment;
import com.bravevan.technology.urdu.poetry.on.photo.fragments.PoetryFragment;
import com.bravevan.technology.urdu.poetry.on.photo.fragments.PoetryListFragment;
import com.bravevan.technology.urdu.poetry.on.photo.fragments.ShortPoemsFragment;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class PoetryTabActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Keeps two lists in step: addFragment appends a fragment and its title together, so getItem
     * and getPageTitle read the same index, and getCount limits the positions the pager asks for.
     */
    class PoetryTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PoetryTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    /**
     * Needs interstitialAd already built; onAdClosed also calls this to start a new load.
     */
    private void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Positions follow insertion order: FeelingsPoemsFragment is tab 0, titled "Sad ", and
     * PoetryListFragment is tab 2, titled "Islamic".
     */
    private void setupViewPager(ViewPager viewPager) {
        PoetryTabAdapter adapter = new PoetryTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new FeelingsPoemsFragment(), "Sad ");
        adapter.addFragment(new PoetryFragment(), "Love ");
        adapter.addFragment(new PoetryListFragment(), "Islamic");
        adapter.addFragment(new ShortPoemsFragment(), "Mother");
        viewPager.setAdapter(adapter);
    }

    private void setupBannerAd() {
        // The adViewlayout container becomes visible only once a banner has loaded; failures are
        // logged with their error code.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppUtils.log("Native add failed to load  " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                PoetryTabActivity.this.findViewById(R.id.adViewlayout).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_animation);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // Enables the Up arrow, which onOptionsItemSelected handles through android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(this.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupBannerAd();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        loadInterstitialAd();
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads before finishing; the activity ends as soon as the ad is closed.
                PoetryTabActivity.this.loadInterstitialAd();
                PoetryTabActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up shows the interstitial or finishes, like back, and then returns the super result
        // regardless.
        if (item.getItemId() == android.R.id.home) {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is skipped; the activity closes through finish here or after
        // the interstitial is closed.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
    }
}
