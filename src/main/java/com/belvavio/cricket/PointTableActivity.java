/*
 * Shows a series points table by passing the "url" extra from the launching intent to a
 * PointDataFragment in the fragment container, with "seriesName" as the toolbar subtitle. One
 * AdRequest is used to load both a banner and an interstitial. The banner follows the activity
 * lifecycle through pause, resume and destroy, and the interstitial is shown on each pause once it
 * has finished loading.
 */
package com.belvavio.cricket;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.belvavio.cricket.fragments.PointDataFragment;
import com.belvavio.cricket.network.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PointTableActivity extends AppCompatActivity{

	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_table);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		AppUtils.logScreenView("PointTableActivity",this);

		// getExtras is dereferenced directly, so the activity must be started with an extras
		// bundle carrying "url" and "seriesName".
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("url");
		String seriesName = bundle.getString("seriesName");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Point Table");
		getSupportActionBar().setSubtitle(seriesName);
		FragmentManager fm = getSupportFragmentManager();
		// replace keeps a single PointDataFragment in the container; when the activity is
		// recreated, onCreate runs again and swaps in a new fragment for the same url.
		fm.beginTransaction().replace(R.id.fragment,PointDataFragment.newInstance(url)).commit();
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Id));
		interstitialAd.loadAd(adRequest);
		
		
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
			// The Up arrow closes this screen; break still lets the call fall through to super,
			// whose return value is passed back.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		// Runs before the banner is paused, so a ready interstitial appears whenever the user
		// leaves or backgrounds this screen.
		showInterstitialAd();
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

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	private void showInterstitialAd(){
		// isLoaded guards show(), because the load started in onCreate may still be pending or may
		// not have succeeded.
		if(interstitialAd!=null&&interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

}
