/*
 * Shows one match in tabs and keeps its score current. The Matches passed in under "matchdata"
 * supplies the titles and the commentary address. loadCommentary fetches that JSON through
 * NetworkTask, which answers through onPrepare, onSuccess and showError, and onSuccess parses it
 * into the MiniScoreCard that most tabs are built from. Each successful load recreates every tab
 * through a new pager adapter and, unless the match is complete, schedules the next load; a failed
 * load schedules one too. A toolbar refresh icon spins during loads and starts a load when tapped,
 * and refresh() serves pull-to-refresh. onPause stops the request and the timer, and onResume
 * restarts polling.
 */
package com.belvavio.cricket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.Refreshable;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.data.livematches.Matches;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.fragments.InActionFragment;
import com.belvavio.cricket.fragments.ScoreFragment;
import com.belvavio.cricket.fragments.StreamFragment;
import com.belvavio.cricket.fragments.TeamFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MatchActivity extends AppCompatActivity implements NetworkCallback, Refreshable {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MatchPagerAdapter pagerAdapter;
    private Context appContext;
    private Matches matches;
    private MiniScoreCard miniScoreCard;
    private ImageView refreshIcon;
    private Animation refreshAnimation;
    private Toolbar toolbar;
    private NetworkTask commentaryLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        appContext = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.showOverflowMenu();
        setSupportActionBar(toolbar);
        // This animation is started on the refresh icon in onPrepare and cleared on success, on
        // error and on pause.
        refreshAnimation = AnimationUtils.loadAnimation(appContext, R.anim.myprogressintermediate);
        // The refresh icon is built in code with the action bar's themed context but is not
        // attached here; onResume inserts it at toolbar index 0 and onPause removes that index.
        refreshIcon = new ImageView(getSupportActionBar().getThemedContext());
        refreshIcon.setVisibility(View.VISIBLE);
        refreshIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_refresh));
        // Gravity RIGHT with a 40-pixel right margin pins the icon to the toolbar's end,
        // vertically centred.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = 40;
        refreshIcon.setLayoutParams(layoutParams);
        AppUtils.logScreenView("MatchActivity", this);
        matches = getIntent().getExtras().getParcelable("matchdata");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(matches.getSeries_name());
        // For example, match_desc "Final" with two teams named Team A and Team B gives "Final-Team
        // A vs Team B".
        getSupportActionBar().setSubtitle(matches.getHeader().getMatch_desc() + "-" + matches.getTeam1().getName() + " vs " + matches.getTeam2().getName());
        Toast.makeText(this, "Pull to refresh", Toast.LENGTH_SHORT).show();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // This first adapter is built before any load, so until onSuccess runs its fragments
            // receive a null miniScoreCard.
            pagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // A limit of 5 covers all four tabs, so no tab is destroyed when the user swipes away
            // from it.
            viewPager.setOffscreenPageLimit(5);
        }

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCommentary();
                AppUtils.logAction("Score mannual refresh", MatchActivity.this);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Scrollable mode lets the tab strip scroll when the titles do not fit across the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        // This load starts immediately; the timer started in onResume fires its first load only 30
        // s later.
        loadCommentary();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Id));
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Schedules loadCommentary every 30 s, first run after 30 s. TimerTask runs on the timer's own
     * thread, so the work is posted to handler, which runs it on the main thread where toasts and
     * the network task are started. Each call cancels the earlier Timer and makes a new one.
     */
    private void startAutoRefresh() {
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(appContext, "Refreshing Score", Toast.LENGTH_SHORT).show();
                            loadCommentary();
                            AppUtils.logAction("score autorefresh", MatchActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        timer.cancel();
        timer = new Timer();
        timer.schedule(doAsynchronousTask, 30000, 30000);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * DATAPATH is replaced by the match's data path. Each call cancels the request still running,
     * so only the latest one can answer, and cancel in onPause reaches it.
     */
    private void loadCommentary() {
        if (commentaryLoader != null)
            commentaryLoader.cancel(true);
        String url = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/DATAPATHcommentary.json";
        Log.i("MatchActivity", url.replace("DATAPATH", matches.getData_path()));
        commentaryLoader = new NetworkTask(this, this, url.replace("DATAPATH", matches.getData_path()), "GET", " ");
        commentaryLoader.execute();
    }

    @Override
    public void onPrepare() {
        refreshIcon.startAnimation(refreshAnimation);
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            // Polling stops here and resumes below only if the match is not complete.
            timer.cancel();
            miniScoreCard = JsonParser.parseMiniScoreCard(jsonData);
            // The current tab is read before setAdapter resets the pager, and is restored once the
            // new adapter is installed.
            int currentItem = viewPager.getCurrentItem();
            if (viewPager != null) {
                // A new adapter, rather than notifyDataSetChanged, makes every tab fragment be
                // built again from the newly parsed card.
                pagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(5);
            }
            viewPager.setCurrentItem(currentItem);
            refreshIcon.clearAnimation();
            // For a match whose state is "complete" in any letter case, no next poll is scheduled,
            // so the timer stays cancelled after each load.
            if (!miniScoreCard.getHeader().getMchState().equalsIgnoreCase("complete")) {
                startAutoRefresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage, String url) {
        // Because getItemPosition returns POSITION_NONE, this recreates all tabs, still from the
        // last card that parsed successfully.
        pagerAdapter.notifyDataSetChanged();
        refreshIcon.clearAnimation();
        // refresh cancelled the timer, so polling starts again after a failed load too.
        startAutoRefresh();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void refresh() {
        // loadCommentary cancels the request still running.
        timer.cancel();
        // Pull-to-refresh also requests a fresh banner ad.
        adView.loadAd(new AdRequest.Builder()
                .build());
        loadCommentary();
        AppUtils.logAction("Score pull to refresh", this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_overbyover:
                // Over-by-over opens only once a card has loaded, the match type is not TEST in
                // any letter case, and the card has a miniscore. Otherwise a toast explains why,
                // or, with no card yet, nothing happens.
                if (miniScoreCard != null) {
                    if (!miniScoreCard.getHeader().getType().equalsIgnoreCase("TEST")) {
                        if (miniScoreCard.getMiniscore() != null) {
                            Intent intent = new Intent(appContext, MiniCommantaryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("miniscorecard", miniScoreCard);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(appContext, "Over By Over Not available for this match", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(appContext, "Over By Over Not available for TEST match", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.action_fullcomm:
                Intent intent = new Intent(appContext, FullCommantaryActivity.class);
                Bundle bundle = new Bundle();
                // Hands over the current card, which is null until the first successful load.
                bundle.putParcelable("miniscorecard", miniScoreCard);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the title for a position within the current tab layout; a position outside it gives
     * an empty string. With four tabs, position 2 gives "Score Card".
     */
    public String getTabTitle(int position) {
        String title = "";
        switch (getTabCount()) {
            case 2:
                switch (position) {
                    case 0:
                        title = "STREAM";
                        break;
                    case 1:
                        title = "TEAM";
                        break;
                }
                break;
            case 4:
                switch (position) {
                    case 0:
                        title = "STREAM";
                        break;
                    case 1:
                        title = "IN-ACTION";
                        break;
                    case 2:
                        title = "Score Card";
                        break;
                    case 3:
                        title = "TEAM";
                        break;
                }
                break;
        }
        return title;
    }


    public int getTabCount() {
        // A header state of "preview" in any letter case gives the two-tab layout of STREAM and
        // TEAM; every other state gives four tabs.
        return matches.getHeader().getState().equalsIgnoreCase("preview") ? 2 : 4;
    }

    //Tab Adapter class
    public class MatchPagerAdapter extends FragmentStatePagerAdapter {

        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            //Return POSITION_NONE to force recreate fragments
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Uses the same layout choice and order as getTabTitle, so each page matches its
            // title. ScoreFragment gets only the data path, while the other fragments get the
            // current card.
            switch (getTabCount()) {
                case 2:
                    switch (position) {
                        case 0:
                            // StreamFragment also gets the header status from Matches, which is
                            // available before any card has loaded.
                            fragment = StreamFragment.newInstance(miniScoreCard, matches.getHeader().getStatus());
                            break;
                        case 1:
                            fragment = TeamFragment.newInstance(miniScoreCard);
                            break;
                    }
                    break;
                case 4:
                    switch (position) {
                        case 0:
                            fragment = StreamFragment.newInstance(miniScoreCard, matches.getHeader().getStatus());
                            break;
                        case 1:
                            fragment = InActionFragment.newInstance(miniScoreCard);
                            break;
                        case 2:
                            fragment = ScoreFragment.newInstance(matches.getData_path());
                            break;
                        case 3:
                            fragment = TeamFragment.newInstance(miniScoreCard);
                            break;
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show total pages.
            return getTabCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }

    final Handler  handler = new Handler();
    /**
     * The field starts as an idle Timer so the first cancel call has one to act on. A cancelled
     * Timer cannot schedule again, which is why startAutoRefresh replaces it.
     */
    private Timer timer = new Timer();

    @Override
    public void onPause() {
        refreshIcon.clearAnimation();
        // Removes the refresh icon that onResume added at index 0; adding it again while it still
        // had a parent would throw.
        toolbar.removeViewAt(0);
        // commentaryLoader was set by the load started in onCreate, so it is non-null by the first
        // pause.
        commentaryLoader.cancel(true);
        timer.cancel();
        // The interstitial is shown only when leaving the screen, and only if it has finished
        // loading.
        showInterstitial();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbar.addView(refreshIcon, 0);
        // Polling restarts on every resume, with its first load 30 s later.
        startAutoRefresh();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private AdView adView;

    private InterstitialAd interstitialAd;

    private void showInterstitial() {
        // Nothing is shown when the ad has not loaded yet, and no new load is requested.
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
