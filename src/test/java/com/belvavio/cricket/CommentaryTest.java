/*
 * Drives the over-by-over and full commentary screens under Robolectric and checks what their
 * lists show against values recomputed from the shared feed data. openMatch builds a MatchActivity
 * from the parsed live-match list. openOverByOver then clicks the menu item and returns the
 * activity it starts. scrollToEnd, rowTexts, shownList and pullToRefresh read and drive the
 * RecyclerViews inside the pager or screen. The tests cover tab order and per-over rows, a
 * repeated and a failing refresh, a non-numeric innings count, menu toasts, and commentary that
 * arrives in pages of 20 lines.
 */
package com.belvavio.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.belvavio.cricket.data.livematches.Matches;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.network.JsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Over by over and full commentary, reached from MatchActivity's menu. */
public class CommentaryTest extends AppTestSupport {

    /** MatchActivity for a match of the data file, with the live list's parcel as MatchesAdapter passes it. */
    private static MatchActivity openMatch(String id) throws Exception {
        // The live-match list is parsed with the app's own JsonParser, so the parcelled Matches
        // has the same fields the real list would carry.
        String json = fetch("http://mapps.cricbuzz.com/cbzios/match/livematches");
        // The feed's data path for this match id is the key used to pick the matching entry from
        // the parsed list.
        String path = feed.data().dataPath(feed.data().byId("matches", id));
        Intent intent = new Intent();
        // If no parsed match has that path, the intent carries no "matchdata" extra; if several
        // do, the last one overwrites the earlier ones.
        for (Matches m : JsonParser.parseLiveMatches(json).getMatches()) {
            if (m.getData_path().equals(path)) {
                intent.putExtra("matchdata", m);
            }
        }
        return launch(MatchActivity.class, intent);
    }

    /** Scrolls to the end until the list holds rows rows; returns each row count seen on the way after the lone loading row. */
    private static List<Integer> scrollToEnd(RecyclerView list, int rows) {
        List<Integer> counts = new ArrayList<>();
        // Each evaluation records the count, scrolls, and then tests for the target, so counts
        // ends as the page-by-page growth of the list.
        waitUntil(() -> {
            int count = list.getAdapter().getItemCount();
            // count > 1 skips the state where only the loading row shows. A count is recorded only
            // when it differs from the last one, so counts seen as 1, 21, 21, 41 record [21, 41].
            if (count > 1 && (counts.isEmpty() || counts.get(counts.size() - 1) != count)) {
                counts.add(count);
            }
            // A large fixed offset makes each pass reach the bottom whatever the row heights are.
            list.scrollBy(0, 100000);
            // This is an exact match, so a list that overshoots rows never satisfies the wait.
            return count == rows;
        });
        return counts;
    }

