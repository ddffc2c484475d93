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
import com.belvavio.cricket.adapter.CommentaryAdapter2;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.VisibleItemFinder;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.data.overbyover.Commline;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one innings' commentary, fetched in pages of 20 overs and counting down from the latest
 * page.
 */
public class MiniCommantaryFragment extends Fragment implements NetworkCallback{

	private MiniScoreCard scoreCard;
	private List<Commline> commentary;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private Context context;
	private CommentaryAdapter2 adapter;
	private SwipeRefreshLayout swipeRefresh;
	int visibleItemCount;
	int totalItemCount ;
	private NetworkTask currentTask;
private  VisibleItemFinder scrollHelper;
	int firstVisibleItem;
	 private int previousTotal = 0;

	 private boolean loading = true;
	 private int visibleThreshold = 1;
	private int inningNo;
	private int remainingPages;

	 public static MiniCommantaryFragment newInstance(MiniScoreCard scoreCard, int inningno) {
		MiniCommantaryFragment fragment = new MiniCommantaryFragment();
		Bundle args = new Bundle();
		args.putParcelable("miniscorecard", scoreCard);
		args.putInt("inningno", inningno);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			try{
			scoreCard = getArguments().getParcelable("miniscorecard");
			inningNo = getArguments().getInt("inningno");
			}catch(Exception e){
				e.printStackTrace();
				
				getActivity().finish();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
		
		context = getActivity();
		recyclerView = (RecyclerView)view.findViewById(R.id.matchList);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		if(commentary==null)
		{
			commentary=new ArrayList<Commline>();
		}
		// one page holds 20 overs of commentary
		if(inningNo%2!=Integer.parseInt(scoreCard.getHeader().getNoOfIngs())%2){
			// Innings of the other parity than the current one are the bowling team's and use its
			// overs; the batting side's use overs. For example, "37.4" gives 37.4 / 20 = 1.87,
			// which rounds up to 2 pages. The text must parse as a double.
			remainingPages=(int)Math.ceil(Double.parseDouble(scoreCard.getMiniscore().getBowlteamovers())/20);
		}else{
			remainingPages=(int)Math.ceil(Double.parseDouble(scoreCard.getMiniscore().getOvers())/20);
		}
		adapter = new CommentaryAdapter2(context, scoreCard,commentary,recyclerView);

		if(commentary.size() > 0)
			adapter.setLoading(false);
		else
			adapter.setLoading(true);
		recyclerView.setAdapter(adapter);
		
		swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);
		swipeRefresh.setRefreshing(false);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh cancels the page request still running and discards the loaded
				// lines, the scroll state and the adapter, recomputes the page count, and starts
				// again from the latest page.
				currentTask.cancel(true);
				commentary=new ArrayList<>();
				previousTotal = 0; loading = true;
				if(inningNo%2!=Integer.parseInt(scoreCard.getHeader().getNoOfIngs())%2){
					remainingPages=(int)Math.ceil(Double.parseDouble(scoreCard.getMiniscore().getBowlteamovers())/20);
				}else{
					remainingPages=(int)Math.ceil(Double.parseDouble(scoreCard.getMiniscore().getOvers())/20);
				}
				
				adapter=new CommentaryAdapter2(context, scoreCard, commentary, recyclerView);

				if(commentary.size() > 0)
					adapter.setLoading(false);
				else
					adapter.setLoading(true);
				recyclerView.setAdapter(adapter);
				loadCommentary(scoreCard.getMatchId(), inningNo, remainingPages);	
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

				// loading ends once the item count grows more than one past previousTotal, which
				// then records the new count. After that, the check below loads the next page.
				if (loading&& totalItemCount > previousTotal + 1) {
					loading = false;
					previousTotal = totalItemCount;
				}
				if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
					if (remainingPages>0) {
						loadCommentary(scoreCard.getMatchId(), inningNo, remainingPages);
						loading = true; // page requested, wait until the list grows past previousTotal
					}else{
						// With no pages left it stays not loading, so scrolling never requests a page
						// number of 0.
						loading = false;
					}
				}
			}
		});

				loadCommentary(scoreCard.getMatchId(), inningNo, remainingPages);
		return view;
	}
	
	private void loadCommentary(String matchId, int inningNo, int remainingPagesCount) {

		String url = "http://mapps.cricbuzz.com/cbzios/match/MATCH_ID/mini-commentary/".replace("MATCH_ID", matchId);
				// The path ends in innings number and page count times 20. For example, innings 1
				// with 2 pages left gives ".../1/40".
				url += inningNo +"/"+ remainingPagesCount * 20;
		Log.i("MiniCommantaryFragment", "URL::::"+ url);
		currentTask = new NetworkTask(context, this,url,"GET"," ");
		currentTask.execute();
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(String result) {
		// parseCommlines must return a non-null list.
		List<Commline> moreCommentaries = JsonParser.parseCommlines(result);
		swipeRefresh.setRefreshing(false);

		// Decrements on every successful response, even an empty one. The loading row is cleared
		// when the final page arrives, with lines or without.
		remainingPages--;
		if(moreCommentaries.size()>0 ) {
			commentary.addAll(moreCommentaries);
		}
		if(remainingPages == 0)
			adapter.setLoading(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError(int code, String errorMsg, String url) {
		// Ends the loading state and the pull-to-refresh spinner so the list does not wait for a
		// page that failed.
		swipeRefresh.setRefreshing(false);
		adapter.setLoading(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRetry() {

	}

}
