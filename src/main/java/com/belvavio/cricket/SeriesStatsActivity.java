/*
 * Shows one series statistic, titled from the "statType" extra, as ODI, test and T20 tabs.
 * onCreate hides the tabs and fetches the "url" extra with a NetworkTask. onSuccess runs
 * parseStats, which puts one header row at the front of each of the three lists and appends the
 * rows of the matching JSON arrays, then shows the tabs and refreshes the pager. Because every
 * list starts with that header row, a format counts as having data only when its list holds more
 * than one entry. The adapter, getTypeTitle and getPageCount all apply that size > 1 test. Row
 * columns are keyed by the comma-separated "feedHeader" values, up to six.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belvavio.cricket.data.seriesstats.SeriesData;
import com.belvavio.cricket.fragments.StatDataFragment;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesStatsActivity extends AppCompatActivity implements
		NetworkCallback {

	private TabLayout tabLayout;
	private SeriesStatsFragmentAdapter pagerAdapter;
	private ViewPager viewPager;
	private Context context;

	/**
	 * After a parse, index 0 of each list is the shared header row and the data rows follow it.
	 */
	private List<SeriesData> t20Stats;
	private List<SeriesData> odiStats;
	private List<SeriesData> testStats;

	private NetworkTask statsTask;
	/**
	 * Kept so onResume can issue the same request again.
	 */
	private String statsUrl;

	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_bar_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		context = getApplicationContext();

		Bundle bundle = getIntent().getExtras();
		statsUrl = bundle.getString("url");
		// The subtitle is read under the key "series_name".
		String seriesName = bundle.getString("series_name");
		String statType = bundle.getString("statType");

		AppUtils.logScreenView("SeriesStatsActivity", this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(statType);
		getSupportActionBar().setSubtitle(seriesName);
		
		// Created before the adapter, whose getCount reads their sizes through getPageCount.
		t20Stats = new ArrayList<>();
		odiStats = new ArrayList<>();
		testStats = new ArrayList<>();

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		if (viewPager != null) {
			pagerAdapter = new SeriesStatsFragmentAdapter(
					getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOffscreenPageLimit(3);
		}
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// Before any data there is one empty page, so the tabs start hidden.
		tabLayout.setVisibility(View.GONE);

		loadStats(statsUrl);
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Id));
		interstitialAd.loadAd(adRequest);		
	}

	private void loadStats(String url) {
		// Replaces statsTask on every call, so onPause and onResume act on the latest request.
		statsTask = new NetworkTask(this, this, url, "GET", " ");
		statsTask.execute();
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

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		parseStats(result);
		// The tabs are shown even when parsing stopped early; notifyDataSetChanged, combined with
		// POSITION_NONE, rebuilds every page and re-reads the count.
		tabLayout.setVisibility(View.VISIBLE);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void showError(int code, String errorMsg, String url) {
		AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMsg);
	}

	public class SeriesStatsFragmentAdapter extends FragmentStatePagerAdapter {

		public SeriesStatsFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces fragments to be recreated on every data refresh instead of reused.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int index) {
			List<SeriesData> data = new ArrayList<>();
			switch (index) {
			case 0:
				if (odiStats.size() > 1) {
					data = odiStats;
				} else if (testStats.size() > 1) {
					data = testStats;
				} else {
					data = t20Stats;
				}
				break;

			case 1:
				switch (index) {
				case 0:
					if (odiStats.size() > 1) {
						data = odiStats;
					} else {
						data = testStats;
					}
					break;

				case 1:
					if (odiStats.size() > 1 && testStats.size() > 1) {
						data = testStats;
					} else {
						data = t20Stats;
					}
					break;
				}
				break;

			case 2:
				switch (index) {
				case 0:
					data = odiStats;
					break;
				case 1:
					data = testStats;
					break;
				case 2:
					data = t20Stats;
					break;
				}
				break;
			}
			return StatDataFragment.newInstance(data);
		}

		@Override
		public int getCount() {
			return getPageCount();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Labels come from getTypeTitle so they match the list getItem chose for the same
			// position.
			return getTypeTitle(position);
		}
	}

	/**
	 * Chooses by page count and index with the same size > 1 tests as getItem; with three pages
	 * the order is ODI, TEST, T20, and any other index gives an empty string.
	 */
	public String getTypeTitle(int index) {
		String title = "";
		switch (getPageCount()) {
		case 1:
			title = (odiStats.size() > 1) ? "ODI" : ((testStats.size() > 1) ? "TEST" : "T20");
			break;
		case 2:
			switch (index) {
			case 0:
				title = (odiStats.size() > 1) ? "ODI" : "TEST";
				break;
			case 1:
				title = (odiStats.size() > 1&& testStats.size() > 1) ? "TEST" : "T20";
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
	 * Counts lists holding more than the header row, with a floor of one. Example: ODI and T20
	 * have rows and tests only the header, so 1+1+1=3, then 2; before any parse, all lists are
	 * empty and the count is 1.
	 */
	public int getPageCount() {
		int count = 1;
		count = (t20Stats.size() > 1) ? count + 1 : count;
		count = (odiStats.size() > 1) ? count + 1 : count;
		count = (testStats.size() > 1) ? count + 1 : count;
		count = (count > 1) ? count - 1 : count;
		return count;
	}

	/**
	 * The "feedHeader" split gives the keys each row is read by, and the "header" split gives the
	 * display labels for the header row. The label count is bounded by the feedHeader count and
	 * capped at six; for example, feedHeader "Name,Runs" fills text1 and text2 from header[0] and
	 * header[1].
	 */
	public void parseStats(String data) {
		try {
			JSONObject mainOb = new JSONObject(data);
			JSONObject statOb = mainOb.getJSONObject("series-stats");
			String[] feedHeader = statOb.getString("feedHeader").split(",");
			String[] header = statOb.getString("header").split(",");

			SeriesData statHeader = new SeriesData();
			if (feedHeader.length > 0) {
				statHeader.setText1(header[0]);
			}
			if (feedHeader.length > 1) {
				statHeader.setText2(header[1]);
			}
			if (feedHeader.length > 2) {
				statHeader.setText3(header[2]);
			}
			if (feedHeader.length > 3) {
				statHeader.setText4(header[3]);
			}
			if (feedHeader.length > 4) {
				statHeader.setText5(header[4]);
			}
			if (feedHeader.length > 5) {
				statHeader.setText6(header[5]);
			}
			// The same SeriesData instance sits at index 0 of all three lists, so the header row
			// is shared by every tab.
			odiStats.add(statHeader);
			t20Stats.add(statHeader);
			testStats.add(statHeader);

			// A missing array key throws and ends parsing: if "Test" were absent, ODI rows would
			// be added while test and T20 kept only the header.
			JSONArray odiArray = statOb.getJSONArray("Odi");
			List<SeriesData> odi = parseStatRows(odiArray, feedHeader);
			odiStats.addAll(odi);

			JSONArray testArray = statOb.getJSONArray("Test");
			List<SeriesData> test = parseStatRows(testArray, feedHeader);
			testStats.addAll(test);

			JSONArray t20Array = statOb.getJSONArray("T20");
			List<SeriesData> t20 = parseStatRows(t20Array, feedHeader);
			t20Stats.addAll(t20);

			Log.i("SeriesStatsActivity", "odiSize:"+ odiStats.size()+ " t20size:"+t20Stats.size()+" test size:"+testStats.size());

		} catch (JSONException e) {
			// The exception is only printed; the lists keep whatever was added before it and
			// onSuccess still shows the tabs.
			e.printStackTrace();
		}
	}

	/**
	 * Builds one SeriesData per element with Id, img and textN taken from the value under
	 * feedHeader[N-1]. A missing key ends the loop through the exception and returns the rows
	 * built so far; an empty array gives an empty list.
	 */
	public List<SeriesData> parseStatRows(JSONArray array, String[] feedHeader) {
		List<SeriesData> statData = new ArrayList<SeriesData>();
		try {
			for (int i = 0; i < array.length(); i++) {
				SeriesData sData = new SeriesData();
				JSONObject statOb = array.getJSONObject(i);
				sData.setId(statOb.getString("Id"));
				sData.setImg(statOb.getString("img"));
				if (feedHeader.length > 0) {
					String text = statOb.getString(feedHeader[0]);
					sData.setText1(text);
				}
				if (feedHeader.length > 1) {
					String text = statOb.getString(feedHeader[1]);
					sData.setText2(text);
				}
				if (feedHeader.length > 2) {
					String text = statOb.getString(feedHeader[2]);
					sData.setText3(text);
				}
				if (feedHeader.length > 3) {
					String text = statOb.getString(feedHeader[3]);
					sData.setText4(text);
				}
				if (feedHeader.length > 4) {
					String text = statOb.getString(feedHeader[4]);
					sData.setText5(text);
				}
				if (feedHeader.length > 5) {
					String text = statOb.getString(feedHeader[5]);
					sData.setText6(text);
				}
				statData.add(sData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return statData;
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onPause() {
		// A request cancelled here before its response arrived is made again in onResume.
		statsTask.cancel(true);
		showInterstitialAd();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a parse t20Stats holds at least the header row, so a new fetch happens only when
		// the task was cancelled before parsing added anything.
		if (statsTask.isCancelled() && t20Stats.isEmpty()) {
			loadStats(statsUrl);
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
	
	private void showInterstitialAd(){
		// Guarded because the interstitial load from onCreate may not have completed.
		if(interstitialAd!=null&&interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}
}
