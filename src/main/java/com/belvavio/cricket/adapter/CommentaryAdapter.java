package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.data.miniscore.CommLines;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Commentary rows: the match status first when one is given, then one row per line (over marker
 * and text). While loading, the whole list is a single progress row; with the loader shown, a
 * progress row follows the lines while more of them are on their way.
 */
public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommLines> commLines;
    private String status;
    private final int viewTypeProgress = 0;
    private final int viewTypeLine = 1;
    private boolean loading = true;
    private boolean showLoader = false;

    /**
     * The lines list is held, not copied, so lines added to it show after notifyDataSetChanged.
     * The rows need nothing else from the card.
     */
    public CommentaryAdapter(Context context, MiniScoreCard miniScoreCard, List<CommLines> commLines, String status, RecyclerView recyclerView) {
        this.commLines = commLines;
        this.status = status == null ? "" : status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeLine) {
            return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_commentary, parent, false));
        }
        return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LineHolder) {
            LineHolder lineHolder = (LineHolder) holder;
            int index = position - statusRows();
            if (index < 0) {
                lineHolder.over.setVisibility(View.GONE);
                lineHolder.text.setText(status);
            } else {
                lineHolder.over.setVisibility(View.VISIBLE);
                lineHolder.over.setText(commLines.get(index).getOver());
                lineHolder.text.setText(commLines.get(index).getText());
            }
        } else {
            ((ProgressHolder) holder).progressWheel.spin();
        }
    }

    private int statusRows() {
        return status.length() > 0 ? 1 : 0;
    }

    /**
     * True shows only a progress row, until the first lines are in. Only stores the flag.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The paged list's name for the same state: false shows the rows (and the loader row, if
     * shown) while further lines load.
     */
    public void setLoadingMode(boolean loadingMode) {
        this.loading = loadingMode;
    }

    /**
     * Shows or hides the progress row after the lines. Only stores the flag.
     */
    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    @Override
    public int getItemViewType(int position) {
        return loading || (showLoader && position == getItemCount() - 1) ? viewTypeProgress : viewTypeLine;
    }

    @Override
    public int getItemCount() {
        return loading ? 1 : statusRows() + commLines.size() + (showLoader ? 1 : 0);
    }

    public static class LineHolder extends RecyclerView.ViewHolder {
        protected TextView over, text;

        public LineHolder(View v) {
            super(v);
            over = (TextView) v.findViewById(R.id.over);
            text = (TextView) v.findViewById(R.id.commentary);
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
