/*
 * Feeds a RecyclerView with player ranking rows, and shows a single spinning progress row until
 * the caller clears the loading flag. While loading is true, getItemCount reports one row and
 * getItemViewType returns the progress type, so onCreateViewHolder inflates the progress layout
 * and onBindViewHolder starts its wheel. After setLoading(false), a header row sits at position 0
 * and each later position n shows players.get(n - 1). Changing the flag does not notify the
 * RecyclerView by itself, so a data-change notification has to follow before the new count and
 * types are read.
 */
package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavio.cricket.R;
import com.belvavio.cricket.data.ranking.PlayerCurrentRanks;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class PlayerRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PlayerCurrentRanks> players;
    private RecyclerView recyclerView;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. At any moment
     * every row has the same type, chosen by the loading flag alone and never by position.
     */
    private final int viewTypeProgress = 0;
    private final int viewTypePlayer = 1;
    /**
     * Starts true so that a fresh adapter shows only the progress row; players is not read while
     * this flag holds.
     */
    private boolean loading = true;


    /**
     * Keeps the list reference as given without copying it, so later changes to that list show up
     * on the next count or bind.
     */
    public PlayerRankingAdapter(Context context, List<PlayerCurrentRanks> players,RecyclerView recyclerView) {
        this.context = context;
        this.players = players;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any other type, including the progress type 0, falls through to the progress layout.
        if(viewType == viewTypePlayer) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ranking_player, parent, false);
            vh = new PlayerRankHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the binding branch, because the type fixed at creation decides
        // which views the holder has.
        if(holder instanceof PlayerRankHolder) {
            PlayerRankHolder playerRankHolder = (PlayerRankHolder) holder;

            // Row 0 is the column header, so data rows are shifted by one: with three players the
            // count is 4, and positions 1, 2 and 3 read indexes 0, 1 and 2.
            if(position == 0) {
                playerRankHolder.rankView.setText("Rank");
                // Visibility is set in both branches because holders are recycled, and a holder
                // that drew the header may later draw a player, or the reverse.
                playerRankHolder.countryView.setVisibility(View.GONE);
                playerRankHolder.playerView.setText("Player");
                playerRankHolder.pointsView.setText("Points");
                playerRankHolder.extraView.setVisibility(View.GONE);
                playerRankHolder.extraView.setText("Country");
                playerRankHolder.faceView.setVisibility(View.GONE);
                playerRankHolder.flagView.setVisibility(View.GONE);

                playerRankHolder.rowLayout.setBackgroundResource(R.color.score_bg_header_color2);

                playerRankHolder.rankView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                playerRankHolder.playerView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                playerRankHolder.extraView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                playerRankHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_header_color));
                playerRankHolder.countryView.setTextColor(context.getResources().getColor(R.color.score_header_color));
            } else {
                PlayerCurrentRanks player = players.get(position-1);
                playerRankHolder.faceView.setVisibility(View.VISIBLE);
                playerRankHolder.flagView.setVisibility(View.GONE);
                playerRankHolder.countryView.setVisibility(View.VISIBLE);
                playerRankHolder.extraView.setVisibility(View.GONE);

                // Concatenating with an empty string turns the rank into a String for setText.
                playerRankHolder.rankView.setText(player.getCurrentRank() + "");
                playerRankHolder.countryView.setText(player.getCountry());
                playerRankHolder.playerView.setText(player.getName());
                playerRankHolder.pointsView.setText(player.getCurrentRating() + "");
                playerRankHolder.extraView.setVisibility(View.GONE);
                String countryUrl = "http://sng.mapps.cricbuzz.com/cbzandroid/2.0/flags/team_TEAMID_50.png";
                // The player's country id replaces the TEAMID placeholder; String.replace changes
                // every occurrence of it in the template.
                String mCountryUrl = countryUrl.replace("TEAMID", player.getCountryId() + "");

                String personUrl = "http://mapps.cricbuzz.com/stats/img/faceImages/ID.jpg";
                // Every occurrence of the two letters ID in the template is replaced, so they must
                // appear only where the player id belongs.
                String mPersonUrl = personUrl.replace("ID",player.getId() + "");
                // Glide loads each image asynchronously into the holder's ImageView and cancels
                // the earlier request on that view when the holder is reused.
                Glide.with(context)
                        .load(mCountryUrl)
                        .into(playerRankHolder.flagView);

                Glide.with(context)
                        .load(mPersonUrl)
                        .into(playerRankHolder.faceView);

                // Rows alternate backgrounds by position, counting the header at 0: the first
                // player at position 1 gets display color 1, and the second at position 2 gets
                // display color 2.
                if(0 == (position % 2)) {
                    playerRankHolder.rowLayout.setBackgroundResource(R.color.score_bg_display_color2);
                } else {
                    playerRankHolder.rowLayout.setBackgroundResource(R.color.score_bg_display_color1);
                }

                playerRankHolder.rankView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                playerRankHolder.extraView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                playerRankHolder.playerView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                playerRankHolder.pointsView.setTextColor(context.getResources().getColor(R.color.score_display_color));
                playerRankHolder.countryView.setTextColor(context.getResources().getColor(R.color.score_display_color));
            }
        } else {
            // Only progress holders reach this cast, since getItemViewType yields just the two
            // types.
            ProgressHolder ph = (ProgressHolder) holder;
            ph.progressWheel.spin();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header at position 0 is also of the player type; onBindViewHolder tells it apart by
        // position only.
        return loading ? viewTypeProgress : viewTypePlayer;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, so an empty list still shows the header alone.
        return loading ? 1 : players.size() + 1;
    }

    /**
     * Looks up its views once at creation so that binds do not repeat findViewById. countryView is
     * the tv_avg view and extraView the tv_country view.
     */
    public static class PlayerRankHolder extends RecyclerView.ViewHolder {
        protected TextView rankView;
        protected TextView countryView;
        protected TextView playerView;
        protected TextView extraView;
        protected TextView pointsView;
        protected ImageView flagView;
        protected ImageView faceView;
        protected LinearLayout rowLayout;

        public PlayerRankHolder(View itemView) {
            super(itemView);
            rankView = (TextView)itemView.findViewById(R.id.tv_rank_player);
            countryView = (TextView)itemView.findViewById(R.id.tv_avg);
            playerView = (TextView)itemView.findViewById(R.id.tv_player);
            extraView = (TextView)itemView.findViewById(R.id.tv_country);
            pointsView = (TextView)itemView.findViewById(R.id.tv_points);
            flagView = (ImageView)itemView.findViewById(R.id.img_country);
            faceView = (ImageView)itemView.findViewById(R.id.img_player);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.layoutRankingPlayer);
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
