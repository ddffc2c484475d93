/*
 * Shows a vertical list of series stat rows that arrive through the fragment arguments.
 * newInstance packs the rows into a Bundle under "list", onCreate unpacks them before any view
 * exists, and onCreateView binds them to a SeriesDataAdapter.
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
import com.belvavio.cricket.adapter.SeriesDataAdapter;
import com.belvavio.cricket.data.seriesstats.SeriesData;

import java.util.ArrayList;
import java.util.List;

public class StatDataFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private List<SeriesData> seriesData;
    private SeriesDataAdapter adapter;

    /**
     * The list must really be an ArrayList whose items are Parcelable, because the cast throws
     * otherwise.
     */
    public static StatDataFragment newInstance(List<SeriesData> seriesDataList) {
        StatDataFragment fragment = new StatDataFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) seriesDataList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without newInstance leaves seriesData null, and the size check in
        // onCreateView then throws. The fragment must therefore be created through newInstance.
        if (getArguments() != null) {
            seriesData = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stat_data, container, false);
        context = getActivity();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the unpacked rows together with the list view it will be attached
        // to.
        adapter = new SeriesDataAdapter(context, seriesData,  recyclerView);

        // An empty list leaves the adapter in its loading state. A list holding only the header
        // row shows that row.
        if (seriesData.size() > 0)
            adapter.setLoading(false);
        else adapter.setLoading(true);

        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
