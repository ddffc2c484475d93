package com.belvavio.cricket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavio.cricket.R;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.data.miniscore.Player;
import com.belvavio.cricket.view.RoundedLetterView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Shows one team's squad from a MiniScoreCard, with photo, name, role and captain and
 * wicket-keeper captions. A single progress row is shown while loading.
 */
public class TeamSquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MiniScoreCard miniScoreCard;
    private RecyclerView recyclerView;
    private Context context;
    private final int progressViewType = 0;
    private final int dataViewType = 1;
    private boolean loading = true;
    /**
     * 1 selects team1; any other value selects team2, both here and in getItemCount.
     */
    private int team;

    public TeamSquadAdapter(Context context, MiniScoreCard miniScoreCard, RecyclerView recyclerView, int team) {
        this.context = context;
        this.miniScoreCard = miniScoreCard;
        this.recyclerView = recyclerView;
        this.team = team;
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
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, java.util.List)}. Since it will be re-used to display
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
            viewHolder = new PlayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_team_player, parent, false));
        } else {
            viewHolder = new SquadProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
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
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, java.util.List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayerHolder) {
            PlayerHolder playerHolder = (PlayerHolder) holder;
            String playerId;
            // The squad holds player ids, and position indexes the selected team's squad directly.
            if (team == 1)
                playerId = miniScoreCard.getTeam1().getSquad().get(position);
            else
                playerId = miniScoreCard.getTeam2().getSquad().get(position);

            // Every "ID" in the template is replaced with the squad's player id. For example, "77"
            // gives a path ending "/faceImages/77.jpg".
            Glide.with(context)
                    .load("http://mapps.cricbuzz.com/stats/img/faceImages/ID.jpg".replace("ID", playerId))
                    .into(playerHolder.playerImage);

            // Finds the squad id in the full player list. The id match ignores case, and the first
            // match wins. If no player matches, name, role and captions are not updated for this
            // bind.
            for (Player player : miniScoreCard.getPlayers()) {
                if (player.getId().equalsIgnoreCase(playerId)) {
                    playerHolder.playerName.setText(player.getfName());
                    playerHolder.playerRole.setText(player.getRole());
                    String role = player.getRole();
                    // Roles are matched ignoring case against the exact strings "(c)", "(wk)" and
                    // "(c & wk)". Any other role hides both captions. Every branch sets both
                    // captions because holders are reused across players, and getRole must not
                    // return null.
                    if (role.equalsIgnoreCase("(c)")) {
                        playerHolder.captainCaption.setVisibility(View.VISIBLE);
                        playerHolder.wicketKeeperCaption.setVisibility(View.GONE);
                    } else if (role.equalsIgnoreCase("(wk)")) {
                        playerHolder.captainCaption.setVisibility(View.GONE);
                        playerHolder.wicketKeeperCaption.setVisibility(View.VISIBLE);
                    } else if (role.equalsIgnoreCase("(c & wk)")) {
                        playerHolder.captainCaption.setVisibility(View.VISIBLE);
                        playerHolder.wicketKeeperCaption.setVisibility(View.VISIBLE);
                    }else {
                        playerHolder.captainCaption.setVisibility(View.GONE);
                        playerHolder.wicketKeeperCaption.setVisibility(View.GONE);
                    }
                    // Stops at the first matching player.
                    break;
                }
            }
        } else {
            ((SquadProgressHolder) holder).progressWheel.spin();
        }

    }

    /**
     * One type for every position, so the whole list switches between progress and data together.
     */
    @Override
    public int getItemViewType(int position) {
        return loading ? progressViewType : dataViewType;
    }

    /**
     * Only stores the flag; the caller must notify the adapter for the change to show.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Redraws every row after the adapter is (re)attached.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // While loading there is exactly one row. Otherwise the count is the selected team's squad
        // size, using the same team rule as onBindViewHolder so positions stay inside the squad.
        return loading ? 1 : (team == 1 ? miniScoreCard.getTeam1().getSquad().size() : miniScoreCard.getTeam2().getSquad().size());
    }


    /**
     * Holds the progress wheel from progress_item.
     */
    public static class SquadProgressHolder extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;

        public SquadProgressHolder(View v) {
            super(v);
            progressWheel = (ProgressWheel) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Caches the player row's image, texts and the two caption views.
     */
    public static class PlayerHolder extends RecyclerView.ViewHolder {

        protected ImageView playerImage;
        protected TextView playerName, playerRole;
        protected RoundedLetterView captainCaption, wicketKeeperCaption;

        public PlayerHolder(View v) {
            super(v);
            playerImage = (ImageView) v.findViewById(R.id.playerImage);
            playerName = (TextView) v.findViewById(R.id.playerName);
            playerRole = (TextView) v.findViewById(R.id.playerRole);
            captainCaption = (RoundedLetterView) v.findViewById(R.id.caption);
            wicketKeeperCaption = (RoundedLetterView) v.findViewById(R.id.wicketkeeper);
        }
    }


}
