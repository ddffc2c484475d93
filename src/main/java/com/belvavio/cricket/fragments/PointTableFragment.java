/*
 * Fetches a points-table series list from a fixed URL and shows it through SeriesAdapter. The
 * adapter holds the seriesData list, which onSuccess clears and refills before notifying it.
 * onStop cancels the request, and onResume sends it again if it was cancelled before a table
 * arrived.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.SeriesAdapter;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.data.pointtable.Series;
import com.belvavio.cricket.data.pointtable.SeriesData;

import java.util.ArrayList;
import java.util.List;

public class PointTableFragment extends Fragment implements NetworkCallback {

	/**
	 * Replaced by every successful parse. Its points table being null means no table has arrived
	 * yet.
	 */
	private Series series;
	private List<SeriesData> seriesData;
	private Context context;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private SeriesAdapter adapter;
	private NetworkTask currentTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_point_table,container, false);
		context = getActivity();
		AppUtils.logScreenView("PointTableFragment", getActivity());
		recyclerView = (RecyclerView)view.findViewById(R.id.list);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		// series and seriesData are created together only once, so a recreated view gives its new
		// adapter the same list.
		if(series == null)
		{
			series = new Series();
			seriesData = new ArrayList<>();
		}
		adapter = new SeriesAdapter(context, seriesData, recyclerView);

		// Shows the loading row until a table arrives.
		if(series.getPointsTable() != null)
			adapter.setLoading(false);
		else
			adapter.setLoading(true);

		recyclerView.setAdapter(adapter);
		
		loadPointsTable();
		return view;
	}

	private void loadPointsTable() {
		String url = "http://mapps.cricbuzz.com/cricbuzz-android/series/points_table";
		currentTask = new NetworkTask(context, this,url,"GET"," ");
		currentTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A load cancelled by onStop before its answer arrived is made again.
		if (currentTask.isCancelled() && series.getPointsTable() == null)
			loadPointsTable();
	}

	@Override
	public void onStop() {
		super.onStop();
		currentTask.cancel(true);
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		series = JsonParser.parseSeries(result);
		if(series.getPointsTable() != null){
			adapter.setLoading(false);
			// A recreated view fetches the table again into the same list, so it is emptied first.
			seriesData.clear();
			seriesData.addAll(series.getPointsTable());
		}
		
		// If the answer has no points table, the list and the loading row stay as they were.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError(int code, String errorMsg, String url) {
		// The loading row is left as it is, and the dialog receives this fragment as its callback
		// together with the failed URL.
		adapter.notifyDataSetChanged();
		AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMsg);
	}

	@Override
	public void onRetry() {

	}
	
}
