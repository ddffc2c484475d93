/*
 * Lists the matches of one series, split by format into tabs. loadSchedule fetches a full schedule
 * feed with a NetworkTask. onSuccess parses it, keeps only matches whose series id equals the
 * "seriesId" extra, and sorts them into test, ODI and remaining lists before installing a fresh
 * pager adapter. The adapter, getTypeTitle and getPageCount all read those three lists, so each
 * page's fragment and its tab title follow one ordering based on which lists are non-empty. The
 * tab strip stays hidden until a response has been handled.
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
import android.view.View;

import com.belvavio.cricket.data.schedule.Matches;
import com.belvavio.cricket.data.schedule.Schedule;
import com.belvavio.cricket.fragments.ScheduleMatchFragment;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends AppCompatActivity implements
		NetworkCallback {

	private TabLayout tabLayout;
	/**
	 * Application context, handed to the network task and to the no-connection dialog.
	 */
	private Context context;

	private AdView adView;
	private InterstitialAd interstitialAd;

	private NetworkTask scheduleTask;
	/**
	 * Filter key matched against each match's series id in onSuccess.
	 */
	private String seriesId;

	private ViewPager viewPager;
	private ScheduleFragmentAdapter pagerAdapter;

	private List<Matches> odiMatches;
	private List<Matches> testMatches;
	private List<Matches> t20Matches;

	/**
	 * Stays null until a response is parsed; onResume uses that to decide whether to fetch again.
	 */
	private Schedule schedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_bar_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		context = getApplicationContext();

		Bundle bundle = getIntent().getExtras();
		String seriesName = bundle.getString("seriesName");
		seriesId = bundle.getString("seriesId");

		AppUtils.logScreenView("ScheduleActivity", this);
		loadSchedule();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Schedule");
		getSupportActionBar().setSubtitle(seriesName);
		
		// The lists must exist before the adapter is built below, because getCount calls
		// getPageCount, which reads their sizes.
		odiMatches = new ArrayList<>();
		testMatches = new ArrayList<>();
		t20Matches = new ArrayList<>();
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		if (viewPager != null) {
			pagerAdapter = new ScheduleFragmentAdapter(
					getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOffscreenPageLimit(3);
		}
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// With all three lists still empty there is one blank page, so the tabs stay hidden until
		// onSuccess.
		tabLayout.setVisibility(View.GONE);

		loadSchedule();
		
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
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each call replaces scheduleTask with a new task, so onPause and onResume only act on the
	 * latest request; the URL is fixed and filtering happens in onSuccess.
	 */
	private void loadSchedule() {
		scheduleTask = new NetworkTask(
				context,
				this,
				"http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json",
				"GET", " ");
		scheduleTask.execute();
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		schedule = JsonParser.parseSchedule(result);
		List<Matches> matches = schedule.getMatches();
		
		// New lists are created on every response, so a repeated load replaces the earlier
		// grouping instead of appending to it.
		odiMatches = new ArrayList<>();
		testMatches = new ArrayList<>();
		t20Matches = new ArrayList<>();
		
		for (Matches m : matches) {
			if (m.getSeriesid().equals(seriesId)) {
				// Type "1" goes to tests, "2" to ODIs and any other value to T20; for example, a
				// match of this series with type "3" lands in t20Matches.
				if (m.getMatchTypeId().equalsIgnoreCase("1")) {
					testMatches.add(m);
				} else if (m.getMatchTypeId().equalsIgnoreCase("2")) {
					odiMatches.add(m);
				} else {
					t20Matches.add(m);
				}
			}
		}// end for loop
		
		if (viewPager != null) {
			// A new adapter is set instead of notifying the old one, so the page count and every
			// page are rebuilt from the new lists; the offscreen limit equal to the page count
			// keeps every tab alive.
			pagerAdapter = new ScheduleFragmentAdapter(
					getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOffscreenPageLimit(getPageCount());
			tabLayout.setVisibility(View.VISIBLE);
			tabLayout.setupWithViewPager(viewPager);
		}
	}

	@Override
	public void showError(int code, String errorMsg, String url) {
		// Passes this activity as the callback, together with the failed url, to the shared
		// no-connection dialog.
		AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMsg);
	}

	public class ScheduleFragmentAdapter extends FragmentStatePagerAdapter {

		public ScheduleFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every existing page as changed on a data
			// refresh, so fragments are rebuilt rather than reused.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int index) {
			List<Matches> matches = new ArrayList<>();

			switch (index) {
			case 0:
				if(odiMatches.size()>0){
					matches = odiMatches;
				}else if(testMatches.size()>0){
					matches = testMatches;
				}else{
					matches = t20Matches;
				}
				break;

			case 1:
				switch (index) {
				case 0:
					if(odiMatches.size()>0){
						matches = odiMatches;
					}else{
						matches = testMatches;
					}
					break;

				case 1:
					if(testMatches.size()>0&&odiMatches.size()>0){
						matches = testMatches;
					}else{
						matches = t20Matches;
					}
					break;
				}
				break;

			case 2:
				switch (index) {
				case 0:
					matches = odiMatches;
					break;
				case 1:
					matches = testMatches;
					break;
				case 2:
					matches = t20Matches;
					break;
				}
				break;
			}
			return ScheduleMatchFragment.newInstance(matches);
		}

		@Override
		public int getCount() {
			return getPageCount();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from getTypeTitle so each tab label matches the list getItem chose for
			// that position.
			return getTypeTitle(position);
		}
	}

	/**
	 * Switches on the page count first, then the index, mirroring getItem's choices. Example: one
	 * page with only test matches gives "TEST"; three pages give ODI, TEST, T20. An index outside
	 * the cases yields an empty string.
	 */
	public String getTypeTitle(int index) {
		String title = "";
		switch (getPageCount()) {
		case 1:
			title = (odiMatches.size() > 0) ? "ODI": ((testMatches.size() > 0) ? "TEST" : "T20");
			break;
		case 2:
			switch (index) {
				case 0:
					title = (odiMatches.size() > 0) ? "ODI" : "TEST";
					break;
				case 1:
					title = (testMatches.size() > 0&& odiMatches.size() > 0) ? "TEST" : "T20";
					break;
			}
			break;
		case 3:
			switch (index) {
				case 0:
					title = "ODI";
					break;
				case 1:
					title = "TEST";
					break;
				case 2:
					title = "T20";
					break;
			}
			break;
		}
		return title;
	}

	/**
	 * Equals the number of non-empty lists, with a floor of one: start at 1, add one per non-empty
	 * list, then remove the extra one if any was added. Example: ODI and T20 non-empty gives
	 * 1+2=3, then 2; all empty stays 1.
	 */
	public int getPageCount() {
		int count = 1;
		count = (t20Matches.size() > 0) ? count + 1 : count;
		count = (odiMatches.size() > 0) ? count + 1 : count;
		count = (testMatches.size() > 0) ? count + 1 : count;
		count = (count > 1) ? count - 1 : count;
		return count;
	}

	@Override
	public void onRetry() {

	}
	
	@Override
	public void onPause() {
		// A request cancelled here before its response arrived is made again in onResume.
		scheduleTask.cancel(true);
		showInterstitialAd();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A parsed schedule is kept; only a cancelled request with nothing parsed yet triggers a
		// new fetch.
		if (scheduleTask.isCancelled() && schedule == null) {
			loadSchedule();
		}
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
	
	/**
	 * Guarded because the interstitial load from onCreate may not have completed.
	 */
	private void showInterstitialAd(){
		if(interstitialAd!=null&&interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

}
