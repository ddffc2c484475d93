/*
 * Runs the app's home screen, built around a navigation drawer whose section items each swap one
 * new fragment into frame_container and retitle the toolbar. At start it shows a MatchFragment
 * built from the LiveMatches passed in the intent under "liveMatches"; choosing live matches from
 * the drawer later builds one with no arguments. The share and rate items hand off to other apps
 * through intents and leave the fragment unchanged. A banner and an interstitial are requested in
 * onCreate, and the interstitial shows as soon as it loads. The banner follows the activity's
 * pause, resume and destroy callbacks.
 */
package com.belvavio.cricket;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.fragments.MatchFragment;
import com.belvavio.cricket.fragments.PointTableFragment;
import com.belvavio.cricket.fragments.RankingFragment;
import com.belvavio.cricket.fragments.RecordFragment;
import com.belvavio.cricket.fragments.ScheduleFragment;
import com.belvavio.cricket.fragments.SeriesStatsFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppUtils.logScreenView("MainActivity", this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. Registering it as the
        // drawer listener animates the icon as the drawer slides, and syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Live matches is the section shown at start, so it is marked checked to match.
        navigationView.setCheckedItem(R.id.nav_live_matches);
        // The menu list is read as the NavigationView's first child; when there is no child,
        // getChildAt returns null and the scrollbar is left as it is.
        NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        if (navigationMenuView != null) {
            navigationMenuView.setVerticalScrollBarEnabled(false);
        }
        // The intent must carry extras holding a LiveMatches under "liveMatches".
        LiveMatches liveMatches = getIntent().getExtras().getParcelable("liveMatches");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MatchFragment matchFragment = MatchFragment.newInstance(liveMatches);
        fragmentTransaction.replace(R.id.frame_container, matchFragment);
        // commit schedules the transaction, so the fragment is attached later on the main thread
        // and not during this call.
        fragmentTransaction.commit();
        getSupportActionBar().setTitle("Live Matches");
        adView = (AdView) findViewById(R.id.adView);
        // The same request, which serves test ads on the emulator, is used for both the banner and
        // the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Id));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is already closed does it take
        // the default path and leave this screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mini_commantary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each section branch builds a fresh fragment and replaces the current one without adding
        // to the back stack, so Back never returns to an earlier section.
        if (id == R.id.nav_live_matches) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // This MatchFragment is built with the empty constructor, so unlike the one shown at
            // start it receives no LiveMatches.
            MatchFragment matchFragment = new MatchFragment();
            fragmentTransaction.replace(R.id.frame_container, matchFragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Live Matches");
        } else if (id == R.id.nav_schedule) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ScheduleFragment scheduleFragment = new ScheduleFragment();
            fragmentTransaction.replace(R.id.frame_container, scheduleFragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Schedule");

        } else if (id == R.id.nav_point_table) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PointTableFragment pointTableFragment = new PointTableFragment();
            fragmentTransaction.replace(R.id.frame_container, pointTableFragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Point Table");

        } else if (id == R.id.nav_series_stats) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SeriesStatsFragment seriesStatsFragment = new SeriesStatsFragment();
            fragmentTransaction.replace(R.id.frame_container, seriesStatsFragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Series Stats");
        } else if (id == R.id.nav_ranking) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RankingFragment rankingFragment = new RankingFragment();
            fragmentTransaction.replace(R.id.frame_container, rankingFragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Ranking");
        } else if (id == R.id.nav_records) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RecordFragment recordFragment = new RecordFragment();
            fragmentTransaction.replace(R.id.frame_container, recordFragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Records");
        } else if (id == R.id.nav_share) {
            AppUtils.logAction("Share", this);
            // ACTION_SEND with text/plain lets the user pick any app that accepts shared text. The
            // text ends with a store address built from this app's package name.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Add data to the intent, the receiving app will decide
            // what to do with it.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Cricket:Live Score Updates application");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Fastest Cricket Live Score Update Application for android                            https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            startActivity(shareIntent);
        } else if (id == R.id.nav_rate) {
            AppUtils.logAction("Rate", this);
            ApplicationInfo applicationInfo = getApplicationInfo();
            // The market: scheme asks a store app to open this app's page, using the package name
            // taken from ApplicationInfo.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationInfo.packageName));
            startActivity(rateIntent);
        }

        // The drawer is closed after every item, including share and rate, which leave the
        // fragment unchanged.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
