/*
 * Displays a list of live matches passed in through the fragment arguments and delegates
 * pull-to-refresh to its parent fragment. newInstance stores the list as a parcelable ArrayList,
 * onCreate reads it back, and onCreateView builds the list view and adapter from it. The fragment
 * fetches nothing itself: a refresh gesture only calls parentListener.refresh(). parentListener is
 * set in onAttach and cleared in onDetach.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.MatchesAdapter;
import com.belvavio.cricket.network.Refreshable;
import com.belvavio.cricket.data.livematches.Matches;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchesFragment extends Fragment{
    private Context context;
    private RecyclerView matchList;
    private MatchesAdapter matchesAdapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private List<Matches> matches;
    private Refreshable parentListener;

    public static LiveMatchesFragment newInstance(List<Matches> liveMatches) {
        LiveMatchesFragment frag = new LiveMatchesFragment();
        Bundle bundle = new Bundle();
        // The cast to a raw ArrayList means callers must pass an ArrayList; any other List
        // implementation fails here with a ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList) liveMatches);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() !=null) {
            matches = getArguments().getParcelableArrayList("list");
            Log.i("LiveMatchesFragment", "--live matches size::" + matches.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        context = getActivity();

        matchList = (RecyclerView) view.findViewById(R.id.matchList);
        matchList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        // set the vertical scrolling
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        matchList.setLayoutManager(layoutManager);

        matchesAdapter = new MatchesAdapter(context, matches, matchList);
        // An empty list makes the adapter show the loader row instead of match rows.
        if(matches.size()>0){
            matchesAdapter.setShowLoader(false);
        }else {
            matchesAdapter.setShowLoader(true);
        }

        matchList.setAdapter(matchesAdapter);


        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefresh.setRefreshing(false);
        // The refresh listener is attached only when there are matches, so with an empty list a
        // pull-down gesture triggers no refresh call.
        if(matches.size()>0){
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    parentListener.refresh();
                }
            });
        }
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The parent fragment, not the activity, must implement Refreshable. If it does not,
            // the failed cast is rethrown with a message that names the context.
            parentListener = (Refreshable) getParentFragment();
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement swipreRefreshListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that a detached fragment keeps no reference to its former parent.
        parentListener = null;
    }
}
