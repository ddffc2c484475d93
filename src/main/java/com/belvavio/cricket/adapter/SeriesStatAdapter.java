/*
 * Lists stat categories by header in a RecyclerView and opens SeriesStatsActivity for the tapped
 * one, with a single spinning progress row while loading is true. It reuses the series row layout,
 * so StatHolder reads the same seriesName view used by the series list. On a click, the listener
 * maps the view to its adapter position and appends "/overallseasons/all" to that stat's url. It
 * passes that url with an empty "series_name" extra and the stat header as "statType".
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.SeriesStatsActivity;
import com.belvavio.cricket.data.records.Stat;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class SeriesStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Stat> stats;
    private RecyclerView recyclerView;
    private final int viewTypeProgress = 0;
    private final int viewTypeStat = 1;
    /**
     * Starts true, so stats is not read until setLoading(false) is called.
     */
    private boolean loading = true;

    public SeriesStatAdapter(Context context, List<Stat> stats, RecyclerView recyclerView) {
        this.context = context;
        this.stats = stats;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if(viewType == viewTypeStat) {
            // Uses the same view_series layout as the series list; only the bound text and click
            // target differ.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_series, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolved at click time so the index follows recycling; positions map one to
                    // one onto stats.
                    int pos = recyclerView.getChildAdapterPosition(v);
                    Intent intent = new Intent(context, SeriesStatsActivity.class);
                    // The fixed suffix is appended to whatever getUrl returns; for example, a url
                    // ending in /abc becomes .../abc/overallseasons/all.
                    intent.putExtra("url",stats.get(pos).getUrl()+"/overallseasons/all");
                    // Sent as an empty string rather than left out, so the receiver reads a
                    // non-null value for this key.
                    intent.putExtra("series_name","");
                    intent.putExtra("statType",stats.get(pos).getHeader());
                    context.startActivity(intent);
                }
            });
            vh = new StatHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StatHolder) {
            StatHolder statHolder = (StatHolder) holder;
            // Shows the stat header, the same text that is sent as statType when the row is
            // clicked.
            statHolder.seriesNameView.setText(stats.get(position).getHeader());
        } else {
            ProgressHolder ph = (ProgressHolder) holder;
            ph.progressWheel.spin();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemViewType(int position) {
        return loading ? viewTypeProgress : viewTypeStat;
    }

    @Override
    public int getItemCount() {
        // One progress row while loading, otherwise one row per stat with no header row.
        return loading ? 1 : stats.size();
    }

    public static class StatHolder extends RecyclerView.ViewHolder {
        protected TextView seriesNameView;

        public StatHolder(View itemView) {
            super(itemView);
            seriesNameView = (TextView) itemView.findViewById(R.id.seriesName);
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
