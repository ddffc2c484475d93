/*
 * Lists series for a RecyclerView from a list held without copying, with one progress row standing
 * in for the whole list while the loading flag is set. Each series row is created with a click
 * listener. The listener maps the tapped view to its adapter position through the RecyclerView and
 * starts ScheduleActivity with that series's name and id as intent extras. Binding writes the name
 * and the start and end values joined by " - ".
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
import com.belvavio.cricket.ScheduleActivity;
import com.belvavio.cricket.data.schedule.Series;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Lists the series of the schedule feed with their dates; tapping one opens ScheduleActivity for
 * that series. Shows a single progress row while loading.
 */
public class ScheduleSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Series> seriesList;
    /**
     * Kept for the click listener, which asks it for the tapped view's current adapter position.
     */
    private RecyclerView recyclerView;
    private final int viewTypeProgress = 0;
    private final int viewTypeSeries = 1;
    /**
     * Starts true, so the list is a single progress row until setLoading(false) is followed by a
     * notify call.
     */
    private boolean loading = true;

    public ScheduleSeriesAdapter(Context context, List<Series> seriesList, RecyclerView recyclerView) {
        this.context = context;
        this.seriesList = seriesList;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == viewTypeSeries) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_schedule_series, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolved at tap time because the view is rebound to other series as the list
                    // scrolls.
                    int pos = recyclerView.getChildAdapterPosition(v);
                    // ScheduleActivity reads these two extras; seriesId picks its matches.
                    Intent intent = new Intent(context, ScheduleActivity.class);
                    intent.putExtra("seriesName", seriesList.get(pos).getName());
                    intent.putExtra("seriesId", seriesList.get(pos).getId());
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
            Series series = seriesList.get(position);
            seriesHolder.seriesNameView.setText(series.getName());
            // Start and end are joined as given, with " - " between them and no parsing or
            // reformatting.
            seriesHolder.seriesDateView.setText(series.getStart() + " - " + series.getEnd());
        } else {
            ProgressHolder ph = (ProgressHolder) holder;
            ph.progressWheel.spin();
        }
    }

    /**
     * Only stores the flag; getItemCount and getItemViewType pick it up once the caller notifies
     * the adapter.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, chosen by the flag alone, so the position plays no part.
        return loading ? viewTypeProgress : viewTypeSeries;
    }

    @Override
    public int getItemCount() {
        return loading ? 1 : seriesList.size();
    }

    public static class SeriesHolder extends RecyclerView.ViewHolder {
        protected TextView seriesNameView;
        protected TextView seriesDateView;

        public SeriesHolder(View itemView) {
            super(itemView);
            seriesNameView = (TextView) itemView.findViewById(R.id.seriesName);
            seriesDateView = (TextView) itemView.findViewById(R.id.seriesDate);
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
