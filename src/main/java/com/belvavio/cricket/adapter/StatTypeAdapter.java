package com.belvavio.cricket.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavio.cricket.R;
import com.belvavio.cricket.SeriesStatsActivity;
import com.belvavio.cricket.data.seriesstats.SeriesDetails;
import com.belvavio.cricket.data.seriesstats.StatType;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Lists the stat types of one series. Tapping a row opens SeriesStatsActivity for that stat type
 * in this series.
 */
public class StatTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StatType> statTypes;
    private RecyclerView recyclerView;
    private Context context;
    private final int progressViewType = 0;
    private final int dataViewType = 1;
    private boolean loading = true;
    /**
     * Read at click time for the series name and id passed to the next screen.
     */
    private SeriesDetails seriesDetails;

    public StatTypeAdapter(Context context, List<StatType> statTypes, RecyclerView recyclerView, SeriesDetails seriesDetails) {
        this.context = context;
        this.statTypes = statTypes;
        this.recyclerView = recyclerView;
        this.seriesDetails = seriesDetails;
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == dataViewType) {
            viewHolder = new StatTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stat_type, parent, false));
            // The listener is attached once, when the holder is created. The position is worked
            // out inside onClick because this holder is later bound to other positions.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    // Started from the adapter's context. A context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    Intent intent = new Intent(context, SeriesStatsActivity.class);
                    intent.putExtra("statType", statTypes.get(position).getHeader());
                    intent.putExtra("series_name", seriesDetails.getSeriesName());
                    // The stat type's url and the series id are joined with "/". For example,
                    // "mostruns" and "2345" give "mostruns/2345".
                    intent.putExtra("url", statTypes.get(position).getUrl() + "/" + seriesDetails.getSeriesId());
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder = new StatProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
        }
        return viewHolder;

    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * should update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect
     * the item at the given position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's class, which must match the type getItemViewType
        // returned.
        if (holder instanceof StatTypeHolder) {
            StatTypeHolder statTypeHolder = (StatTypeHolder) holder;
            statTypeHolder.statTypeText.setText(statTypes.get(position).getType());
            // "64.png" is appended directly, so getFlagUrl must end exactly where that suffix
            // belongs. For example, "flag_" becomes "flag_64.png".
            Glide.with(context).load(statTypes.get(position).getFlagUrl() + "64.png").into(statTypeHolder.flagImage);
        } else {
            ((StatProgressHolder) holder).progressWheel.spin();
        }

    }

    /**
     * Only stores the flag; the caller must notify the adapter for the new count and view type to
     * be used.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Redraws the list after the stat types or the loading flag changed.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One type for every position, so progress and data rows are never mixed.
        return loading ? progressViewType : dataViewType;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // One progress row while loading; otherwise one row per stat type, or none for an empty
        // list.
        return loading ? 1 : statTypes.size();
    }

    /**
     * Holds the progress wheel from progress_item.
     */
    public static class StatProgressHolder extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;

        public StatProgressHolder(View v) {
            super(v);
            progressWheel = (ProgressWheel) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Caches the label and flag image views of a stat type row.
     */
    public static class StatTypeHolder extends RecyclerView.ViewHolder {
        protected TextView statTypeText;
        protected ImageView flagImage;

        public StatTypeHolder(View v) {
            super(v);
            statTypeText = (TextView) v.findViewById(R.id.stattype);
            flagImage = (ImageView) v.findViewById(R.id.stat_img);
        }
    }
}
