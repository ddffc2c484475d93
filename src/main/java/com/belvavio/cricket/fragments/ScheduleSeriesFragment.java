/*
 * Shows a vertical list of series that arrive through the fragment arguments. newInstance packs
 * the list into a Bundle, onCreate reads it back before any view exists, and onCreateView binds it
 * to a ScheduleSeriesAdapter in the list view.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.ScheduleSeriesAdapter;
import com.belvavio.cricket.data.schedule.Schedule;
import com.belvavio.cricket.data.schedule.Series;
import com.belvavio.cricket.network.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSeriesFragment extends Fragment {
    private Context context;
    private List<Series> seriesList;
    private RecyclerView recyclerView;
    private ScheduleSeriesAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The list must really be an ArrayList whose items are Parcelable, because the cast throws
     * otherwise.
     */
    public static ScheduleSeriesFragment newInstance(List<Series> seriesList, Schedule schedule) {
        ScheduleSeriesFragment fragment = new ScheduleSeriesFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) seriesList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here means seriesList is set before onCreateView runs. A fragment
        // built without newInstance leaves it null, and the size check in onCreateView then
        // throws, so the fragment must be made through newInstance.
        if (getArguments() != null) {
            seriesList = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_point_table, container, false);
        context = getActivity();
        AppUtils.logScreenView("ScheduleSeriesFragment", getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScheduleSeriesAdapter(context, seriesList, recyclerView);

        // Zero series puts the adapter in its loading state, and one or more turns loading off.
        // For example, three series give setLoading(false).
        if (seriesList.size() > 0)
            adapter.setLoading(false);
        else adapter.setLoading(true);

        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
