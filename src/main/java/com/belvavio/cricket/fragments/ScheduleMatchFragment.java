package com.belvavio.cricket.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.ScheduleMatchAdapter;
import com.belvavio.cricket.data.schedule.Matches;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the scheduled matches passed in at creation (one format of one series), with no network
 * request of its own.
 */
public class ScheduleMatchFragment extends Fragment {
    private List<Matches> matches;
    private RecyclerView recyclerView;
    private ScheduleMatchAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The list must be an ArrayList, or the cast throws ClassCastException.
     */
    public static ScheduleMatchFragment newInstance(List<Matches> matches) {
        ScheduleMatchFragment fragment = new ScheduleMatchFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) matches);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matches = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_point_table, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScheduleMatchAdapter(matches);

        // ScheduleActivity shows one empty page until its feed answer arrives: a loader there.
        if (matches.size() > 0)
            adapter.setLoading(false);
        else adapter.setLoading(true);

        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
