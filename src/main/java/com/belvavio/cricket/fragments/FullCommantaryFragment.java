/*
 * Shows the full commentary of one match as a list that loads further files while the user
 * scrolls. The match arrives through the fragment arguments. onCreateView builds the list and
 * adapter and starts the first fetch. NetworkTask then calls back into onSuccess, which appends
 * lines, or showError, which stops the loader. A scroll listener requests the next file number
 * once the end of the list comes into view, sharing page, loading and previousTotal with the
 * callbacks. Pull-to-refresh cancels the fetch held in fetchTask and starts again from file 1.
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
import com.belvavio.cricket.adapter.CommentaryAdapter;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.VisibleItemFinder;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.data.fullcommantary.FullComm;
import com.belvavio.cricket.data.miniscore.CommLines;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;

import java.util.ArrayList;
import java.util.List;

public class FullCommantaryFragment extends Fragment implements NetworkCallback{

    private MiniScoreCard miniScoreCard;
    private Context context;
    private RecyclerView recyclerView;
    private List<CommLines> commentaryLines;
    private SwipeRefreshLayout swipeRefresh;
    private CommentaryAdapter commentaryAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * page is the next file number to request. It starts at 1 and onSuccess raises it after every
     * response, so the scroll listener always asks for the file after the last one answered.
     */
    private int page;
    private NetworkTask fetchTask;

    /**
     * loading stays true from the moment a request is made until the item count exceeds
     * previousTotal by at least two. Only then does the scroll listener consider the end of the
     * list again.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 1;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private VisibleItemFinder scrollHelper;

    public static FullCommantaryFragment newInstance(MiniScoreCard miniScoreCard) {
        FullCommantaryFragment frag = new FullCommantaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("miniscorecard", miniScoreCard);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            try {
                // If reading the argument throws, the host activity is finished instead of showing
                // a fragment with no match.
                miniScoreCard = getArguments().getParcelable("miniscorecard");
            } catch (Exception e) {
                e.printStackTrace();
                getActivity().finish();
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.matchList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        // set the vertical scrolling
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The list is created only when absent, so a view rebuilt on the same fragment instance
        // keeps the lines it already holds.
        if (commentaryLines == null)
            commentaryLines = new ArrayList<>();

        page = 1;
        commentaryAdapter = new CommentaryAdapter(context, miniScoreCard, commentaryLines, "", recyclerView);
        commentaryAdapter.setLoadingMode(false);

        // The loader row is shown only while there are no lines to display.
        if (commentaryLines.size() > 0) {
            commentaryAdapter.setShowLoader(false);
        } else {
            commentaryAdapter.setShowLoader(true);
        }

        recyclerView.setAdapter(commentaryAdapter);


        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch still running is cancelled, a new list, adapter and scroll state
                // replace the old ones, and fetching restarts from file 1.
                // onSuccess appends to this new list.
                fetchTask.cancel(true);
                commentaryLines = new ArrayList<>();
                page = 1;
                previousTotal = 0; loading = true;
                commentaryAdapter = new CommentaryAdapter(context, miniScoreCard, commentaryLines, "", recyclerView);
                commentaryAdapter.setLoadingMode(false);

                if (commentaryLines.size() > 0) {
                    commentaryAdapter.setShowLoader(false);
                } else {
                    commentaryAdapter.setShowLoader(true);
                }

                recyclerView.setAdapter(commentaryAdapter);
                fetchComments(miniScoreCard.getMatchId(), page);
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                scrollHelper = VisibleItemFinder.create(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = scrollHelper.getFirstVisiblePosition();

                // Example: with previousTotal 0 and a first response that brings 20 items, 20 > 0
                // + 1, so loading clears and previousTotal becomes 20.
                if (loading && (totalItemCount > previousTotal + 1)) {
                    loading = false;
                    previousTotal = totalItemCount;
                }

                // load the next file once the end of the list comes into view
                if (!loading && ((totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold))) {
                    // Example: with 30 items, 8 visible and the first visible at position 21, 30 -
                    // 8 = 22 <= 21 + 1, so the next file is fetched. loading then stays true until
                    // the count grows again.
                    if (page > 0) {
                        fetchComments(miniScoreCard.getMatchId(), page);
                        loading = true;
                    } else {
                        loading = false;
                    }
                }

            }
        });

        fetchComments(miniScoreCard.getMatchId(), page);

        return view;
    }

    /**
     * Puts the match id and file number into the request template, then starts an asynchronous GET
     * whose result arrives in onSuccess or showError. The task is kept in fetchTask so that
     * pull-to-refresh can cancel it.
     */
    private void fetchComments(String id, int page) {
        String url = "http://mapps.cricbuzz.com/cbzandroid/1.0/fullComm.php?fileno=FILE_NO&matchPath=MATCH_ID";
        url = url.replace("MATCH_ID", id).replace("FILE_NO", page + "");

        Log.i("FullCommantaryFragment", "URL::::" + url);
        fetchTask = new NetworkTask(context, this, url, "GET", " ");
        fetchTask.execute();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(String result) {
        // New lines are appended to commentaryLines, the same list the adapter was given, so
        // calling notifyDataSetChanged is enough to show them.
        FullComm fullComm = JsonParser.parseFullComm(result);
        swipeRefresh.setRefreshing(false);
        // page advances even when the response holds no lines, so an empty file is not requested
        // again on the next scroll.
        page++;
        if (fullComm.getCommlines().size() > 0) {
            commentaryLines.addAll(fullComm.getCommlines());
        }
        // With 5 files, the loader is hidden by the response to file 5, which moves page to 6,
        // even when that file holds no lines.
        if (page > fullComm.getNoOfFiles()) {
            commentaryAdapter.setShowLoader(false);
        }
        commentaryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showError(int errorCode, String errorMessage, String url) {
        // On any error the loader row and the pull-to-refresh spinner are hidden and the list
        // redrawn. Lines already loaded are kept.
        swipeRefresh.setRefreshing(false);
        commentaryAdapter.setShowLoader(false);
        commentaryAdapter.notifyDataSetChanged();
    }
}
