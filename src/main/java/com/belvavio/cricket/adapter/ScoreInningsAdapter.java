/*
 * Lays out one innings as a flat RecyclerView list in two sections, batting then bowling, each led
 * by a header row. Positions are split by the batting list size. getItemViewType sends positions
 * up to that size to the batting holder and the rest to the bowling holder, and onBindViewHolder
 * subtracts the batting section's length to find the bowling index. Names come from playerName,
 * which searches the player list by id. The holders are public static classes with a public set
 * method, and paint is a static helper, so rows can be bound without an adapter instance.
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.data.fullscore.Batsman;
import com.belvavio.cricket.data.fullscore.Bowler;
import com.belvavio.cricket.data.fullscore.Inning;
import com.belvavio.cricket.data.miniscore.Player;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * One innings of the score card: a batting header row, the batting rows, a bowling header row and
 * the bowling rows. Names are looked up by id in players. While loading, the list is a single
 * progress row; a null innings gives no rows.
 */
public class ScoreInningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Inning innings;
    private List<Player> players;
    private final int viewTypeProgress = 0;
    private final int viewTypeBatting = 1;
    private final int viewTypeBowling = 2;
    /**
     * Starts true; while it is set only the progress row exists and innings is not read.
     */
    private boolean loading = true;

    public ScoreInningsAdapter(Context context, Inning innings, RecyclerView recyclerView, List<Player> players) {
        this.context = context;
        this.innings = innings;
        this.players = players;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == viewTypeBatting) {
            return new BattingHolder(inflater.inflate(R.layout.view_batting_row, parent, false));
        } else if (viewType == viewTypeBowling) {
            return new BowlingHolder(inflater.inflate(R.layout.view_bowling_row, parent, false));
        }
        return new ProgressHolder(inflater.inflate(R.layout.progress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the batting header; the bowling header follows the last batting row.
        int battingRows = innings == null ? 0 : innings.getBatting().size() + 1;
        if (holder instanceof BattingHolder) {
            // Batting rows index the list at position minus one, so position 1 binds the first
            // batsman with rowNo 1. Each section thus numbers its data rows from 1.
            if (position == 0) {
                ((BattingHolder) holder).bindHeader(context);
            } else {
                ((BattingHolder) holder).bind(context, innings.getBatting().get(position - 1), playerName(players, innings.getBatting().get(position - 1).getId()), position);
            }
        } else if (holder instanceof BowlingHolder) {
            // With 11 batsmen battingRows is 12, so position 12 gives index 0, the bowling header,
            // and position 13 binds the first bowler as index 1.
            int index = position - battingRows;
            if (index == 0) {
                ((BowlingHolder) holder).bindHeader(context);
            } else {
                ((BowlingHolder) holder).bind(context, innings.getBowling().get(index - 1), playerName(players, innings.getBowling().get(index - 1).getId()), index);
            }
        } else {
            ((ProgressHolder) holder).progressWheel.spin();
        }
    }

    /**
     * The name of the player with this id, or the id itself when none matches.
     */
    public static String playerName(List<Player> players, String id) {
        if (players != null) {
            for (Player player : players) {
                // Ids are compared ignoring case and the first match wins; the row shows that
                // player's first-name field.
                if (player.getId().equalsIgnoreCase(id)) {
                    return player.getfName();
                }
            }
        }
        // Reached with a null player list or no matching id, so the row shows the raw id rather
        // than a blank.
        return id;
    }

    /**
     * Only stores the flag; the caller must notify the adapter for the change to show.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Calls notifyDataSetChanged, so after setLoading, or after the held innings has changed,
     * every row is rebuilt and its type is asked for again.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (loading) {
            return viewTypeProgress;
        }
        // The header shifts batting rows down by one, so the cut-off is inclusive: the position
        // equal to the batting size is the last batsman.
        return position <= innings.getBatting().size() ? viewTypeBatting : viewTypeBowling;
    }

    @Override
    public int getItemCount() {
        if (loading) {
            return 1;
        }
        // The two added rows are the headers, so 11 batsmen and 5 bowlers give 18 rows.
        return innings == null ? 0 : innings.getBatting().size() + innings.getBowling().size() + 2;
    }

    /**
     * Header rows are light text on the header colour; data rows alternate the two light
     * backgrounds, by row number.
     */
    static void paint(Context context, View row, TextView[] texts, boolean header, int rowNo) {
        // Odd row numbers take color1 and even ones color2, so the first data row of each section
        // starts on color1. Headers pass 0, but the header flag decides their colour first.
        int background = header ? R.color.score_bg_header_color1
                : (rowNo % 2 == 1 ? R.color.score_bg_display_color1 : R.color.score_bg_display_color2);
        // Background and text colours are both set on every bind because a holder recycled from a
        // header row would otherwise keep the header colours.
        row.setBackgroundColor(context.getResources().getColor(background));
        for (TextView text : texts) {
            text.setTextColor(context.getResources().getColor(header ? R.color.score_header_color : R.color.score_display_color));
        }
    }

    /**
     * A batting row (name, dismissal, runs, balls, fours, sixes), also used by InActionFragment.
     */
    public static class BattingHolder extends RecyclerView.ViewHolder {
        protected TextView name, dismissal, runs, balls, fours, sixes;

        public BattingHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.batsmanName);
            dismissal = (TextView) v.findViewById(R.id.dismissal);
            runs = (TextView) v.findViewById(R.id.runs);
            balls = (TextView) v.findViewById(R.id.balls);
            fours = (TextView) v.findViewById(R.id.fours);
            sixes = (TextView) v.findViewById(R.id.sixes);
        }

        /**
         * The header reuses set with column titles; its empty dismissal string hides that view.
         */
        public void bindHeader(Context context) {
            set(context, true, 0, "Batsman", "", "R", "B", "4s", "6s");
        }

        public void bind(Context context, Batsman batsman, String playerName, int rowNo) {
            set(context, false, rowNo, playerName, batsman.getOut(), batsman.getRuns(), batsman.getBalls(), batsman.getFours(), batsman.getSixes());
        }

        public void set(Context context, boolean header, int rowNo, String name, String out, String r, String b, String fourCount, String sixCount) {
            this.name.setText(name);
            dismissal.setText(out);
            // Hidden for null or empty text, which covers the header; a real dismissal makes the
            // view visible again on a recycled row.
            dismissal.setVisibility(out == null || out.isEmpty() ? View.GONE : View.VISIBLE);
            runs.setText(r);
            balls.setText(b);
            fours.setText(fourCount);
            sixes.setText(sixCount);
            // The array lists every text view of the row, so paint colours all of them the same
            // way.
            paint(context, itemView, new TextView[]{this.name, dismissal, runs, balls, fours, sixes}, header, rowNo);
        }
    }

    /**
     * A bowling row (name, overs, maidens, runs, wickets), also used by InActionFragment.
     */
    public static class BowlingHolder extends RecyclerView.ViewHolder {
        protected TextView name, overs, maidens, runs, wickets;

        public BowlingHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.bowlerName);
            overs = (TextView) v.findViewById(R.id.overs);
            maidens = (TextView) v.findViewById(R.id.maidens);
            runs = (TextView) v.findViewById(R.id.runs);
            wickets = (TextView) v.findViewById(R.id.wickets);
        }

        public void bindHeader(Context context) {
            set(context, true, 0, "Bowler", "O", "M", "R", "W");
        }

        /**
         * rowNo is the bowler's index counted from 1, which drives the background stripe in paint.
         */
        public void bind(Context context, Bowler bowler, String playerName, int rowNo) {
            set(context, false, rowNo, playerName, bowler.getOvers(), bowler.getMaidens(), bowler.getRuns(), bowler.getWickets());
        }

        public void set(Context context, boolean header, int rowNo, String name, String o, String m, String r, String w) {
            this.name.setText(name);
            overs.setText(o);
            maidens.setText(m);
            runs.setText(r);
            wickets.setText(w);
            // Painted the same way as the batting row, with the bowling row's five text views.
            paint(context, itemView, new TextView[]{this.name, overs, maidens, runs, wickets}, header, rowNo);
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
