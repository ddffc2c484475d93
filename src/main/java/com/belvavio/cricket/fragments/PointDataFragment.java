/*
 * Loads a points table from the URL passed as an argument and shows it as groups of team rows.
 * onCreateView starts the request. onSuccess then reads the raw JSON "group" object again, through
 * parseGroups, into a map from group key to team rows. The map is sorted by key, ignoring case,
 * and handed to a new PointTableAdapter. onPause cancels the request, and onResume sends it again
 * if it was cancelled before any groups arrived.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.PointTableAdapter;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.data.pointtable.Group;
import com.belvavio.cricket.data.pointtable.PointData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointDataFragment extends Fragment implements NetworkCallback {

	private PointData pointData;
	/**
	 * Stays null until parseGroups runs, and parseGroups then replaces it with a new map.
	 */
	private Map<String,List<Group>> groupMap;
	private Context context;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private PointTableAdapter adapter;
	private String url;

	private NetworkTask currentTask;

	/**
	 * The URL is stored under "url" and read in onCreate. A null URL reaches the NetworkTask
	 * unchanged.
	 */
	public static PointDataFragment newInstance(String url) {
		PointDataFragment fragment = new PointDataFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		url = getArguments().getString("url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_point_data,container, false);
		context = getActivity();

		recyclerView = (RecyclerView)view.findViewById(R.id.list);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		// Before any answer there is no group data, so the adapter starts with its loading row.
		if(pointData == null)
			pointData = new PointData();

		// groupMap can still be null here, because it is set only by a successful parse.
		adapter = new PointTableAdapter(context, groupMap, recyclerView);

		if(pointData.getGroup() != null)
			adapter.setLoading(false);
		else
			adapter.setLoading(true);

		recyclerView.setAdapter(adapter);
		
		loadPointData();
		return view;
	}

	private void loadPointData() {

		currentTask = new NetworkTask(context, this,url,"GET"," ");
		currentTask.execute();
	}

	@Override
	public void onResume() {
		// On the first resume, the task started in onCreateView has not been cancelled, so no
		// second request is sent.
		super.onResume();
		// A load cancelled by onPause before its answer arrived is made again.
		if (currentTask.isCancelled() && pointData.getGroup() == null)
			loadPointData();
	}

	@Override
	public void onPause() {
		super.onPause();
		currentTask.cancel(true);
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		// The parsed PointData is used only to test whether a group is present. The rows
		// themselves come from parsing the raw result again with org.json.
		pointData = JsonParser.parsePointData(result);
		if(pointData.getGroup()!=null){
			JSONObject groupObject;
			try {
				groupObject = new JSONObject(result).getJSONObject("group");
				parseGroups(groupObject);

			} catch (JSONException e) {
				// If the parse fails partway through, groupMap keeps the keys finished before the
				// failure, or stays null if the failure comes first.
				e.printStackTrace();
			}

		}
		// A new adapter is needed because parseGroups assigned a different map object than the one
		// the old adapter holds.
		adapter=new PointTableAdapter(context, groupMap, recyclerView);
		adapter.setLoading(false);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void showError(int code, String errorMsg, String url) {
		// The loading state is left unchanged, and the dialog receives this fragment as its
		// callback.
		adapter.notifyDataSetChanged();
		AppUtils.showNoConnectionDialog(context, this, url, "GET", "",errorMsg);
	}

	@Override
	public void onRetry() {

	}

	/**
	 * Keys are sorted ignoring case, so "b", "A", "c" becomes "A", "b", "c", and the LinkedHashMap
	 * keeps that order for display. Every field is required, and a missing or mistyped one throws
	 * JSONException, which ends the whole parse.
	 */
	public Map<String,List<Group>> parseGroups(JSONObject groupObject) throws JSONException{
		Iterator<?> iterator=groupObject.keys();
		groupMap = new LinkedHashMap<>();
		List list=new ArrayList();
		List<Group> groupList = null;
		while (iterator.hasNext()){
			list.add((String) iterator.next());
			Log.i("PointDataFragment", "--key:: "+iterator);
		}
		Collections.sort(list,new Comparator<String>() {
			public int compare(String o1, String o2) {
				return compareKeys(o1, o2);
			}

			public int compareKeys(String str1, String str2) {
				return str1.compareToIgnoreCase(str2);
			}
		});
		for(String key:(List<String>)list){
			// Each key gets its own list, which is stored under that key once all of its rows are
			// read.
			groupList = new ArrayList<>();
			JSONArray jsonArray = groupObject.getJSONArray(key);
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject object=jsonArray.getJSONObject(i);
				Group group = new Group();
				group.setTeamId(object.getInt("teamId"));
				group.setTeamName(object.getString("teamName"));
				group.setPlayed(object.getInt("played"));
				group.setWon(object.getInt("won"));
				group.setLost(object.getInt("lost"));
				group.setNoresults(object.getInt("noresults"));
				group.setTie(object.getInt("tie"));
				group.setPointsscored(object.getInt("pointsscored"));
				group.setRunrate(object.getString("runrate"));
				group.setDraw(object.getInt("draw"));
				group.setForValue(object.getString("forValue"));
				group.setQuotient(object.getDouble("quotient"));
				group.setAgainstValue(object.getString("againstValue"));
				groupList.add(group);
			}
			groupMap.put(key, groupList);

		}

		return groupMap;
	}


}
