/*
 * Binds scheduled matches to RecyclerView rows from a list held without copying. A loading flag,
 * true at first, decides the whole list: one progress row while it is set, otherwise one row per
 * match at the same index. Each match row shows the description, the two team names joined with "
 * vs ", the raw start date and the start time passed through AppUtils.formatDateTime. It also
 * shows the venue, and a result line only when the match has one.
 */
package com.belvavio.cricket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.data.schedule.Matches;
import com.belvavio.cricket.network.AppUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Lists scheduled matches: description, teams, date, start time in the device's zone, venue and
 * the result once there is one. Shows a single progress row while loading.
 */
public class ScheduleMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Matches> matches;
    private final int viewTypeProgress = 0;
    private final int viewTypeMatch = 1;
    /**
     * Starting true means a new adapter shows only the progress row until setLoading(false) is
     * followed by a notify call.
     */
    private boolean loading = true;

    public ScheduleMatchAdapter(List<Matches> matches) {
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == viewTypeMatch) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_schedule_match, parent, false);
            vh = new MatchHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchHolder) {
            MatchHolder matchHolder = (MatchHolder) holder;
            Matches match = matches.get(position);
            matchHolder.descView.setText(match.getDesc());
            matchHolder.teamsView.setText(match.getTeam1() + " vs " + match.getTeam2());
            // The date is shown exactly as the match holds it; only the time row goes through
            // AppUtils.
            matchHolder.dateView.setText(match.getStrtdt());
            // The feed gives the start time in IST; formatDateTime shows it in the device's zone.
            matchHolder.timeView.setText(AppUtils.formatDateTime(match.getStrtdt(), match.getStrttm()));
            matchHolder.venueView.setText(match.getVnu());
            // A null or empty result hides the row. The other branch makes it visible again
            // because a recycled holder may have hidden it for an earlier match.
            if (match.getResult() != null && !match.getResult().isEmpty()) {
                matchHolder.resultView.setText(match.getResult());
                matchHolder.resultView.setVisibility(View.VISIBLE);
            } else {
                matchHolder.resultView.setVisibility(View.GONE);
            }
        } else {
            ProgressHolder ph = (ProgressHolder) holder;
            ph.progressWheel.spin();
        }
    }

    /**
     * Only stores the flag; the caller must call a notify method, since getItemCount and
     * getItemViewType read the flag on the next layout.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemViewType(int position) {
        return loading ? viewTypeProgress : viewTypeMatch;
    }

    @Override
    public int getItemCount() {
        // With loading cleared and an empty list the count is 0, so the list shows no rows at all
        // rather than a progress row.
        return loading ? 1 : matches.size();
    }

    public static class MatchHolder extends RecyclerView.ViewHolder {
        protected TextView descView;
        protected TextView teamsView;
        protected TextView dateView;
        protected TextView timeView;
        protected TextView venueView;
        protected TextView resultView;

        public MatchHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.matchDesc);
            teamsView = (TextView) itemView.findViewById(R.id.matchTeams);
            dateView = (TextView) itemView.findViewById(R.id.matchDate);
            timeView = (TextView) itemView.findViewById(R.id.matchTime);
            venueView = (TextView) itemView.findViewById(R.id.matchVenue);
            resultView = (TextView) itemView.findViewById(R.id.matchResult);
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
