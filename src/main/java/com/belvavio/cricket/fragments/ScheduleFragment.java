package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.data.schedule.Schedule;
import com.belvavio.cricket.data.schedule.Series;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the schedule feed and lists its series through a child ScheduleSeriesFragment. Until
 * the answer arrives the child gets an empty list, which shows its loader.
 */
public class ScheduleFragment extends Fragment implements NetworkCallback {

	private Context context;
	private Schedule schedule;
	private NetworkTask currentTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schedule, container, false);
		context = getActivity();
		AppUtils.logScreenView("ScheduleFragment", getActivity());

		showSeries(new ArrayList<Series>());
		loadSchedule();
		return view;
	}

	/**
	 * Same feed URL as ScheduleActivity, which picks one series' matches out of it.
	 */
	private void loadSchedule() {
		currentTask = new NetworkTask(context, this,
				"http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json", "GET", " ");
		currentTask.execute();
	}

	private void showSeries(List<Series> seriesList) {
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.scheduleContainer,
				ScheduleSeriesFragment.newInstance(seriesList, schedule));
		fragmentTransaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A load cancelled by onStop before its answer arrived is made again.
		if (currentTask.isCancelled() && schedule == null)
			loadSchedule();
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled task skips onPostExecute, so no child fragment is swapped in after stop.
		currentTask.cancel(true);
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		schedule = JsonParser.parseSchedule(result);
		if (schedule != null && schedule.getSeries() != null) {
			showSeries(schedule.getSeries());
		}
	}

	@Override
	public void showError(int code, String errorMsg, String url) {
		AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMsg);
	}

	@Override
	public void onRetry() {

	}
}
