/*
 * Fetches the full scorecard for one match and shows one innings at a time. onCreateView sets up
 * the list in a loading state, the four innings radio buttons and pull-to-refresh, and then starts
 * the request. onSuccess parses the JSON, shows the first innings, labels a button for each
 * innings present and wires up innings switching. Pull-to-refresh goes to the host activity, which
 * must implement Refreshable and is held only between onAttach and onDetach. The chosen innings is
 * marked only by text color: its button uses one color and the other three use another.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.ScoreInningsAdapter;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.Refreshable;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.data.fullscore.FullScoreCard;

public class ScoreFragment extends Fragment implements NetworkCallback {
    private Context context;
    /**
     * Read from the arguments in onCreate and put into the request URL by loadScoreCard.
     */
    private String matchId;
    /**
     * The host activity, set in onAttach and cleared in onDetach. The swipe handler calls it, so
     * refreshing relies on the fragment being attached.
     */
    private Refreshable listener;

    /**
     * Holds the empty card made in onCreateView until onSuccess replaces it with the parsed
     * result.
     */
    private FullScoreCard scoreCard;

    private RecyclerView scoreRecyclerView;
    private LinearLayoutManager layoutManager;
    private ScoreInningsAdapter inningsAdapter;

    /**
     * One button per possible innings. onSuccess makes only the buttons whose innings has data
     * visible.
     */
    private RadioGroup inningsGroup;
    private RadioButton inning1Button;
    private RadioButton inning2Button;
    private RadioButton inning3Button;
    private RadioButton inning4Button;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * The id is stored under the key "miniScoreCard", and onCreate must read it back with the same
     * key.
     */
    public static ScoreFragment newInstance(String matchId) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        args.putString("miniScoreCard", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, matchId stays null and the replace call in loadScoreCard throws
        // NullPointerException. The fragment must therefore be created through newInstance.
        if (getArguments() != null) {
            matchId = getArguments().getString("miniScoreCard");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scorecard, container, false);
        context = getActivity();

        scoreRecyclerView = (RecyclerView) rootView.findViewById(R.id.matchList);
        scoreRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scoreRecyclerView.setLayoutManager(layoutManager);

        scoreCard = new FullScoreCard();
        // The adapter starts with no innings and no players, in its loading state. The list shows
        // loading until onSuccess swaps in an adapter with data.
        inningsAdapter = new ScoreInningsAdapter(context, null, scoreRecyclerView, null);
        inningsAdapter.setLoading(true);
        scoreRecyclerView.setAdapter(inningsAdapter);

        // The request starts here, and its answer comes back through onSuccess or showError.
        loadScoreCard();

        inningsGroup = (RadioGroup) rootView.findViewById(R.id.innings);
        inning1Button = (RadioButton) rootView.findViewById(R.id.inning1);
        inning2Button = (RadioButton) rootView.findViewById(R.id.inning2);
        inning3Button = (RadioButton) rootView.findViewById(R.id.inning3);
        inning4Button = (RadioButton) rootView.findViewById(R.id.inning4);
        // Innings one starts highlighted to match the first innings that onSuccess shows by
        // default. The other three use the plain color.
        inning1Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // The swipe indicator starts off. The first load is shown through the adapter's loading
        // state, not through the indicator.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does not reload anything inside this fragment. The host's refresh()
                // decides what happens.
                listener.refresh();
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return rootView;
    }

    private void loadScoreCard() {
        // The DATAPATH token is replaced by matchId exactly as given, with nothing added around
        // it, so matchId alone fills that part of the path.
        String url = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/DATAPATHscorecard.json".replace("DATAPATH", matchId);
        // Passing this fragment as the callback routes the response to onSuccess and failures to
        // showError.
        NetworkTask request = new NetworkTask(context, this, url, "GET", " ");
        request.execute();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(String json) {
        // The result is dereferenced right away, and its header is dereferenced in the format
        // check below. The parser must therefore return a non-null card that has a header whenever
        // innings are present.
        scoreCard = JsonParser.parseFullScoreCard(json);
        // When innings are missing, nothing on screen changes: the loading adapter stays, the
        // radio group keeps its layout visibility, and no switch handler is set.
        if (scoreCard.getInnings() != null) {
            // The first innings is shown by default, matching the button highlighted in
            // onCreateView.
            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getFirst(), scoreRecyclerView, scoreCard.getPlayers());
            inningsAdapter.setLoading(false);
            scoreRecyclerView.setAdapter(inningsAdapter);

            inningsGroup.setVisibility(View.VISIBLE);

            // The type comparison ignores case, so "TEST" and "test" both choose the shorter
            // labels. A label here is team, runs and wickets. For example, team "AUS" with 320
            // runs and 8 wickets gives "AUS 320/8".
            if (scoreCard.getHeader().getType().equalsIgnoreCase("TEST")) {
                // Each button is made visible only when its innings exists. Buttons for absent
                // innings keep whatever visibility they had, so a match with two innings shows two
                // labelled buttons.
                if (scoreCard.getInnings().getFirst() != null) {
                    inning1Button.setVisibility(View.VISIBLE);
                    inning1Button.setText(scoreCard.getInnings().getFirst().getBattingteam() + " " +
                            scoreCard.getInnings().getFirst().getRuns() + "/" +
                            scoreCard.getInnings().getFirst().getWickets());
                }
                if (scoreCard.getInnings().getSecond() != null) {
                    inning2Button.setVisibility(View.VISIBLE);
                    inning2Button.setText(scoreCard.getInnings().getSecond().getBattingteam() + " " +
                            scoreCard.getInnings().getSecond().getRuns() + "/" +
                            scoreCard.getInnings().getSecond().getWickets());
                }
                if (scoreCard.getInnings().getThird() != null) {
                    inning3Button.setVisibility(View.VISIBLE);
                    inning3Button.setText(scoreCard.getInnings().getThird().getBattingteam() + " " +
                            scoreCard.getInnings().getThird().getRuns() + "/" +
                            scoreCard.getInnings().getThird().getWickets());
                }
                if (scoreCard.getInnings().getFourth() != null) {
                    inning4Button.setVisibility(View.VISIBLE);
                    inning4Button.setText(scoreCard.getInnings().getFourth().getBattingteam() + " " +
                            scoreCard.getInnings().getFourth().getRuns() + "/" +
                            scoreCard.getInnings().getFourth().getWickets());
                }
            } else {
                // Other formats append the overs in parentheses with no space before them. For
                // example, "IND" with 287 runs for 6 wickets in 50 overs gives "IND 287/6(50)".
                if (scoreCard.getInnings().getFirst() != null) {
                    inning1Button.setVisibility(View.VISIBLE);
                    inning1Button.setText(scoreCard.getInnings().getFirst().getBattingteam() + " " +
                            scoreCard.getInnings().getFirst().getRuns() + "/" +
                            scoreCard.getInnings().getFirst().getWickets() + "(" +
                            scoreCard.getInnings().getFirst().getOvers() + ")");
                }
                if (scoreCard.getInnings().getSecond() != null) {
                    inning2Button.setVisibility(View.VISIBLE);
                    inning2Button.setText(scoreCard.getInnings().getSecond().getBattingteam() + " " +
                            scoreCard.getInnings().getSecond().getRuns() + "/" +
                            scoreCard.getInnings().getSecond().getWickets() + "(" +
                            scoreCard.getInnings().getSecond().getOvers() + ")");
                }
                if (scoreCard.getInnings().getThird() != null) {
                    inning3Button.setVisibility(View.VISIBLE);
                    inning3Button.setText(scoreCard.getInnings().getThird().getBattingteam() + " " +
                            scoreCard.getInnings().getThird().getRuns() + "/" +
                            scoreCard.getInnings().getThird().getWickets() + "(" +
                            scoreCard.getInnings().getThird().getOvers() + ")");
                }
                if (scoreCard.getInnings().getFourth() != null) {
                    inning4Button.setVisibility(View.VISIBLE);
                    inning4Button.setText(scoreCard.getInnings().getFourth().getBattingteam() + " " +
                            scoreCard.getInnings().getFourth().getRuns() + "/" +
                            scoreCard.getInnings().getFourth().getWickets() + "(" +
                            scoreCard.getInnings().getFourth().getOvers() + ")");
                }
            }

            // On each switch, all four buttons are recolored so only the checked one stands out. A
            // fresh ScoreInningsAdapter is then built for the chosen innings, reusing the same
            // player list, attached to the list and refreshed.
            inningsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.inning1) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getFirst(), scoreRecyclerView, scoreCard.getPlayers());
                    } else if (checkedId == R.id.inning2) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getSecond(), scoreRecyclerView, scoreCard.getPlayers());
                    } else if (checkedId == R.id.inning3) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getThird(), scoreRecyclerView, scoreCard.getPlayers());
                    } else if (checkedId == R.id.inning4) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getFourth(), scoreRecyclerView, scoreCard.getPlayers());
                    }
                    // If checkedId matches none of the four ids, no new adapter is built. The
                    // current one is attached again with loading turned off.
                    inningsAdapter.setLoading(false);
                    scoreRecyclerView.setAdapter(inningsAdapter);
                    inningsAdapter.refreshData();
                }
            });

            inningsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.inning1) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getFirst(), scoreRecyclerView, scoreCard.getPlayers());
                    } else if (checkedId == R.id.inning2) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getSecond(), scoreRecyclerView, scoreCard.getPlayers());
                    } else if (checkedId == R.id.inning3) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getThird(), scoreRecyclerView, scoreCard.getPlayers());
                    } else if (checkedId == R.id.inning4) {
                        inning1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning3Button.setTextColor(getResources().getColor(R.color.score_display_color));
                        inning4Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                        if (scoreCard != null)
                            inningsAdapter = new ScoreInningsAdapter(context, scoreCard.getInnings().getFourth(), scoreRecyclerView, scoreCard.getPlayers());
                    }
                    inningsAdapter.setLoading(false);
                    scoreRecyclerView.setAdapter(inningsAdapter);
                    inningsAdapter.refreshData();
                }
            });
        }
    }

    @Override
    public void showError(int responseCode, String message, String url) {
        // A failed request opens the no-connection dialog with this fragment as the callback, the
        // same URL and the GET method. The dialog therefore has what it needs to repeat the
        // request.
        AppUtils.showNoConnectionDialog(context, this, url, "GET", "", message);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        try {
            // The host must implement Refreshable. Otherwise the cast fails and is rethrown with
            // the host's name in the message, so the problem surfaces at attach time rather than
            // on the first swipe.
            listener = (Refreshable) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        listener = null;
    }
}
