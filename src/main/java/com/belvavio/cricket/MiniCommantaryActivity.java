/*
 * Shows over-by-over commentary for the MiniScoreCard passed in under "miniscorecard", with one
 * tab per innings. The tab count is the header's innings count. Each tab's fragment receives the
 * card and an innings number counting down from that count, so the first tab holds the latest
 * innings. Titles name the batting team on even tabs and the bowling team on odd tabs. A banner
 * and an interstitial are requested in onCreate, and the interstitial is shown on pause if it has
 * loaded.
 */
package com.belvavio.cricket;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.fragments.MiniCommantaryFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MiniCommantaryActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MiniCommentaryPagerAdapter pagerAdapter;
    private Context appContext;
    private MiniScoreCard miniScoreCard;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        appContext = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppUtils.logScreenView("MiniCommantaryActivity", this);
        // The intent must carry a card under "miniscorecard". MatchActivity sends one only when
        // the card's miniscore is present, and getInningsCount relies on that.
        miniScoreCard = getIntent().getExtras().getParcelable("miniscorecard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(miniScoreCard.getHeader().getMchDesc());
        getSupportActionBar().setSubtitle(miniScoreCard.getHeader().getMnum());
        Toast.makeText(this, "Pull to refresh", Toast.LENGTH_SHORT).show();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            pagerAdapter = new MiniCommentaryPagerAdapter(getSupportFragmentManager());
            // The adapter reads miniScoreCard, which is set above, so the card exists before any
            // page is built.
            viewPager.setAdapter(pagerAdapter);
            // getInningsCount gives 0 for a non-numeric innings count, so the screen opens with no
            // tabs.
            viewPager.setOffscreenPageLimit(getInningsCount());
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        adView = (AdView) findViewById(R.id.adView);
        // Test ads are served on the emulator, and the same request also loads the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Id));
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Parses the header's innings count as a decimal integer, so "3" gives 3; a value that does
     * not parse, or a null value, leaves 0. It reads the miniscore's team scores first, so the
     * card must have a miniscore.
     */
    private int getInningsCount() {
        int inningsCount = 0;
        int scoreCount = miniScoreCard.getMiniscore().getBatteamscore().length() > 0 ? 1 : 0;
        if (miniScoreCard.getMiniscore().getBowlteamscore().length() > 0) {
            scoreCount++;
        }
        try {
            inningsCount = Integer.parseInt(miniScoreCard.getHeader().getNoOfIngs());
        } catch (NumberFormatException e) {
        }
        return inningsCount;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mini_commantary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public class MiniCommentaryPagerAdapter extends FragmentStatePagerAdapter {

        public MiniCommentaryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            //Return POSITION_NONE to force recreate fragments
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Innings numbers run backwards from the count: with 3 innings, positions 0, 1 and 2
            // get innings 3, 2 and 1.
            return MiniCommantaryFragment.newInstance(miniScoreCard, getInningsCount() - position);

        }

        @Override
        public int getCount() {
            return getInningsCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Even positions compare team1's id with the batting team id, and odd positions
            // compare it with the bowling team id, ignoring case. A match gives team1's name,
            // otherwise team2's. If team1 is batting, the tabs read team1, team2, team1, team2,
            // and positions from 4 onward get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = miniScoreCard.getTeam1().getId().equalsIgnoreCase(miniScoreCard.getMiniscore().getBatteamid()) ? "" + miniScoreCard.getTeam1().getName() : "" + miniScoreCard.getTeam2().getName();
                    break;
                case 1:
                    title = miniScoreCard.getTeam1().getId().equalsIgnoreCase(miniScoreCard.getMiniscore().getBowlteamid()) ? "" + miniScoreCard.getTeam1().getName() : "" + miniScoreCard.getTeam2().getName();
                    break;
                case 2:
                    title = miniScoreCard.getTeam1().getId().equalsIgnoreCase(miniScoreCard.getMiniscore().getBatteamid()) ? "" + miniScoreCard.getTeam1().getName() : "" + miniScoreCard.getTeam2().getName();
                    break;
                case 3:
                    title = miniScoreCard.getTeam1().getId().equalsIgnoreCase(miniScoreCard.getMiniscore().getBowlteamid()) ? "" + miniScoreCard.getTeam1().getName() : "" + miniScoreCard.getTeam2().getName();
                    break;
            }
            return title;
        }
    }

    @Override
    public void onPause() {
        // Shows the interstitial on leaving the screen, but only if it has finished loading.
        showInterstitial();
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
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

    private AdView adView;

    private InterstitialAd interstitialAd;

    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
