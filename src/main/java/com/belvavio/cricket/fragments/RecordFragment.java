/*
 * One SeriesStatAdapter is created in onCreateView over the stats list and set to loading.
 * onSuccess refills that same list and turns loading off, so the view updates through
 * notifyDataSetChanged and no new adapter is built. Categories are appended batting first, then
 * bowling, then fastest, skipping any that is null. onPause cancels the fetch, and onResume
 * fetches again only while stats is empty.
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
import com.belvavio.cricket.adapter.SeriesStatAdapter;
import com.belvavio.cricket.data.records.Record;
import com.belvavio.cricket.data.records.Stat;
import com.belvavio.cricket.data.records.TopStats;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the records feed and lists its batting, bowling and fastest record categories; a tapped
 * category opens its table in SeriesStatsActivity.
 */
public class RecordFragment extends Fragment implements NetworkCallback {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SeriesStatAdapter adapter;
    /**
     * Handed to the adapter once, so it is changed only in place, and the adapter is told through
     * notifyDataSetChanged.
     */
    private List<Stat> stats = new ArrayList<>();
    private NetworkTask currentTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_table, container, false);
        context = getActivity();
        AppUtils.logScreenView("RecordFragment", getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SeriesStatAdapter(context, stats, recyclerView);
        adapter.setLoading(true);
        recyclerView.setAdapter(adapter);

        loadRecords();
        return view;
    }

    private void loadRecords() {
        String url = "http://mapps.cricbuzz.com/cbzandroid/2.0/records.json";
        currentTask = new NetworkTask(context, this, url, "GET", " ");
        currentTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled by onPause before its answer arrived is made again.
        if (currentTask.isCancelled() && stats.isEmpty()) {
            // An answer with no categories also leaves stats empty, so it counts as not loaded
            // here and is fetched again.
            loadRecords();
        }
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
        // Relies on parseRecord returning a Record. If its TopStats is null the list stays empty,
        // but the loader still stops below.
        TopStats topStats = JsonParser.parseRecord(result).getTopStats();
        // Clearing before the adds makes a repeated answer replace the categories rather than
        // duplicate them.
        stats.clear();
        if (topStats != null) {
            addStats(topStats.getBattingStats());
            addStats(topStats.getBowlingStats());
            addStats(topStats.getFastestStats());
        }
        // Loading turns off even when no category arrived, so an empty answer shows an empty list
        // rather than a spinner that never stops.
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null category list adds nothing, and the calls above keep their batting, bowling, fastest
     * order.
     */
    private void addStats(List<Stat> categories) {
        if (categories != null) {
            stats.addAll(categories);
        }
    }

    @Override
    public void showError(int flag, String errorMessage, String url) {
        AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMessage);
    }

    @Override
    public void onRetry() {

    }
}
