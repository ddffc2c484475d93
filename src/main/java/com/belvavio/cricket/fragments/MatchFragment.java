/*
 * Shows live matches as pager tabs, one for each non-empty group among T20, ODI and all other
 * match types, in that order. A network task fetches the match list on every resume, on a tap of
 * the toolbar refresh icon, on refresh(), and from a 30-second timer that each answer or error
 * restarts. Each successful answer replaces liveMatches, regroups it into the three lists, and
 * rebuilds every page. getTabCount, getTabTitle and the adapter's getItem all read those three
 * lists, so they must apply the same selection rules. onResume and onPause add and remove the
 * refresh icon on the activity's toolbar as a pair.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvavio.cricket.R;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.Refreshable;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.data.livematches.Matches;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MatchFragment extends Fragment implements NetworkCallback, Refreshable {
	/**
	 * Filled only by groupMatches. Types are compared ignoring case, and any type that is not T20
	 * or ODI goes into testMatches.
	 */
	private List<Matches> t20Matches;
	private List<Matches> odiMatches;
	private List<Matches> testMatches;

	private Context context;
	private ViewPager viewPager;
	private LiveMatches liveMatches;
	private MatchPagerAdapter pagerAdapter;
	private Toolbar toolbar;
	private TabLayout tabLayout;
	/**
	 * TimerTask.run executes on the Timer's own thread, so the auto-refresh posts through this
	 * handler to run the toast and the fetch on the thread whose Looper the handler was created
	 * with.
	 */
	final Handler handler = new Handler();
	private ImageView refreshIcon;
	private Animation refreshAnimation;
	private NetworkTask currentTask;

	private Timer timer = new Timer();

	private boolean refreshEnabled = true;

	/**
	 * The matches travel as a Parcelable argument under "liveMatches", and onCreate reads them
	 * back under the same key.
	 */
	public static MatchFragment newInstance(LiveMatches liveMatches) {
		MatchFragment fragment = new MatchFragment();
		Bundle args = new Bundle();
		args.putParcelable("liveMatches", liveMatches);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			liveMatches = getArguments().getParcelable("liveMatches");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_match, container, false);
		context = getActivity();

		// The toolbar belongs to the hosting activity, not to this fragment's layout, and the
		// refresh icon is added to it only while the fragment is resumed.
		toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		refreshAnimation = AnimationUtils.loadAnimation(context,R.anim.myprogressintermediate);
		// The cast requires an AppCompatActivity host that has a support action bar. Its themed
		// context gives the icon the toolbar's theme.
		refreshIcon = new ImageView(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());
		refreshIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_refresh));
		 Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,Toolbar.LayoutParams.WRAP_CONTENT,Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		 layoutParams.rightMargin = 40;

		 refreshIcon.setLayoutParams(layoutParams);

		// With no argument, an empty LiveMatches gives three empty lists and therefore zero tabs.
		if (liveMatches == null) {
			liveMatches = new LiveMatches();
		}
		// Grouping has to run before the adapter is attached, because getCount reads the sizes of
		// the lists.
		groupMatches();

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		if (viewPager != null) {
			FragmentManager fragmentManager = getChildFragmentManager();
			pagerAdapter = new MatchPagerAdapter(fragmentManager);
			viewPager.setAdapter(pagerAdapter);
			// A limit of 3 keeps every possible tab alive, since there are at most three groups.
			viewPager.setOffscreenPageLimit(3);
		}

		refreshIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMatches();
				AppUtils.logAction("LiveMatch mannual refresh",getActivity());
			}
		});

		tabLayout = (TabLayout) view.findViewById(R.id.tabs);
		// The tab labels come from getPageTitle, which is getTabTitle.
		tabLayout.setupWithViewPager(viewPager);

		Toast.makeText(context, "Pull to refresh", Toast.LENGTH_SHORT).show();

		return view;

	}

	private void scheduleAutoRefresh() {
		final Runnable r = new Runnable() {
			public void run() {

				try {

					Toast.makeText(context, "Refreshing Score", Toast.LENGTH_SHORT).show();
					fetchMatches();
					AppUtils.logAction("Livematch autorefresh",getActivity());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		TimerTask doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(r);
			}
		};
		// A cancelled java.util.Timer cannot schedule again, so each reschedule cancels the earlier
		// Timer and makes a fresh one.
		timer.cancel();
		timer = new Timer();
		// The first run happens 30000 ms after scheduling and then repeats every 30000 ms until
		// the next cancel.
		timer.schedule(doAsynchronousTask, 30000, 30000);
	}

	private void fetchMatches() {
		// A fetch still running is cancelled, so only the newest one can answer.
		if (currentTask != null)
			currentTask.cancel(true);
		currentTask = new NetworkTask(context,this,"http://mapps.cricbuzz.com/cbzios/match/livematches","GET"," ");
		currentTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();

		fetchMatches();
		// The icon goes in at child index 0, and onPause removes whatever view is at that index.
		toolbar.addView(refreshIcon,0);
	}

	@Override
	public void onPause() {
		super.onPause();
		refreshIcon.clearAnimation();
		// This relies on the icon still being the first toolbar child.
		toolbar.removeViewAt(0);
		if(currentTask!=null){
			currentTask.cancel(true);
		}
		// Stops auto-refresh while paused. After the fetch in onResume succeeds or fails, the
		// timer is scheduled again.
		timer.cancel();
		refreshEnabled = false;
	}

	@Override
	public void refresh() {
		// fetchMatches cancels the fetch still running.
		timer.cancel();
		fetchMatches();
		AppUtils.logAction("Livematch pull to refresh",getActivity());
	}

	@Override
	public void onPrepare() {
		// The spinning animation runs until onSuccess, showError or onPause clears it.
		refreshIcon.startAnimation(refreshAnimation);
	}

	@Override
	public void onSuccess(String result) {
		liveMatches=JsonParser.parseLiveMatches(result);
		groupMatches();

		groupMatches();
		// Because getItemPosition returns POSITION_NONE, this recreates every page, so the new
		// lists reach new LiveMatchesFragment instances.
		pagerAdapter.notifyDataSetChanged();
		refreshIcon.clearAnimation();
		scheduleAutoRefresh();
	}

	private void groupMatches() {
		odiMatches = new ArrayList<>();
		testMatches = new ArrayList<>();
		t20Matches = new ArrayList<>();

		if(liveMatches.getMatches()!=null)
		for(Matches match : liveMatches.getMatches()){
			// Each match must have a header with a non-null type. For example, "t20" goes to
			// t20Matches, while "TEST" or any other text goes to testMatches.
			if(match.getHeader().getType().equalsIgnoreCase("T20")){
				t20Matches.add(match);
			}else if(match.getHeader().getType().equalsIgnoreCase("ODI")){
				odiMatches.add(match);
			}else{
					testMatches.add(match);
			}
		}
	}

	@Override
	public void showError(int code, String errorMsg, String url) {

		// The dialog receives this fragment as its callback, along with the failed URL.
		AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMsg);
		refreshIcon.clearAnimation();
		// refresh cancelled the timer, so auto-refresh starts again after a failed fetch too.
		scheduleAutoRefresh();

		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRetry() {

	}

	public class MatchPagerAdapter extends FragmentStatePagerAdapter {

		public MatchPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int index) {

			List<Matches> matches=new ArrayList<>();
			// Page selection depends on which groups are non-empty. For example, with T20 empty
			// and ODI and test filled, the count is 2. Index 0 falls back to odiMatches, and index
			// 1 gets testMatches because its check needs both ODI and T20. With only T20 and test,
			// index 0 is t20Matches and index 1 is testMatches.
			switch (getTabCount()){
				case 1:
					matches = odiMatches.size()>0 ? odiMatches : (t20Matches.size() > 0 ? t20Matches : testMatches );
					break;
				case 2:
					switch (index){
						case 0:
							matches = t20Matches.size()>0 ? t20Matches : odiMatches;
							break;
						case 1:
							matches = odiMatches.size()>0 && t20Matches.size()>0 ? odiMatches : testMatches ;
							break;
					}
					break;
				case 3:
					switch (index){
						case 0:
							matches = t20Matches;
							break;
						case 1:
							matches = odiMatches;
							break;
						case 2:
							matches = testMatches;
							break;
					}
					break;
			}
			return LiveMatchesFragment.newInstance(matches);
		}

		@Override
		public int getCount() {
			return getTabCount();
		}


		@Override
		public CharSequence getPageTitle(int position) {

			return getTabTitle(position);
		}

	}

	/**
	 * The titles mirror getItem's choices case by case, so both must change together. A count of 0
	 * gives an empty title.
	 */
	public String getTabTitle(int position) {

		String title="";
			switch (getTabCount()){
				case 1:
						title = odiMatches.size()>0 ? "ODI" : (t20Matches.size()>0 ? "T20" : "TEST");
					break;
				case 2:
					switch (position){
						case 0:
							title = t20Matches.size()>0 ? "T20" : "ODI";
							break;
						case 1:
							title = odiMatches.size()>0 && t20Matches.size()>0 ? "ODI" : "TEST";
							break;
					}
					break;
				case 3:
					switch (position){
						case 0:
							title = "T20";
							break;
						case 1:
							title = "ODI";
							break;
						case 2:
							title = "TEST";
							break;
					}
					break;
			}
		return title;
	}

	/**
	 * The result is 0 to 3, and it requires groupMatches to have run so that the lists are not
	 * null.
	 */
	public int getTabCount() {

		int count = 0;
		if (t20Matches.size() > 0) count++;
		if (odiMatches.size() > 0) count++;
		if (testMatches.size() > 0) count++;
		return count;
	}
}
