/*
 * Shows the squad of one of a match's two teams in a vertical list, with a radio group switching
 * between them. Arguments are packed and unpacked as in the other fragments, and a missing card is
 * replaced by an empty MiniScoreCard. onCreateView starts with a TeamSquadAdapter for team 1. On
 * every selection change it builds a fresh adapter for team 1 or 2, highlights the checked
 * button's text and attaches the new adapter. The adapter field is shared between onCreateView and
 * the listener, so it always refers to the adapter currently on screen.
 */
package com.belvavio.cricket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvavio.cricket.R;
import com.belvavio.cricket.adapter.TeamSquadAdapter;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;

/**
 * Shows one team at a time, chosen by radio buttons
 */
public class TeamFragment extends Fragment
{

    private MiniScoreCard miniScoreCard;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RadioGroup teamSelector;
    private RadioButton team1Button, team2Button;
    private Context context;
    private TeamSquadAdapter adapter;

    /**
     * The card goes into the argument Bundle so it survives re-creation; the key must match the
     * one read in onCreate.
     */
    public static TeamFragment newInstance (MiniScoreCard miniScoreCard)
    {
        TeamFragment fragment = new TeamFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("miniScoreCard", miniScoreCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments the card stays null until onCreateView substitutes an empty one.
        if (getArguments() != null)
        {
            try
            {
                miniScoreCard =  getArguments().getParcelable("miniScoreCard");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A failure to read the card closes the host activity.
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        context = getActivity();
        teamSelector = (RadioGroup) view.findViewById(R.id.teams);
        team1Button = (RadioButton) view.findViewById(R.id.team1);
        team2Button = (RadioButton) view.findViewById(R.id.team2);
        recyclerView = (RecyclerView) view.findViewById(R.id.matchList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // These starting colours mark team 1 as selected, matching the team-1 adapter built below;
        // the listener repeats the same colour pairing for each choice.
        team1Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
        team2Button.setTextColor(getResources().getColor(R.color.score_display_color));
        if (miniScoreCard == null)
        {
            miniScoreCard = new MiniScoreCard();
        }
        // The final argument picks the team: 1 for the first, 2 for the second.
        adapter = new TeamSquadAdapter(context, miniScoreCard, recyclerView, 1);
        // Commentary lines stand in for "data loaded". Only in that case are the team names read
        // into the buttons; otherwise the buttons keep their existing text and the adapter shows
        // loading.
        if (miniScoreCard.getCommlines().size() > 0)
        {
            adapter.setLoading(false);
            team1Button.setText(miniScoreCard.getTeam1().getName());
            team2Button.setText(miniScoreCard.getTeam2().getName());
        }
        else
        {
            adapter.setLoading(true);
        }
        recyclerView.setAdapter(adapter);
        teamSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (RadioGroup group, int checkedId)
            {
                // If the id matches neither button, the previous adapter is kept and simply
                // re-attached below.
                if (checkedId == R.id.team1)
                {
                    team1Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                    team2Button.setTextColor(getResources().getColor(R.color.score_display_color));
                    adapter = new TeamSquadAdapter(context, miniScoreCard, recyclerView, 1);
                }
                else if (checkedId == R.id.team2)
                {
                    team1Button.setTextColor(getResources().getColor(R.color.score_display_color));
                    team2Button.setTextColor(getResources().getColor(R.color.score_bg_display_color2));
                    adapter = new TeamSquadAdapter(context, miniScoreCard, recyclerView, 2);
                }
                // Unlike the first setup, a switched adapter is always marked as loaded, whether
                // or not the card has commentary lines.
                adapter.setLoading(false);
                // Swapping the adapter replaces the list contents, and refreshData is then called
                // on the adapter now attached.
                recyclerView.setAdapter(adapter);
                adapter.refreshData();
            }
        });
        return view;
    }

}
