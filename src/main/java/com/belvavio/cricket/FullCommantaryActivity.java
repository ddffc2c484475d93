/*
 * Displays the full commentary of one match. The MiniScoreCard passed in the launching intent
 * under "miniscorecard" supplies the toolbar title and subtitle from its header, and is handed
 * unchanged to a FullCommantaryFragment placed in the fragment container. A banner ad is loaded
 * into the layout and is paused, resumed and destroyed with the activity. An interstitial is also
 * requested, and its listener shows it as soon as it loads.
 */
package com.belvavio.cricket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.fragments.FullCommantaryFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FullCommantaryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Context appContext;
    private MiniScoreCard miniScoreCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_commantary);
        appContext = getApplicationContext();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppUtils.logScreenView("FullCommantaryActivity", this);
        // The launching intent must carry extras holding a MiniScoreCard under "miniscorecard";
        // its header is read straight away for the title, with no null check.
        miniScoreCard = getIntent().getExtras().getParcelable("miniscorecard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(miniScoreCard.getHeader().getMchDesc());
        getSupportActionBar().setSubtitle(miniScoreCard.getHeader().getMnum());


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FullCommantaryFragment fullCommantaryFragment = FullCommantaryFragment.newInstance(miniScoreCard);
        // replace swaps out whatever fragment already sits in R.id.fragment, so a recreated
        // activity still ends up with a single commentary fragment there.
        fragmentTransaction.replace(R.id.fragment, fullCommantaryFragment);
        fragmentTransaction.commit();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Id));
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
        // The interstitial shows itself the moment loading completes, at whatever point that
        // happens while this screen is open.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_full_commantary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow closes this screen and returns to the one that started it; the call
                // still falls through to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it only
        // runs while the activity is in the foreground.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    private InterstitialAd interstitialAd;
    private AdView adView;
}
