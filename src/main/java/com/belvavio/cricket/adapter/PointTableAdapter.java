/*
 * Shows points tables, grouped by series, in a RecyclerView, after a single spinning progress row
 * while loading is true. The data comes as a map from series name to its list of Group rows.
 * getItemCount flattens that map into the groups field, adding before each series a synthetic name
 * row with an empty team name and a column header row with the team name "Teams". onBindViewHolder
 * then reads groups by position and picks how to draw each entry from its team name. Because
 * groups is built only inside getItemCount, binding relies on getItemCount having run with loading
 * false first.
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.data.pointtable.Group;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PointTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Group> groups;
    /**
     * Maps each series name to its teams. The map's iteration order decides the order of the
     * series on screen.
     */
    private Map<String, List<Group>> groupsBySeries;
    private RecyclerView recyclerView;
    /**
     * getItemViewType returns only the progress or point-data type. Every row after loading,
     * including the name and header rows, therefore uses the PointDataHolder layout and is told
     * apart by its Group contents.
     */
    private final int viewTypeProgress = 0;
    private final int viewTypeGroupName = 1;
    private final int viewTypePointData = 2;
    private boolean loading = true;

    /**
     * One layout serves the name, header and team rows. Each bind resets visibility, text size and
     * colors because a holder is reused across all three kinds.
     */
    public static class PointDataHolder extends RecyclerView.ViewHolder {
        protected TextView teamNameView;
        protected TextView playedView;
        protected TextView wonView;
        protected TextView lostView;
        protected TextView noResultView;
        protected TextView pointsView;
        protected TextView runRateView;
        protected LinearLayout rowLayout;

        public PointDataHolder(View itemView) {
            super(itemView);
            teamNameView = (TextView) itemView.findViewById(R.id.tv_teams);
            playedView = (TextView) itemView.findViewById(R.id.tv_p);
            wonView = (TextView) itemView.findViewById(R.id.tv_w);
            lostView = (TextView) itemView.findViewById(R.id.tv_l);
            noResultView = (TextView) itemView.findViewById(R.id.tv_nr);
            pointsView = (TextView) itemView.findViewById(R.id.tv_pts);
            runRateView = (TextView) itemView.findViewById(R.id.tv_nrr);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.layoutpointdata);
        }
    }

    /**
     * Stores the map reference without copying it. getItemCount later calls setPos on the Group
     * objects inside it.
     */
    public PointTableAdapter(Context context, Map<String, List<Group>> groupsBySeries, RecyclerView recyclerView) {
        this.context = context;
        this.groupsBySeries = groupsBySeries;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == viewTypeGroupName) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pointtable_groupname, parent, false);
            vh = new GroupNameHolder(view);
        } else if (viewType == viewTypePointData) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_point_data, parent, false);
            vh = new PointDataHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PointDataHolder) {
            PointDataHolder pointDataHolder = (PointDataHolder) holder;
            // Text size and column visibility are restored before the branch, because a recycled
            // holder may still have the larger size and hidden columns of a series-name row.
            pointDataHolder.teamNameView.setTextSize(14);

            pointDataHolder.playedView.setVisibility(View.VISIBLE);
            pointDataHolder.wonView.setVisibility(View.VISIBLE);
            pointDataHolder.lostView.setVisibility(View.VISIBLE);
            pointDataHolder.noResultView.setVisibility(View.VISIBLE);
            pointDataHolder.pointsView.setVisibility(View.VISIBLE);
            pointDataHolder.runRateView.setVisibility(View.VISIBLE);

            // Positions index straight into the flattened list with no offset, since the name and
            // header rows are real entries in it.
            Group group = groups.get(position);

            // An empty team name marks the series-name row added by getItemCount. It shows
            // forValue in upper case and blanks and hides the stat columns so the name fills the
            // row.
            if (group.getTeamName().length() == 0) {
                pointDataHolder.teamNameView.setText(group.getForValue().toUpperCase());
                pointDataHolder.playedView.setText("");
                pointDataHolder.wonView.setText("");
                pointDataHolder.lostView.setText("");
                pointDataHolder.noResultView.setText("");
                pointDataHolder.pointsView.setText("");
                pointDataHolder.runRateView.setText("");

                pointDataHolder.teamNameView.setTextSize(16);

                pointDataHolder.playedView.setVisibility(View.GONE);
                pointDataHolder.wonView.setVisibility(View.GONE);
                pointDataHolder.lostView.setVisibility(View.GONE);
                pointDataHolder.noResultView.setVisibility(View.GONE);
                pointDataHolder.pointsView.setVisibility(View.GONE);
                pointDataHolder.runRateView.setVisibility(View.GONE);

                pointDataHolder.rowLayout.setBackgroundResource(R.color.score_bg_header_color2);

                pointDataHolder.teamNameView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.playedView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.wonView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.lostView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.noResultView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.runRateView.setTextColor(context.getResources().getColor(R.color.score_header_color));
            } else if (group.getTeamName().equalsIgnoreCase("Teams")) {
                pointDataHolder.teamNameView.setText("Team");
                pointDataHolder.playedView.setText("P");
                pointDataHolder.wonView.setText("W");
                pointDataHolder.lostView.setText("L");
                pointDataHolder.noResultView.setText("NR");
                pointDataHolder.pointsView.setText("Pts");
                pointDataHolder.runRateView.setText("NRR");

                pointDataHolder.rowLayout.setBackgroundResource(R.color.score_bg_header_color1);

                pointDataHolder.teamNameView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.playedView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.wonView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.lostView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.noResultView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                pointDataHolder.runRateView.setTextColor(context.getResources().getColor(R.color.score_header_color));
            } else {
                // String.valueOf converts each stat to text for display.
                pointDataHolder.teamNameView.setText(group.getTeamName());
                pointDataHolder.playedView.setText(String.valueOf(group.getPlayed()));
                pointDataHolder.wonView.setText(String.valueOf(group.getWon()));
                pointDataHolder.lostView.setText(String.valueOf(group.getLost()));
                pointDataHolder.noResultView.setText(String.valueOf(group.getNoresults()));
                pointDataHolder.pointsView.setText(String.valueOf(group.getPointsscored()));
                pointDataHolder.runRateView.setText(String.valueOf(group.getRunrate()));

                // Striping uses the team's index within its own series, set in getItemCount, and
                // not the adapter position. As a result, each series shows its first team (pos 0)
                // on display color 1, however many rows come before it.
                if (0 == (group.getPos() % 2)) {
                    pointDataHolder.rowLayout.setBackgroundResource(R.color.score_bg_display_color1);
                } else {
                    pointDataHolder.rowLayout.setBackgroundResource(R.color.score_bg_display_color2);
                }

                pointDataHolder.teamNameView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                pointDataHolder.playedView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                pointDataHolder.wonView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                pointDataHolder.lostView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                pointDataHolder.noResultView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                pointDataHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                pointDataHolder.runRateView.setTextColor(context.getResources().getColor(R.color.score_display_color));
            }
        } else if (holder instanceof GroupNameHolder) {
            GroupNameHolder groupNameHolder = (GroupNameHolder) holder;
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
        // Positions are not inspected; once loading is false every row is point data.
        return loading ? viewTypeProgress : viewTypePointData;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (loading) {
            itemCount = 1;
        } else {
            // Flatten the map: a name row and a column header row precede each group's teams
            groups = new ArrayList();
            // The list is rebuilt on every call, so the bind that follows reads rows made from the
            // map's current contents. Example: series A with 3 teams and B with 2 give [A name,
            // header, a0, a1, a2, B name, header, b0, b1] and a count of 9.
            Iterator<String> iterator = groupsBySeries.keySet().iterator();
            while (iterator.hasNext()) {
                String forValue = iterator.next();
                List<Group> childGroups = groupsBySeries.get(forValue);
                // setPos stores each team's index within its series (0, 1, 2, ...) for row
                // striping, writing into the caller's Group objects.
                for (int p = 0; p < childGroups.size(); p++) {
                    childGroups.get(p).setPos(p);
                }
                // The name row carries the series in forValue and has an empty team name, which is
                // the first marker onBindViewHolder checks.
                Group g = new Group();
                g.setForValue(forValue);
                g.setTeamName("");
                // Only teamName is set on the header row, and that is the only field its bind
                // reads.
                Group g1 = new Group();
                g1.setTeamName("Teams");
                groups.add(g);
                groups.add(g1);
                groups.addAll(childGroups);

                // Adds the two synthetic rows plus the teams just appended, so the returned count
                // equals groups.size().
                itemCount += (childGroups.size() + 2);
            }
            Log.i("PointTableSeriesAdapter", "--list size point data:: " + itemCount);
        }
        return itemCount;
    }

    public static class GroupNameHolder extends RecyclerView.ViewHolder {
        public TextView groupNameView;

        public GroupNameHolder(View itemView) {
            super(itemView);
            groupNameView = (TextView) itemView.findViewById(R.id.groupName);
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
