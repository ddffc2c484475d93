/*
 * Shows live matches as RecyclerView rows from a list held without copying. While showLoader is
 * true the only row is a progress wheel and the list is not read; once the caller clears the flag
 * and notifies, each position binds the match at the same index. Each match row gets a click
 * listener when it is created. At tap time the listener finds the row's adapter position through
 * the RecyclerView and passes that match to MatchActivity as a parcelable. Scores come from
 * scores(), which flattens a side's innings list into one line.
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.MatchActivity;
import com.belvavio.cricket.R;
import com.belvavio.cricket.data.livematches.Innings;
import com.belvavio.cricket.data.livematches.Matches;
import com.belvavio.cricket.data.livematches.TeamScore;
import com.belvavio.cricket.network.AppUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * One row per live match: series, match description, teams, both sides' scores and the status. A
 * match not started shows its start time instead of scores. Tapping a row opens MatchActivity
 * with the match under "matchdata". While the loader shows, the list is a single progress row.
 */
public class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Matches> matches;
    /**
     * Used only to turn a tapped view back into its adapter position.
     */
    private RecyclerView recyclerView;
    private final int viewTypeProgress = 0;
    private final int viewTypeMatch = 1;
    /**
     * Starts true, so until setShowLoader(false) is called the list shows just the progress row,
     * whatever matches holds.
     */
    private boolean showLoader = true;

    public MatchesAdapter(Context context, List<Matches> matches, RecyclerView recyclerView) {
        this.context = context;
        this.matches = matches;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == viewTypeMatch) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_match, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time, not captured when the view is made,
                    // because the same view is rebound to other matches as the list scrolls.
                    int pos = recyclerView.getChildAdapterPosition(v);
                    Intent intent = new Intent(context, MatchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("matchdata", matches.get(pos));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            vh = new MatchHolder(view);
        } else {
            vh = new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchHolder) {
            MatchHolder matchHolder = (MatchHolder) holder;
            Matches match = matches.get(position);
            matchHolder.seriesName.setText(match.getSeries_name());
            matchHolder.matchDesc.setText(match.getHeader().getMatch_desc());
            matchHolder.teams.setText(match.getTeam1().getName() + " vs " + match.getTeam2().getName());
            // The state check ignores case, so "Preview" and "PREVIEW" both take this branch.
            // There the batting-score view holds the formatted start time and the bowling-score
            // view is hidden.
            if (match.getHeader().getState().equalsIgnoreCase("preview")) {
                matchHolder.batTeamScore.setText(AppUtils.formatTimestamp(match.getHeader().getStart_time()));
                matchHolder.bowTeamScore.setVisibility(View.GONE);
            } else {
                matchHolder.batTeamScore.setText(AppUtils.getBatTeamShortName(match) + " " + scores(match.getBat_team()));
                matchHolder.bowTeamScore.setText(AppUtils.getBowlTeamShortName(match) + " " + scores(match.getBow_team()));
                // Visibility is set back explicitly because a holder last bound to a preview match
                // would otherwise keep its bowling-score view hidden.
                matchHolder.bowTeamScore.setVisibility(View.VISIBLE);
            }
            matchHolder.status.setText(match.getHeader().getStatus());
        } else {
            ((ProgressHolder) holder).progressWheel.spin();
        }
    }

    /**
     * A side's innings joined by " & ", the overs of the latest in brackets: "245/10 & 80/3
     * (20.3)". Empty for a side yet to bat.
     */
    private String scores(TeamScore side) {
        String text = "";
        List<Innings> innings = side.getInnings();
        // Each pass appends score/wickets, with " & " before every innings but the first. A single
        // innings of 150 for 4 after 30.2 overs ends up as "150/4 (30.2)".
        for (int i = 0; i < innings.size(); i++) {
            text += (i > 0 ? " & " : "") + innings.get(i).getScore() + "/" + innings.get(i).getWkts();
        }
        // Guards the last-index lookup, since an empty innings list would make the index -1. A
        // side yet to bat returns "", so its line reads just its short name and a space.
        if (innings.size() > 0) {
            text += " (" + innings.get(innings.size() - 1).getOvers() + ")";
        }
        return text;
    }

    /**
     * Only stores the flag; the caller sets it before the adapter is attached.
     */
    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores the position: every row has the same type, progress while the loader shows and a
        // match otherwise.
        return showLoader ? viewTypeProgress : viewTypeMatch;
    }

    @Override
    public int getItemCount() {
        return showLoader ? 1 : matches.size();
    }

    public static class MatchHolder extends RecyclerView.ViewHolder {
        protected TextView seriesName, matchDesc, teams, batTeamScore, bowTeamScore, status;

        public MatchHolder(View v) {
            super(v);
            seriesName = (TextView) v.findViewById(R.id.seriesName);
            matchDesc = (TextView) v.findViewById(R.id.matchDesc);
            teams = (TextView) v.findViewById(R.id.teams);
            batTeamScore = (TextView) v.findViewById(R.id.batTeamScore);
            bowTeamScore = (TextView) v.findViewById(R.id.bowTeamScore);
            status = (TextView) v.findViewById(R.id.status);
        }
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;

        public ProgressHolder(View v) {
            super(v);
            progressWheel = (ProgressWheel) v.findViewById(R.id.progressBar);
        }
    }
}
