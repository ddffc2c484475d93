/*
 * newInstance stores the MiniScoreCard in the arguments Bundle, and onCreate takes it back out.
 * onCreateView then builds the rows by hand into a LinearLayout, with no list adapter. It reuses
 * ScoreInningsAdapter's batting and bowling holders: a header row, then one numbered row per
 * player, with names looked up by id in the card's players. A card that is present but has no
 * miniscore leaves the list empty.
 */
package com.belvavio.cricket.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.ScoreInningsAdapter;
import com.belvavio.cricket.data.miniscore.Batsman;
import com.belvavio.cricket.data.miniscore.Bowler;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The batsmen at the crease and the current bowlers with their figures, from the card's
 * miniscore. Without a card (before the first load) it shows a progress row.
 */
public class InActionFragment extends Fragment {

    private MiniScoreCard miniScoreCard;

    /**
     * Keeping the card in the arguments lets the fragment get it back when Android recreates it,
     * since the arguments Bundle is kept and the card is Parcelable.
     */
    public static InActionFragment newInstance(MiniScoreCard miniScoreCard) {
        InActionFragment fragment = new InActionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("miniScoreCard", miniScoreCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only for a fragment made without newInstance; the card then stays
        // null, and onCreateView shows the progress row.
        if (getArguments() != null) {
            miniScoreCard = getArguments().getParcelable("miniScoreCard");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_action, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.inActionList);
        if (miniScoreCard == null) {
            // Inflated with list as parent so it gets that parent's layout params, but not
            // attached, because attachToRoot is false; addView attaches it below.
            View progress = inflater.inflate(R.layout.progress_item, list, false);
            ((ProgressWheel) progress.findViewById(R.id.progressBar)).spin();
            list.addView(progress);
        } else if (miniScoreCard.getMiniscore() != null) {
            View row = inflater.inflate(R.layout.view_batting_row, list, false);
            new ScoreInningsAdapter.BattingHolder(row).bindHeader(getActivity());
            list.addView(row);
            // Numbering restarts at 1 for each table. With two batsmen and two bowlers the rows
            // run 1, 2 and then 1, 2 again, after the reset further down.
            int rowNo = 1;
            for (Batsman batsman : miniScoreCard.getMiniscore().getBatsman()) {
                row = inflater.inflate(R.layout.view_batting_row, list, false);
                // Each batsman row takes the next number, the name matched by id among the card's
                // players, and that batsman's runs, balls, fours and sixes from the miniscore.
                new ScoreInningsAdapter.BattingHolder(row).set(getActivity(), false, rowNo++,
                        ScoreInningsAdapter.playerName(miniScoreCard.getPlayers(), batsman.getId()), "",
                        batsman.getRuns(), batsman.getBalls(), batsman.getFours(), batsman.getSixes());
                list.addView(row);
            }
            row = inflater.inflate(R.layout.view_bowling_row, list, false);
            new ScoreInningsAdapter.BowlingHolder(row).bindHeader(getActivity());
            list.addView(row);
            rowNo = 1;
            for (Bowler bowler : miniScoreCard.getMiniscore().getBowler()) {
                row = inflater.inflate(R.layout.view_bowling_row, list, false);
                // Bowling rows pass overs, maidens, runs and wickets, in the order
                // BowlingHolder.set takes them.
                new ScoreInningsAdapter.BowlingHolder(row).set(getActivity(), false, rowNo++,
                        ScoreInningsAdapter.playerName(miniScoreCard.getPlayers(), bowler.getId()),
                        bowler.getOvers(), bowler.getMaidens(), bowler.getRuns(), bowler.getWickets());
                list.addView(row);
            }
        }
        return view;
    }
}
