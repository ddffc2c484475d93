/*
 * Shows a match scorecard's commentary lines in a vertical list and lets the user pull down to ask
 * the host activity for a reload. newInstance packs the scorecard and a status string into the
 * fragment arguments, and onCreate unpacks them. onCreateView then builds the list around a
 * CommentaryAdapter, using an empty MiniScoreCard if none arrived. onAttach captures the host as a
 * Refreshable, and the swipe gesture calls it, so this fragment never fetches data itself.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.CommentaryAdapter;
import com.belvavio.cricket.network.Refreshable;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;

/**
 * Stream fragment
 */
public class StreamFragment extends Fragment
{

    private MiniScoreCard miniScoreCard;
    private String status = "";
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private Refreshable listener;

    /**
     * Values travel through the argument Bundle so that Android restores them when it re-creates
     * the fragment; the keys used here must match those read in onCreate.
     */
    public static StreamFragment newInstance (MiniScoreCard miniScoreCard, String status)
    {
        StreamFragment fragment = new StreamFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("miniScoreCard", miniScoreCard);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments, miniScoreCard stays null and status keeps its empty-string default;
        // onCreateView copes with the null card.
        if (getArguments() != null)
        {
            try
            {
                miniScoreCard =  getArguments().getParcelable("miniScoreCard");
                status = getArguments().getString("status");
            }
            catch (Exception e)
            {
                // Any failure while reading the arguments closes the whole host activity instead
                // of showing a half-built screen.
                e.printStackTrace();
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View  view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        // The activity serves as the context for both the layout manager and the adapter.
        context = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.matchList);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Ensures the adapter and the getCommlines call below always get a non-null card.
        if (miniScoreCard == null)
        {
            miniScoreCard = new MiniScoreCard();
        }
        final CommentaryAdapter commentaryAdapter = new CommentaryAdapter(context, miniScoreCard, miniScoreCard.getCommlines(), status, recyclerView);
        // Commentary lines show that data has arrived: a card with 0 lines puts the adapter in
        // loading mode, while one with 3 lines shows them directly.
        if (miniScoreCard.getCommlines().size() > 0)
        {
            commentaryAdapter.setLoading(false);
        }
        else
        {
            commentaryAdapter.setLoading(true);
        }
        recyclerView.setAdapter(commentaryAdapter);
        /**
         * swipe to refresh pulling
         */
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // The list starts with no refresh spinner visible.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh ()
            {
                // The pull gesture is forwarded to the host captured in onAttach.
                listener.refresh();
            }
        });
        // Configure the swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }

    /**
     * fragment attached; the host must implement Refreshable
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // Hosts that do not implement Refreshable fail at attach time with a message naming
            // the context, not later when the user swipes.
            listener = (Refreshable) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * detach
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity.
        listener = null;
    }

}
