/*
 * Loads series statistics from the network and lets the user pick a series in a spinner to see its
 * stat types. onCreateView builds an empty list in a loading state and starts the request.
 * onSuccess fills in the stat types and the spinner's series names, and each spinner pick rebuilds
 * the StatTypeAdapter with the chosen SeriesDetails. The request field is shared with onPause and
 * onResume, which cancel it and start it again if no stat types have arrived.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.StatTypeAdapter;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.data.seriesstats.SeriesDetails;
import com.belvavio.cricket.data.seriesstats.SeriesStatMain;
import com.belvavio.cricket.data.seriesstats.StatType;

import java.util.ArrayList;
import java.util.List;

public class SeriesStatsFragment extends Fragment implements NetworkCallback {
    private Context context;
    private ArrayAdapter<String> spinnerAdapter;
    private SeriesStatMain seriesStats;

    private Spinner seriesSpinner;
    private RecyclerView recyclerView;
    private StatTypeAdapter statTypeAdapter;
    private LinearLayoutManager layoutManager;

    private List<StatType> statTypes;
    private List<SeriesDetails> seriesDetailsList;

    private SeriesDetails selectedSeries;
    private NetworkTask request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_series_stats, container, false);
        context = getActivity();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.stattypelist);

        seriesSpinner = (Spinner) rootView.findViewById(R.id.series_spinner);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        AppUtils.logScreenView("SeriesStatsFragment", getActivity());
        seriesStats = new SeriesStatMain();
        seriesDetailsList = new ArrayList<>();
        statTypes = new ArrayList<>();

        // No series has been picked yet, so selectedSeries is null here. The adapter stays in its
        // loading state until data arrives.
        statTypeAdapter = new StatTypeAdapter(context, statTypes, recyclerView, selectedSeries);
        statTypeAdapter.setLoading(true);
        recyclerView.setAdapter(statTypeAdapter);

        // The listener is set before the request starts, so it is ready by the time onSuccess
        // gives the spinner its items.
        seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes seriesDetailsList, and the spinner items follow the same order
                // because onSuccess builds both from the same getSeriesDetails list. Each pick
                // builds a new adapter instead of changing the old one.
                selectedSeries = seriesDetailsList.get(pos);
                statTypeAdapter = new StatTypeAdapter(context, statTypes, recyclerView, selectedSeries);
                statTypeAdapter.setLoading(false);
                recyclerView.setAdapter(statTypeAdapter);
                statTypeAdapter.refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        loadSeriesStats();

        return rootView;
    }

    private void loadSeriesStats() {
        String url = "http://opera.m.cricbuzz.com/cbzandroid/series-stats";
        request = new NetworkTask(context, this, url, "GET", " ");
        request.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // request is set in onCreateView, which runs before onResume, so it is present here. The
        // reload happens only when the last request was cancelled and no stat types were added. A
        // request that was cancelled after its data arrived is not repeated.
        if (request.isCancelled() && statTypes.isEmpty()) {
            loadSeriesStats();
        }
    }

    @Override
    public void onPause() {
        // The request is cancelled on every pause. onResume makes it again if no answer had
        // arrived.
        super.onPause();
        request.cancel(true);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(String json) {
        Log.i("SeriesStatsFragment", json);
        seriesStats = JsonParser.parseSeriesStats(json);

        // Each section is checked on its own. For example, a response with stat types but no
        // series details fills the list and leaves the spinner with no items.
        if (seriesStats.getSeries_stats() != null) {
            if (seriesStats.getSeries_stats().getStatsType() != null) {
                // statTypes is filled in place, and refreshData then asks the current adapter to
                // redraw with loading off.
                statTypes.addAll(seriesStats.getSeries_stats().getStatsType());
                statTypeAdapter.setLoading(false);
                statTypeAdapter.refreshData();
            }
            if (seriesStats.getSeries_stats().getSeriesDetails() != null) {
                seriesDetailsList.addAll(seriesStats.getSeries_stats().getSeriesDetails());
                List<String> seriesName = new ArrayList<>();
                for (SeriesDetails s : seriesStats.getSeries_stats().getSeriesDetails()) {
                    seriesName.add(s.getSeriesName());
                }
                spinnerAdapter = new ArrayAdapter<>(context, R.layout.view_spinner_item, seriesName);
                seriesSpinner.setAdapter(spinnerAdapter);
            }
        }
    }

    @Override
    public void showError(int responseCode, String message, String url) {
        // A failed request opens the no-connection dialog with this fragment as the callback, the
        // same URL and the GET method.
        AppUtils.showNoConnectionDialog(context, this, url, "GET", "", message);
    }

    @Override
    public void onRetry() {

    }
}
