/*
 * Turns a list of Commline items into over-by-over rows for a RecyclerView, holding the list
 * without copying it. Row positions map straight to list indices, and one extra progress row sits
 * past the last over while the loading flag is set. The caller changes that flag through
 * setLoading and must then notify the adapter, because getItemCount reads it on the next layout
 * pass.
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.data.overbyover.Commline;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Over-by-over list of one innings: one row per Commline (over number, its balls, runs in the
 * over, score at its end) and, while more pages are loading, a progress row after the last over.
 */
public class CommentaryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MiniScoreCard scoreCard;
    private List<Commline> commentary;
    private RecyclerView recyclerView;
    private Context context;
    private final int progressViewType = 0;
    private final int overViewType = 1;
    /**
     * Starts true, so a new adapter already shows the trailing progress row, even before any over
     * arrives.
     */
    private boolean loading = true;

    public CommentaryAdapter2(Context context, MiniScoreCard scoreCard, List<Commline> commentary, RecyclerView recyclerView) {
        this.context = context;
        this.scoreCard = scoreCard;
        this.commentary = commentary;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == overViewType) {
            viewHolder = new OverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_over_line, parent, false));
        } else {
            viewHolder = new OverProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OverHolder) {
            OverHolder overHolder = (OverHolder) holder;
            Commline commline = commentary.get(position);
            // Stripes by position parity: rows 0, 2 and 4 take color1 and rows 1, 3 and 5 take
            // color2. The colour is set on every bind because a recycled holder keeps its last
            // background.
            overHolder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.score_bg_display_color1 : R.color.score_bg_display_color2);
            // Labels are built by concatenation, so over number 12 reads "Ov 12", and on the runs
            // line below a value of 7 reads "7 runs".
            overHolder.overNo.setText("Ov " + commline.getO_no());
            overHolder.overBalls.setText(commline.getO_summary());
            overHolder.overRuns.setText(commline.getRuns() + " runs");
            overHolder.overScore.setText(commline.getScore());
        } else {
            ((OverProgressHolder) holder).progressWheel.spin();
        }
    }

    /**
     * The progress row, when shown, is the one after the last over.
     */
    @Override
    public int getItemViewType(int position) {
        return position < commentary.size() ? overViewType : progressViewType;
    }

    /**
     * Only stores the flag; the caller notifies the adapter for the change to show.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        // With three overs and loading set, the count is 4: positions 0 to 2 are overs and
        // position 3 is the progress row. Clearing the flag drops the count to 3 and the progress
        // row with it.
        return commentary.size() + (loading ? 1 : 0);
    }

    /**
     * Holds the progress wheel from progress_item.
     */
    public static class OverProgressHolder extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;

        public OverProgressHolder(View v) {
            super(v);
            progressWheel = (ProgressWheel) v.findViewById(R.id.progressBar);
        }
    }

    public static class OverHolder extends RecyclerView.ViewHolder {
        protected TextView overNo, overBalls, overRuns, overScore;

        public OverHolder(View v) {
            super(v);
            overNo = (TextView) v.findViewById(R.id.overNo);
            overBalls = (TextView) v.findViewById(R.id.overBalls);
            overRuns = (TextView) v.findViewById(R.id.overRuns);
            overScore = (TextView) v.findViewById(R.id.overScore);
        }
    }
}
