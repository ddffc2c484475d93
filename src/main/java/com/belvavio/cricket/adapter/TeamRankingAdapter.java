/*
 * Feeds a RecyclerView with team ranking rows: one spinning progress row until setLoading(false),
 * then a header row at position 0 followed by one row per team. Position n above zero binds
 * teams.get(n - 1) and shows rank, match count, name, points, rating and a flag image that Glide
 * fetches from an address built from the team id. Header and data rows share one layout and one
 * view type, so each bind sets text, visibility, background and text color for the kind of row it
 * draws.
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavio.cricket.R;
import com.belvavio.cricket.data.ranking.TeamCurrentRank;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class TeamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TeamCurrentRank> teams;
    private RecyclerView recyclerView;
    private final int viewTypeProgress = 0;
    private final int viewTypeTeam = 1;
    /**
     * Starts true, so teams is not read until setLoading(false) is called; a notification is still
     * needed for the list to redraw.
     */
    private boolean loading = true;

    /**
     * Keeps the list reference without copying it, so later changes to the list appear on the next
     * count or bind.
     */
    public TeamRankingAdapter(Context context, List<TeamCurrentRank> teams, RecyclerView recyclerView) {
        this.context = context;
        this.teams = teams;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any other type, including the progress type 0, gets the progress layout.
        if(viewType == viewTypeTeam) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ranking_team, parent, false);
            vh = new TeamRankHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TeamRankHolder) {
            TeamRankHolder teamRankHolder = (TeamRankHolder) holder;

            // Row 0 is the header: with 10 teams the count is 11, and positions 1 to 10 read
            // indexes 0 to 9.
            if(position == 0) {
                teamRankHolder.rankView.setText("Rank");
                // The matches and flag views are hidden here and shown again in the data branch,
                // since a recycled holder can move between header and team rows.
                teamRankHolder.matchesView.setVisibility(View.GONE);
                teamRankHolder.countryView.setText("Country");
                teamRankHolder.pointsView.setText("Point");
                teamRankHolder.ratingView.setText("Rating");
                teamRankHolder.flagView.setVisibility(View.GONE);

                teamRankHolder.rowLayout.setBackgroundResource(R.color.score_bg_header_color2);

                teamRankHolder.rankView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                teamRankHolder.matchesView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                teamRankHolder.countryView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                teamRankHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                teamRankHolder.ratingView.setTextColor(context.getResources().getColor(R.color.score_header_color));
            } else {
                TeamCurrentRank team = teams.get(position - 1);
                teamRankHolder.flagView.setVisibility(View.VISIBLE);
                teamRankHolder.matchesView.setVisibility(View.VISIBLE);
                teamRankHolder.rankView.setText(team.getCurrentRank());
                // The match count gets a label, and the concatenation also turns it into text.
                teamRankHolder.matchesView.setText("Matches: " + team.getMatches());
                teamRankHolder.countryView.setText(team.getName());
                teamRankHolder.pointsView.setText(team.getCurrentPoints());
                teamRankHolder.ratingView.setText(team.getCurrentRating());

                String countryUrl = "http://sng.mapps.cricbuzz.com/cbzandroid/2.0/flags/team_TEAMID_50.png";
                // The team id replaces every TEAMID placeholder in the flag image template.
                String mCountryUrl = countryUrl.replace("TEAMID", team.getId() + "");

                // Glide loads the flag asynchronously and cancels any earlier request on this
                // ImageView when the holder is reused.
                Glide.with(context)
                        .load(mCountryUrl)
                        .into(teamRankHolder.flagView);

                // Even positions get display color 2 and odd ones color 1, so the first team at
                // position 1 uses color 1 and the second uses color 2.
                if(0 == (position % 2)) {
                    teamRankHolder.rowLayout.setBackgroundResource(R.color.score_bg_display_color2);
                } else {
                    teamRankHolder.rowLayout.setBackgroundResource(R.color.score_bg_display_color1);
                }

                teamRankHolder.rankView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                teamRankHolder.countryView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                teamRankHolder.matchesView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                teamRankHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                teamRankHolder.ratingView.setTextColor(context.getResources().getColor(R.color.score_display_color));
            }
        } else {
            // Only progress holders reach this cast, since getItemViewType yields just the two
            // types.
            ProgressHolder ph = (ProgressHolder) holder;
            ph.progressWheel.spin();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header and the teams share one type; only the position check in onBindViewHolder
        // gives the header its look.
        return loading ? viewTypeProgress : viewTypeTeam;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, so an empty list still shows the header.
        return loading ? 1 : teams.size() + 1;
    }

    /**
     * Looks up every row view once at creation; binds then only update text, visibility and
     * colors.
     */
    public static class TeamRankHolder extends RecyclerView.ViewHolder {
        protected TextView rankView;
        protected TextView matchesView;
        protected TextView ratingView;
        protected TextView countryView;
        protected TextView pointsView;
        protected ImageView flagView;
        protected LinearLayout rowLayout;

        public TeamRankHolder(View itemView) {
            super(itemView);
            rankView = (TextView)itemView.findViewById(R.id.tv_rank_country);
            matchesView = (TextView)itemView.findViewById(R.id.tv_matches);
            ratingView = (TextView)itemView.findViewById(R.id.tv_rating);
            countryView = (TextView)itemView.findViewById(R.id.tv_country);
            pointsView = (TextView)itemView.findViewById(R.id.tv_points);
            flagView = (ImageView) itemView.findViewById(R.id.img_country);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.layoutRankingTeam);
        }
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progressBar);
        }
    }
}
