/*
 * Shows shimmering splash text while the live-match feed loads, then opens MainActivity. onCreate
 * initializes the Mobile Ads SDK, starts a NetworkTask for the live-match URL and starts the
 * shimmer. onSuccess parses the response; when the result is not null, it hands the result to
 * MainActivity as the "liveMatches" parcelable and finishes, so Back does not return to the
 * splash.
 */
package com.belvavio.cricket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.google.android.gms.ads.MobileAds;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class SplashActivity extends AppCompatActivity implements
		NetworkCallback {

	private Shimmer shimmerAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ShimmerTextView tv = (ShimmerTextView) findViewById(R.id.shimmer_tv);
		shimmerAnimator = new Shimmer();

		MobileAds.initialize(this, "ca-app-pub-0000000000000000/1111111111");
		MobileAds.initialize(this, "ca-app-pub-0000000000000000/2222222222");

		String liveUrl = "http://mapps.cricbuzz.com/cbzios/match/livematches";
		Log.i("SplashActivity", "URL::" + liveUrl);
		Log.i("SplashActivity", "url:" + liveUrl);
		NetworkTask task = new NetworkTask(this, this, liveUrl, "GET", "");

		task.execute();
		// The animation is started after the request begins and keeps running on this screen until
		// the activity finishes.
		shimmerAnimator.start(tv);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_splash, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		LiveMatches matches = JsonParser.parseLiveMatches(result);
		// A null parse result leaves the splash on screen; nothing here navigates or requests the
		// feed again.
		if (matches != null) {
			Intent i = new Intent(SplashActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("liveMatches", matches);
			i.putExtras(bundle);
			startActivity(i);
			// finish drops the splash from the back stack once MainActivity has been started.
			finish();
		}

	}

	@Override
	public void showError(int code, String errorMsg, String url) {

	}



	@Override
	public void onRetry() {

	}

}
