package com.belvavio.cricket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavio.cricket.R;
import com.belvavio.cricket.data.seriesstats.SeriesData;
import com.belvavio.cricket.view.RoundedLetterView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Lists series statistics. While loading it shows a single progress row; otherwise one row per
 * SeriesData. Row 0 is styled as the column header, and rows from 1 on are player rows.
 */
public class SeriesDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SeriesData> seriesData;
    private RecyclerView recyclerView;
    private Context context;
    private final int progressViewType = 0;
    private final int dataViewType = 1;
    /**
     * Starts true, so the first layout shows only the progress row until setLoading(false) is
     * called.
     */
    private boolean loading = true;

    public SeriesDataAdapter(Context context, List<SeriesData> seriesData, RecyclerView recyclerView) {
        this.context = context;
        this.seriesData = seriesData;
        this.recyclerView = recyclerView;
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
        // Any view type other than dataViewType gets the progress layout.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == dataViewType) {
            viewHolder = new SeriesDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stat_data, parent, false));
        } else {
            viewHolder = new SeriesProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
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
        // The branch follows the holder's class, so the holder type must match what
        // getItemViewType returned for this position.
        if (holder instanceof SeriesDataHolder) {
            SeriesDataHolder seriesDataHolder = (SeriesDataHolder) holder;
            // Position 0 is the header. Holders are reused across positions, so playerLayout
            // visibility, rank1 visibility and the text colours set here are set again in the else
            // branch. Otherwise a data row could keep header styling.
            if (position == 0) {
                seriesDataHolder.playerLayout.setVisibility(View.GONE);
                seriesDataHolder.dataLayout.setBackgroundResource(R.color.score_bg_header_color2);
                seriesDataHolder.text1.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.text2.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.text3.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.text4.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.text5.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.text6.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.rank1.setTextColor(context.getResources().getColor(R.color.score_header_color));

                seriesDataHolder.rank1.setVisibility(View.VISIBLE);
                seriesDataHolder.text1.setTypeface(Typeface.SERIF, Typeface.BOLD);
                seriesDataHolder.text2.setTypeface(Typeface.SERIF, Typeface.BOLD);
                seriesDataHolder.text3.setTypeface(Typeface.SERIF, Typeface.BOLD);
                seriesDataHolder.text4.setTypeface(Typeface.SERIF, Typeface.BOLD);
                seriesDataHolder.text5.setTypeface(Typeface.SERIF, Typeface.BOLD);
                seriesDataHolder.text6.setTypeface(Typeface.SERIF, Typeface.BOLD);
                seriesDataHolder.rank1.setTypeface(Typeface.SERIF, Typeface.BOLD);


            } else {
                // Alternating row shading. Because the header takes position 0, data rows 1, 3, 5
                // get color1 and rows 2, 4 get color2.
                if (position % 2 == 0) {
                    seriesDataHolder.statusLayout.setBackgroundResource(R.color.score_bg_display_color2);
                    seriesDataHolder.dataLayout.setBackgroundResource(R.color.score_bg_display_color2);
                    seriesDataHolder.playerLayout.setBackgroundResource(R.color.score_bg_display_color2);
                } else {
                    seriesDataHolder.statusLayout.setBackgroundResource(R.color.score_bg_display_color1);
                    seriesDataHolder.dataLayout.setBackgroundResource(R.color.score_bg_display_color1);
                    seriesDataHolder.playerLayout.setBackgroundResource(R.color.score_bg_display_color1);
                }
                seriesDataHolder.playerLayout.setVisibility(View.VISIBLE);
                seriesDataHolder.text1.setTextColor(context.getResources().getColor(R.color.score_display_color));
                seriesDataHolder.text2.setTextColor(context.getResources().getColor(R.color.score_display_color));
                seriesDataHolder.text3.setTextColor(context.getResources().getColor(R.color.score_display_color));
                seriesDataHolder.text4.setTextColor(context.getResources().getColor(R.color.score_display_color));
                seriesDataHolder.text5.setTextColor(context.getResources().getColor(R.color.score_display_color));
                seriesDataHolder.text6.setTextColor(context.getResources().getColor(R.color.score_display_color));
                seriesDataHolder.rank1.setTextColor(context.getResources().getColor(R.color.score_header_color));
                seriesDataHolder.text1.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                seriesDataHolder.text2.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                seriesDataHolder.text3.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                seriesDataHolder.text4.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                seriesDataHolder.text5.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                seriesDataHolder.text6.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                seriesDataHolder.rank1.setTypeface(Typeface.SERIF, Typeface.NORMAL);

                // INVISIBLE, unlike GONE, keeps rank1's space in the layout, so data rows keep the
                // same column positions as the header, where rank1 is shown.
                seriesDataHolder.rank1.setVisibility(View.INVISIBLE);
            }
            // Every literal "ID" in the template is replaced with the item's id. For example, id
            // "123" gives a path ending "/faceImages/123.jpg". The header row at position 0 also
            // loads an image for its own id.
            Glide.with(context)
                    .load("http://mapps.cricbuzz.com/stats/img/faceImages/ID.jpg".replace("ID", seriesData.get(position).getId()))
                    .into(seriesDataHolder.playerImage);
            // Shows the adapter position as the rank. The header is position 0, so the first
            // player row shows 1.
            seriesDataHolder.rankView.setTitleText("" + position);
            // An empty column is hidden with GONE so the remaining columns take its space.
            // getText1 through getText6 must not return null, or equalsIgnoreCase throws a
            // NullPointerException.
            if (!seriesData.get(position).getText1().equalsIgnoreCase("")) {
                seriesDataHolder.text1.setVisibility(View.VISIBLE);
                seriesDataHolder.text1.setText(seriesData.get(position).getText1());
            } else
                seriesDataHolder.text1.setVisibility(View.GONE);

            // A reused holder may carry the widening below from a row with fewer columns.
            seriesDataHolder.text2.setMinWidth(0);
            seriesDataHolder.text3.setMinWidth(0);
            if (!seriesData.get(position).getText2().equalsIgnoreCase("")) {
                seriesDataHolder.text2.setVisibility(View.VISIBLE);
                seriesDataHolder.text2.setText(seriesData.get(position).getText2());
            } else
                seriesDataHolder.text2.setVisibility(View.GONE);

            if (!seriesData.get(position).getText3().equalsIgnoreCase("")) {
                seriesDataHolder.text3.setVisibility(View.VISIBLE);
                seriesDataHolder.text3.setText(seriesData.get(position).getText3());
            } else
                seriesDataHolder.text3.setVisibility(View.GONE);

            if (!seriesData.get(position).getText4().equalsIgnoreCase("")) {
                seriesDataHolder.text4.setVisibility(View.VISIBLE);
                seriesDataHolder.text4.setText(seriesData.get(position).getText4());
            } else
                seriesDataHolder.text4.setVisibility(View.GONE);

            if (!seriesData.get(position).getText5().equalsIgnoreCase("")) {
                seriesDataHolder.text5.setVisibility(View.VISIBLE);
                seriesDataHolder.text5.setText(seriesData.get(position).getText5());
            } else {
                // With the fifth column missing, text2 and text3 get a minimum width of 200 pixels
                // to use the freed space.
                seriesDataHolder.text2.setMinWidth(200);
                seriesDataHolder.text3.setMinWidth(200);
                seriesDataHolder.text5.setVisibility(View.GONE);
            }


            if (!seriesData.get(position).getText6().equalsIgnoreCase("")) {
                seriesDataHolder.text6.setVisibility(View.VISIBLE);
                seriesDataHolder.text6.setText(seriesData.get(position).getText6());
            } else {
                // The same widening applies when the sixth column is missing.
                seriesDataHolder.text2.setMinWidth(200);
                seriesDataHolder.text3.setMinWidth(200);
                seriesDataHolder.text6.setVisibility(View.GONE);
            }
        } else {
            ((SeriesProgressHolder) holder).progressWheel.spin();
        }

    }

    /**
     * Every position returns the same type, so the whole list switches between progress and data
     * together.
     */
    @Override
    public int getItemViewType(int position) {
        return loading ? progressViewType : dataViewType;
    }

    /**
     * Only stores the flag; the item count and view type change only after the caller notifies the
     * adapter, for example with notifyDataSetChanged.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // While loading there is exactly one row. Otherwise the list size is used, which includes
        // the header at index 0. An empty list shows no rows.
        return loading ? 1 : seriesData.size();
    }


    /**
     * Holds the progress wheel from progress_item.
     */
    public static class SeriesProgressHolder extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;

        public SeriesProgressHolder(View v) {
            super(v);
            progressWheel = (ProgressWheel) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Caches the row's sub-views once, so binding does not repeat findViewById.
     */
    public static class SeriesDataHolder extends RecyclerView.ViewHolder {

        protected TextView text1, text2, text3, text4, text5, text6, rank1;
        protected ImageView playerImage;
        protected RoundedLetterView rankView;
        protected LinearLayout dataLayout, statusLayout, playerLayout;

        public SeriesDataHolder(View v) {
            super(v);
            text1 = (TextView) v.findViewById(R.id.text1);
            text2 = (TextView) v.findViewById(R.id.text2);
            text3 = (TextView) v.findViewById(R.id.text3);
            text4 = (TextView) v.findViewById(R.id.text4);
            text5 = (TextView) v.findViewById(R.id.text5);
            text6 = (TextView) v.findViewById(R.id.text6);
            rank1 = (TextView) v.findViewById(R.id.rank1);
            rankView = (RoundedLetterView) v.findViewById(R.id.rank);
            playerImage = (ImageView) v.findViewById(R.id.playerimage);
            dataLayout = (LinearLayout) v.findViewById(R.id.layoutData);
            statusLayout = (LinearLayout) v.findViewById(R.id.layoutStatus);
            playerLayout = (LinearLayout) v.findViewById(R.id.layoutPlayer);
        }
    }


}
