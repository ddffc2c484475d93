/*
 * Lists series names in a RecyclerView and opens PointTableActivity for the tapped series, showing
 * one spinning progress row while loading is true. onCreateViewHolder attaches a click listener to
 * each series view once. The listener asks the stored RecyclerView for the tapped row's current
 * adapter position, so a recycled view never carries a stale index. The tapped series' url and
 * name go into the Intent extras "url" and "seriesName".
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.PointTableActivity;
import com.belvavio.cricket.R;
import com.belvavio.cricket.data.pointtable.SeriesData;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SeriesData> seriesList;
    /**
     * The click listener needs this to turn a clicked view into its adapter position.
     */
    private RecyclerView recyclerView;
    private final int viewTypeProgress = 0;
    private final int viewTypeSeries = 1;
    /**
     * Starts true, so seriesList is not read until setLoading(false) is called.
     */
    private boolean loading = true;

    public SeriesAdapter(Context context, List<SeriesData> seriesList, RecyclerView recyclerView) {
        this.context = context;
        this.seriesList = seriesList;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == viewTypeSeries) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_series, parent, false);
            // The listener is set when the view is created, not in bind, so each view gets exactly
            // one listener; the row is resolved only at click time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position indexes seriesList directly, with no offset, because this list
                    // has no header row.
                    int pos = recyclerView.getChildAdapterPosition(v);
                    Intent intent = new Intent(context, PointTableActivity.class);
                    intent.putExtra("url", seriesList.get(pos).getUrl());
                    intent.putExtra("seriesName",seriesList.get(pos).getSeriesName());
                    // Starts the activity from the stored context. Android requires
                    // FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
                    context.startActivity(intent);
                }
            });
            vh = new SeriesHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressHolder(view);
        }

        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeriesHolder) {
            SeriesHolder seriesHolder = (SeriesHolder) holder;
            // Position n shows seriesList.get(n), the same index the click listener uses.
            seriesHolder.seriesNameView.setText(seriesList.get(position).getSeriesName());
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
        return loading ? viewTypeProgress : viewTypeSeries;
    }

    @Override
    public int getItemCount() {
        // Shows one progress row while loading, otherwise one row per series, so an empty list
        // shows nothing.
        return loading ? 1 : seriesList.size();
    }

    public static class SeriesHolder extends RecyclerView.ViewHolder {
        protected TextView seriesNameView;

        public SeriesHolder(View itemView) {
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