    /** What the swipe gesture on the list's SwipeRefreshLayout ends in. */
    private static void pullToRefresh(RecyclerView list) throws Exception {
        // SwipeRefreshLayout keeps its OnRefreshListener in the private field mListener. Reading
        // it by reflection lets the test call onRefresh directly instead of simulating a drag. The
        // list's parent must be the SwipeRefreshLayout, or the cast below fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /** The list of the pager's page that shows. */
    private static RecyclerView shownList(ViewPager pager) {
        // A one-element array lets the lambda hand its result out, because captured locals must be
        // effectively final.
        RecyclerView[] shownList = new RecyclerView[1];
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pages the pager keeps offscreen have no visible rect. If several are visible,
                // the last one checked wins.
                if (pager.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                    shownList[0] = (RecyclerView) pager.getChildAt(i).findViewById(R.id.matchList);
                }
            }
            return shownList[0] != null;
        });
        return shownList[0];
    }

    /**
     * Opens the match, then the over-by-over screen from its menu, and returns the started
     * MiniCommantaryActivity.
     */
    private static MiniCommantaryActivity openOverByOver(String id) throws Exception {
        MatchActivity match = openMatch(id);
        waitUntil(() -> {
            // The click is repeated on each evaluation until an activity start is queued, so a
            // click that starts nothing is simply tried again.
            shadowOf(match).clickMenuItem(R.id.action_overbyover);
            return shadowOf(match).peekNextStartedActivity() != null;
        });
        return (MiniCommantaryActivity) next(match);
    }

    /**
     * Returns the texts of one row; the row is scrolled into view first because
     * findViewHolderForAdapterPosition gives null for positions that are not laid out.
     */
    private static List<String> rowTexts(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Match 30002 has several innings; each tab must show one innings with one row per over, the
     * newest over on top.
     */
    @Test
    public void overByOverPagesEachInningsNewestFirstDownToTheFirstOver() throws Exception {
        MiniCommantaryActivity overs = openOverByOver("30002");
        JsonObject data = feed.data().byId("matches", "30002");
        JsonArray innings = data.getAsJsonArray("innings");
        TabLayout tabs = (TabLayout) overs.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) overs.findViewById(R.id.viewpager);
        // Waits for one tab per innings in the feed before any tab is read.
        waitUntil(() -> tabs.getTabCount() == innings.size());
        for (int tab = 0; tab < innings.size(); tab++) {
            // newest innings first, titled by its batting side
            JsonObject inning = innings.get(innings.size() - 1 - tab).getAsJsonObject();
            // Tab 0 holds the last innings in the feed, titled with the full name of its batting
            // team.
            assertEquals(feed.data().byId("teams", inning.get("bat").getAsString()).get("name").getAsString(),
                    tabs.getTabAt(tab).getText().toString());
            // false jumps straight to the page, because a smooth scroll would need frames to be
            // drawn.
            pager.setCurrentItem(tab, false);
            RecyclerView list = shownList(pager);
            JsonArray balls = inning.getAsJsonArray("overs");
            // The list is scrolled until it holds exactly one row per over of this innings.
            scrollToEnd(list, balls.size());
            // row k (from 0) is over n - k: its balls, runs and the score at its end
            int runs = 0, wickets = 0;
            // runs and wickets add up over the overs, so each row's score is the total at the end
            // of that over.
            for (int over = 1; over <= balls.size(); over++) {
                List<String> tokens = new ArrayList<>();
                int overRuns = 0;
                for (JsonElement ball : balls.get(over - 1).getAsJsonArray()) {
                    tokens.add(ball.getAsString());
                    wickets += ball.getAsString().equals("W") ? 1 : 0;
                    // "W" scores no runs and any other token is parsed as an integer. For example,
                    // the balls 1 W 4 0 6 2 give 13 runs, add one wicket, and the row reads "Ov
                    // n", "1 W 4 0 6 2", "13 runs" and the running total.
                    overRuns += ball.getAsString().equals("W") ? 0 : Integer.parseInt(ball.getAsString());
                }
                runs += overRuns;
                // Only the first over, the 21st over and the last over are checked, which keeps
                // the number of scrolls down.
                if (over == 1 || over == 21 || over == balls.size()) {
                    // Over n sits at row size - n; with 25 overs, over 1 is row 24 and over 25 is
                    // row 0.
                    assertEquals(Arrays.asList("Ov " + over, String.join(" ", tokens), overRuns + " runs", runs + "/" + wickets),
                            rowTexts(list, balls.size() - over));
                }
            }
            // After a refresh the same innings must load back to the full over count.
            pullToRefresh(list);
            scrollToEnd(list, balls.size());
        }
    }

    /**
     * A second pull while the first is loading must not add a page twice, and a refresh that fails
     * must turn the spinner off.
     */
    @Test
    public void overByOverPullToRefreshAgainLoadsThePageOnceAndAFailureStopsTheSpinner() throws Exception {
        MiniCommantaryActivity overs = openOverByOver("30002");
        RecyclerView list = shownList((ViewPager) overs.findViewById(R.id.viewpager));
        // More than one item means a real page has arrived, not just the loading row.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        settle();
        int firstPage = list.getAdapter().getItemCount();
        pullToRefresh(list);
        pullToRefresh(list); // again before the first pull's page arrives
        settle();
        // The row count after both pulls equals the first page's count, so no page was appended
        // twice.
        assertEquals(firstPage, list.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        noNetwork();
        // The spinner is switched on by hand so that the assertion below proves the failed refresh
        // turned it off.
        swipe.setRefreshing(true);
        pullToRefresh(list);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void overByOverWithoutANumericInningsCountOpensWithNoTabs() {
        // noOfIngs is an empty string, so no innings count can be read from it.
        MiniScoreCard card = JsonParser.parseMiniScoreCard("{\"header\":{\"noOfIngs\":\"\",\"mchDesc\":\"A vs B\","
                + "\"mnum\":\"1st\"},\"miniscore\":{\"batteamscore\":\"\",\"bowlteamscore\":\"\"}}");
        MiniCommantaryActivity overs = launch(MiniCommantaryActivity.class, new Intent().putExtra("miniscorecard", card));
        // The screen must open with zero tabs rather than fail.
        assertEquals(0, ((TabLayout) overs.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void overByOverToastsForATestMatchAndAMatchNotStarted() throws Exception {
        // Each pair is a match id and the toast its over-by-over menu item must show.
        for (String[] c : new String[][]{{"30003", "Over By Over Not available for TEST match"},
                {"30004", "Over By Over Not available for this match"}}) {
            MatchActivity match = openMatch(c[0]);
            // The click is repeated until that exact toast text is the latest one.
            waitUntil(() -> {
                shadowOf(match).clickMenuItem(R.id.action_overbyover);
                return c[1].equals(ShadowToast.getTextOfLatestToast());
            });
            // Neither match may start the over-by-over screen.
            assertEquals(null, shadowOf(match).peekNextStartedActivity());
        }
    }

    @Test
    public void fullCommentaryLoadsFileAfterFileAndRestartsOnPullToRefresh() throws Exception {
        // The last entry of the match's commentary array is the newest line.
        JsonArray lines = feed.data().byId("matches", "30001").getAsJsonArray("commentary");
        MatchActivity match = openMatch("30001");
        String newest = lines.get(lines.size() - 1).getAsJsonObject().get("text").getAsString();
        // The match screen must show the newest line before the full commentary is opened from the
        // menu.
        waitUntil(() -> texts(match).contains(newest));
        shadowOf(match).clickMenuItem(R.id.action_fullcomm);
        FullCommantaryActivity full = (FullCommantaryActivity) next(match);
        RecyclerView list = (RecyclerView) full.findViewById(R.id.matchList);

        // files of 20 lines, newest first, with a loading row after each file but the last
        List<Integer> expected = new ArrayList<>();
        // Each full page adds 20 lines plus a loading row, and the final page has none. For
        // example, 45 lines give [21, 41, 45], and exactly 40 lines give [21, 40].
        for (int n = 20; n < lines.size(); n += 20) {
            expected.add(n + 1);
        }
        expected.add(lines.size());
        assertEquals(expected, scrollToEnd(list, lines.size()));
        // Row 0 must be the newest line and the last row the oldest, each line being the row's
        // last text.
        for (int row : new int[]{0, lines.size() - 1}) {
            List<String> shown = rowTexts(list, row);
            assertEquals(lines.get(lines.size() - 1 - row).getAsJsonObject().get("text").getAsString(), shown.get(shown.size() - 1));
        }

        // A refresh must restart from the first page and grow through the same counts again.
        pullToRefresh(list);
        assertEquals(expected, scrollToEnd(list, lines.size()));
    }
}
