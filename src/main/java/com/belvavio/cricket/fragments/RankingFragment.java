/*
 * onCreateView wires the radio group, shows the checked table at once in its loading state and
 * starts the fetch. onSuccess parses the answer, refills the teams and players lists and shows the
 * checked table again. Each radio change and each arrival builds a fresh adapter over the same two
 * lists, with loading on while ranking is still null. onPause cancels the task, and showError
 * hands the failed url to the no-connection dialog with this fragment as the callback.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.PlayerRankingAdapter;
import com.belvavio.cricket.adapter.TeamRankingAdapter;
import com.belvavio.cricket.data.ranking.PlayerCurrentRanks;
import com.belvavio.cricket.data.ranking.Ranking;
import com.belvavio.cricket.data.ranking.TeamCurrentRank;
import com.belvavio.cricket.network.AppUtils;
import com.belvavio.cricket.network.JsonParser;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ranking feed and shows the team table or the player table, chosen by radio buttons.
 */
public class RankingFragment extends Fragment implements NetworkCallback {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RadioGroup rankingSelector;
    private RadioButton teamButton, playerButton;

    /**
     * Null until the first answer is parsed; showRanking and onResume both treat a non-null value
     * as "loaded".
     */
    private Ranking ranking;
    /**
     * Both lists are created once and handed to every new adapter, so onSuccess clears and refills
     * them in place rather than replacing them.
     */
    private List<TeamCurrentRank> teams = new ArrayList<>();
    private List<PlayerCurrentRanks> players = new ArrayList<>();
    private NetworkTask currentTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        context = getActivity();
        AppUtils.logScreenView("RankingFragment", getActivity());
        rankingSelector = (RadioGroup) view.findViewById(R.id.rankingTypes);
        teamButton = (RadioButton) view.findViewById(R.id.teamRanking);
        playerButton = (RadioButton) view.findViewById(R.id.playerRanking);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Called before the listener is set and before the fetch starts, so the table area shows a
        // loader even if the checked button never changes.
        showRanking(rankingSelector.getCheckedRadioButtonId());
        rankingSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showRanking(checkedId);
            }
        });

        // Started only after every view is bound, because onSuccess reads rankingSelector and
        // showRanking uses recyclerView and both buttons.
        loadRanking();
        return view;
    }

    private void loadRanking() {
        String url = "http://mapps.cricbuzz.com/cbzandroid/2.0/ranking.json";
        currentTask = new NetworkTask(context, this, url, "GET", " ");
        currentTask.execute();
    }

    /**
     * Builds a new adapter for the chosen table, as TeamFragment does for its two teams, and
     * highlights the chosen button. The table shows its loader until the ranking has arrived.
     */
    private void showRanking(int checkedId) {
        // Any id other than the player button, including -1 when no button is checked, falls
        // through to the team table.
        if (checkedId == R.id.playerRanking) {
            teamButton.setTextColor(getResources().getColor(R.color.score_display_color));
            playerButton.setTextColor(getResources().getColor(R.color.score_bg_header_color1));
            PlayerRankingAdapter adapter = new PlayerRankingAdapter(context, players, recyclerView);
            adapter.setLoading(ranking == null);
            recyclerView.setAdapter(adapter);
        } else {
            teamButton.setTextColor(getResources().getColor(R.color.score_bg_header_color1));
            playerButton.setTextColor(getResources().getColor(R.color.score_display_color));
            TeamRankingAdapter adapter = new TeamRankingAdapter(context, teams, recyclerView);
            adapter.setLoading(ranking == null);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled by onPause before its answer arrived is made again.
        if (currentTask.isCancelled() && ranking == null) {
            loadRanking();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cancelled state set here is what onResume checks with isCancelled when it decides
        // whether to fetch again.
        currentTask.cancel(true);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(String result) {
        // onSuccess relies on parseRanking returning a Ranking. Its teams or players may each be
        // null, and a null part leaves its list empty.
        ranking = JsonParser.parseRanking(result);
        // Clearing first makes a second answer replace the rows instead of appending to them.
        teams.clear();
        players.clear();
        if (ranking.getTeams() != null) {
            teams.addAll(ranking.getTeams());
        }
        if (ranking.getPlayers() != null) {
            players.addAll(ranking.getPlayers());
        }
        // Rebuilding the checked table now that ranking is non-null creates an adapter with
        // loading off, showing the new rows.
        showRanking(rankingSelector.getCheckedRadioButtonId());
    }

    @Override
    public void showError(int flag, String errorMessage, String url) {
        AppUtils.showNoConnectionDialog(context, this, url, "GET", "", errorMessage);
    }

    @Override
    public void onRetry() {

    }
}
