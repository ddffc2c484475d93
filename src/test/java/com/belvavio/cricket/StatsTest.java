/*
 * Checks the drawer's point table, series stats, ranking and records sections against values
 * computed from the feed data. It also feeds hand-written JSON straight to the onSuccess methods
 * of PointDataFragment and SeriesStatsActivity to pin their parsing rules, and checks that
 * RoundedLetterView invalidates itself. Several tests also cover loads cut off by pausing and by
 * recreating a fragment's view. The helpers open a drawer section, click a list row by its label,
 * read tab titles, order ranking entries by rating, and build the small JSON rows used by the
 * parsing tests.
 */
package com.belvavio.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.fragments.PointDataFragment;
import com.belvavio.cricket.view.RoundedLetterView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Drawer "Point Table", "Series Stats", "Ranking", "Records"; and the parsing rules of
 * PointDataFragment and SeriesStatsActivity.
 */
public class StatsTest extends AppTestSupport {

    /**
     * Opening the first points table's series must show each group's upper-cased name, then a
     * fixed header row, then that group's teams.
     */
    @Test
    public void pointTableOpensASeriesWithEachGroupsNameHeaderAndTeams() {
        MainActivity main = openSection(R.id.nav_point_table);
        JsonObject table = feed.data().list("pointsTables").get(0);
        String seriesName = feed.data().byId("series", table.get("seriesId").getAsString()).get("name").getAsString();
        waitUntil(() -> texts(main).contains(seriesName));
        clickRow((RecyclerView) main.findViewById(R.id.list), R.id.seriesName, seriesName);
        PointTableActivity points = (PointTableActivity) next(main);
        assertEquals(seriesName, points.getSupportActionBar().getSubtitle());

        // Groups are sorted ignoring case, which is the order the screen is expected to use.
        List<String> groups = new ArrayList<>(table.getAsJsonObject("groups").keySet());
        groups.sort(String.CASE_INSENSITIVE_ORDER);
        // The last group's header appearing means every group has been drawn.
        waitUntil(() -> texts(points).contains(groups.get(groups.size() - 1).toUpperCase()));
        List<String> shown = texts(points);
        for (int g = 0; g < groups.size(); g++) {
            // indexOf takes the first occurrence. Each group's slice runs from its header to the
            // next group's header, or to the end of the texts for the last group.
            int at = shown.indexOf(groups.get(g).toUpperCase());
            int end = g + 1 < groups.size() ? shown.indexOf(groups.get(g + 1).toUpperCase()) : shown.size();
            // The seven texts right after a group name must be the column headers.
            assertEquals(Arrays.asList("Team", "P", "W", "L", "NR", "Pts", "NRR"), shown.subList(at + 1, at + 8));
            for (JsonElement teamId : table.getAsJsonObject("groups").getAsJsonArray(groups.get(g))) {
                int team = shown.indexOf(feed.data().byId("teams", teamId.getAsString()).get("name").getAsString());
                // Each team of the group must come after its header row and before the next group
                // starts.
                assertTrue(shown.toString(), team > at + 7 && team < end);
            }
        }
    }

    /**
     * Recreating the point table fragment's view must not fill its list a second time.
     */
    @Test
    public void pointTableListsEachSeriesOnceWhenItsViewIsMadeAgain() {
        MainActivity main = openSection(R.id.nav_point_table);
        int tables = feed.data().list("pointsTables").size();
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount() == tables);
        // leaving and coming back destroys and recreates the view of the same fragment
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment pointTable = fragments.findFragmentById(R.id.frame_container);
        // Detach and attach with commitNow run at once, so the fragment's view is destroyed and
        // then recreated before the check below.
        fragments.beginTransaction().detach(pointTable).commitNow();
        fragments.beginTransaction().attach(pointTable).commitNow();
        settle();
        // The list must still hold exactly one row per points table, not two rows each.
        assertEquals(tables, ((RecyclerView) pointTable.getView().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /**
     * For the series stats section, the stats screen and the point table screen, a load still
     * running when the screen pauses must be made again on resume, so real data shows.
     */
    @Test
    public void aLoadCutOffByLeavingTheScreenIsMadeAgainOnReturn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("liveMatches", new LiveMatches()));
        // The block opens the series stats section and pauses the screen before its load finishes.
        answerLate("{}", () -> {
            main.setup();
            ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_series_stats, 0);
            shadowOf(Looper.getMainLooper()).idle(); // the section's fragment is up and its request sent
            main.pause();
        });
        // After resuming, the spinner must fill with more than one entry, which shows the load was
        // made again.
        main.resume();
        waitUntil(() -> ((Spinner) main.get().findViewById(R.id.series_spinner)).getCount() > 1);

        ActivityController<SeriesStatsActivity> stats = Robolectric.buildActivity(SeriesStatsActivity.class, new Intent()
                .putExtra("url", "http://mapps.cricbuzz.com/cbzandroid/2.0/records/mostruns/overallseasons/all")
                .putExtra("series_name", "").putExtra("statType", "Most Runs"));
        // The stats screen is set up and paused inside the block in the same way, then resumed
        // below.
        answerLate("{}", () -> stats.setup().pause());
        stats.resume();
        waitUntil(() -> texts(stats.get()).containsAll(Arrays.asList("Batsman", "Runs")));

        JsonObject table = feed.data().list("pointsTables").get(0);
        ActivityController<PointTableActivity> points = Robolectric.buildActivity(PointTableActivity.class, new Intent()
                .putExtra("url", "http://mapps.cricbuzz.com/cricbuzz-android/series/points_table/" + table.get("seriesId").getAsString())
                .putExtra("seriesName", "S"));
        answerLate("{}", () -> points.setup().pause());
        points.resume();
        // The first group key, upper-cased, is the text that shows the table finally loaded.
        String group = table.getAsJsonObject("groups").keySet().iterator().next().toUpperCase();
        waitUntil(() -> texts(points.get()).contains(group));
    }

    /**
     * Groups are shown in case-insensitive order, and a group containing a row that lacks a key is
     * not shown at all.
     */
    @Test
    public void parseGroupsSortsGroupsIgnoringCaseAndARowMissingAKeyEndsTheParse() {
        noNetwork();
        PointTableActivity activity = launch(PointTableActivity.class,
                new Intent().putExtra("url", "http://mapps.cricbuzz.com/none").putExtra("seriesName", "S"));
        PointDataFragment fragment = (PointDataFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Tc2's row loses its runrate entry.
        String broken = teamRow("Tc2").replace("\"runrate\":\"+0.500\",", "");
        // The group keys come in mixed case and out of order: "Group b", "group c", "Group A".
        fragment.onSuccess("{\"group\":{\"Group b\":[" + teamRow("Tb") + "],\"group c\":[" + teamRow("Tc1") + ","
                + broken + "],\"Group A\":[" + teamRow("Ta") + "]}}");
        waitUntil(() -> texts(activity).contains("Tb"));
        List<String> shown = texts(activity);
        // Group A and its team must come before group B and its team.
        assertTrue(shown.toString(), shown.indexOf("GROUP A") < shown.indexOf("Ta")
                && shown.indexOf("Ta") < shown.indexOf("GROUP B") && shown.indexOf("GROUP B") < shown.indexOf("Tb"));
        // Neither group c nor its intact first row Tc1 may show.
        assertFalse(shown.toString(), shown.contains("GROUP C") || shown.contains("Tc1"));
    }

    /**
     * Choosing a series and the "Most Runs" type must open the stats screen for that series, with
     * a tab for each format in which it has batting rows.
     */
    @Test
    public void seriesStatsOpensTheChosenSeriesStatTypeWithATabPerFormatThatHasRows() {
        MainActivity main = openSection(R.id.nav_series_stats);
        waitUntil(() -> ((Spinner) main.findViewById(R.id.series_spinner)).getCount() > 1);
        Spinner spinner = (Spinner) main.findViewById(R.id.series_spinner);
        // The second spinner entry is chosen, so the series is one the screen does not open on by
        // default.
        spinner.setSelection(1);
        String seriesName = (String) spinner.getItemAtPosition(1);
        // a tap before the spinner has reported the new series opens the first series, so tap until
        // the chosen one opens
        Intent[] started = new Intent[1];
        // Each evaluation clicks and takes the started intent, and it stops only when the intent
        // names the chosen series.
        waitUntil(() -> {
            clickRow((RecyclerView) main.findViewById(R.id.stattypelist), R.id.stattype, "Most Runs");
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null && seriesName.equals(started[0].getStringExtra("series_name"));
        });
        // The stats screen is launched from the captured intent.
        SeriesStatsActivity stats = launch(SeriesStatsActivity.class, started[0]);
        assertEquals("Most Runs", stats.getSupportActionBar().getTitle());
        assertEquals(seriesName, stats.getSupportActionBar().getSubtitle());

        // the formats in which the series has batting, and its top run scorer in the first of them
        List<String> formats = new ArrayList<>();
        Map<String, Integer> runs = new HashMap<>();
        // Formats are scanned in the order ODI, TEST, T20, the same order the tabs are expected
        // in.
        for (String type : Arrays.asList("ODI", "TEST", "T20")) {
            for (JsonObject m : feed.data().list("matches")) {
                String series = feed.data().byId("series", m.get("seriesId").getAsString()).get("name").getAsString();
                if (!series.equals(seriesName) || !m.get("type").getAsString().equals(type)) {
                    continue;
                }
                for (JsonElement inn : m.getAsJsonArray("innings")) {
                    for (JsonElement line : inn.getAsJsonObject().getAsJsonArray("batting")) {
                        // A format is added only once it has a batting line, so a format whose
                        // innings have no batting rows gets no tab.
                        if (!formats.contains(type)) {
                            formats.add(type);
                        }
                        // Runs are summed only while just one format has been found, so the totals
                        // cover only the first format in that order.
                        if (formats.size() == 1) {
                            runs.merge(line.getAsJsonObject().get("id").getAsString(), line.getAsJsonObject().get("runs").getAsInt(), Integer::sum);
                        }
                    }
                }
            }
        }
        // The top scorer is the player id with the most summed runs, resolved to a name; an empty
        // map makes get throw.
        String top = feed.data().byId("players", runs.entrySet().stream()
                .max(Comparator.comparingInt(Map.Entry::getValue)).get().getKey()).get("name").getAsString();
        TabLayout tabs = (TabLayout) stats.findViewById(R.id.tabs);
        waitUntil(() -> texts(stats).containsAll(Arrays.asList("Batsman", "Runs", top)));
        assertEquals(formats, tabTitles(tabs));
    }

    /**
     * Teams, and then players after the toggle, must appear in order of falling rating, and the
     * rating column must disappear for players.
     */
    @Test
    public void rankingShowsTeamsInRankOrderAndThePlayersWhenChosen() {
        MainActivity main = openSection(R.id.nav_ranking);
        JsonObject ranking = feed.data().root().getAsJsonObject("ranking");
        // The expected team names are sorted by rating, highest first.
        List<String> teams = byRating(ranking.getAsJsonArray("teams"), "teams");
        waitUntil(() -> texts(main).containsAll(Arrays.asList("Rank", "Country", "Point", "Rating", teams.get(0))));
        assertInOrder(teams, texts(main));

        // The toggle switches the table to player rankings, with its own column titles.
        main.findViewById(R.id.playerRanking).performClick();
        List<String> players = byRating(ranking.getAsJsonArray("players"), "players");
        waitUntil(() -> texts(main).containsAll(Arrays.asList("Player", "Points", players.get(0))));
        assertInOrder(players, texts(main));
        // The player table has no Rating column.
        assertFalse(texts(main).contains("Rating"));
    }

    /**
     * Records lists its categories; choosing one opens the stats screen over all seasons, with one
     * tab per format.
     */
    @Test
    public void recordsListsTheCategoriesAndOpensOneOverAllSeasons() {
        MainActivity main = openSection(R.id.nav_records);
        waitUntil(() -> texts(main).containsAll(Arrays.asList("Most Runs", "Most Wickets", "Highest Strike Rate")));
        clickRow((RecyclerView) main.findViewById(R.id.list), R.id.seriesName, "Most Wickets");
        SeriesStatsActivity stats = (SeriesStatsActivity) next(main);
        // The url extra must end in the path for all seasons.
        assertTrue(stats.getIntent().getStringExtra("url").endsWith("/overallseasons/all"));
        assertEquals("Most Wickets", stats.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) stats.findViewById(R.id.tabs);
        waitUntil(() -> texts(stats).containsAll(Arrays.asList("Bowler", "Wkts")));
        // the data file has bowling in every format
        assertEquals(Arrays.asList("ODI", "TEST", "T20"), tabTitles(tabs));
    }

    @Test
    public void parseStatsSharesTheHeaderRowAndAMissingFormatKeepsLaterListsAtTheirHeader() {
        noNetwork();
        // With an empty Odi list there are two pages, TEST and T20.
        SeriesStatsActivity noOdi = statsShowing("\"Odi\":[],\"Test\":[" + statRow("X") + "],\"T20\":[" + statRow("Y") + "]");
        assertEquals(2, noOdi.getPageCount());
        assertEquals(Arrays.asList("TEST", "T20"), Arrays.asList(noOdi.getTypeTitle(0), noOdi.getTypeTitle(1)));
        ((ViewPager) noOdi.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        waitUntil(() -> texts(noOdi).containsAll(Arrays.asList("Name", "Runs", "Y")));

        // When the Test key is missing, only the ODI page remains, even though T20 has rows.
        SeriesStatsActivity noTest = statsShowing("\"Odi\":[" + statRow("X") + "],\"T20\":[" + statRow("Y") + "]");
        assertEquals(1, noTest.getPageCount());
        assertEquals("ODI", noTest.getTypeTitle(0));

        // a table with no rows in any format shows its header alone
        SeriesStatsActivity noRows = statsShowing("\"Odi\":[],\"Test\":[],\"T20\":[]");
        // A table with no rows in any format still gets a T20 page.
        assertEquals("T20", noRows.getTypeTitle(0));
        waitUntil(() -> texts(noRows).containsAll(Arrays.asList("Name", "Runs")));
    }

    /**
     * Each setter must invalidate the view so that the change is redrawn.
     */
    @Test
    public void rankCircleRedrawsWhenItsColoursOrTitleSizeChange() {
        RoundedLetterView rank = new RoundedLetterView(RuntimeEnvironment.getApplication());
        for (Runnable change : new Runnable[]{() -> rank.setBackgroundColor(Color.RED),
                () -> rank.setTitleColor(Color.BLUE), () -> rank.setTitleSize(30)}) {
            // The flag is cleared before each change, so each assertion sees only the invalidation
            // caused by that change.
            shadowOf(rank).clearWasInvalidated();
            change.run();
            assertTrue(shadowOf(rank).wasInvalidated());
        }
    }

    private static MainActivity openSection(int item) {
        // An empty LiveMatches extra opens MainActivity directly; the menu action then swaps in
        // the chosen section.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("liveMatches", new LiveMatches()));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return main;
    }

    /**
     * Clicks the first laid-out row whose label with id textId equals the text; nothing happens if
     * no such row is laid out.
     */
    private static void clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(textId);
            if (label != null && label.getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /**
     * Reads the tab titles in order from the given TabLayout.
     */
    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int t = 0; t < tabs.getTabCount(); t++) {
            titles.add(tabs.getTabAt(t).getText().toString());
        }
        return titles;
    }

    /** Names of the "ranking" entries (ids of teams or players), highest rating first. */
    private static List<String> byRating(com.google.gson.JsonArray entries, String key) {
        // The entries are copied to a list so they can be sorted.
        List<JsonObject> list = new ArrayList<>();
        entries.forEach(e -> list.add(e.getAsJsonObject()));
        // Negating the rating sorts highest first, and the stable sort keeps data-file order for
        // equal ratings.
        list.sort(Comparator.comparingInt((JsonObject o) -> -o.get("rating").getAsInt()));
        return list.stream().map(o -> feed.data().byId(key, o.get("id").getAsString()).get("name").getAsString())
                .collect(Collectors.toList());
    }

    /** The names on screen are the first ones of expected, in its order (at least three show). */
    private static void assertInOrder(List<String> expected, List<String> shown) {
        // Keeps only the shown texts that are expected names, in on-screen order.
        List<String> onScreen = shown.stream().filter(expected::contains).collect(Collectors.toList());
        // At least three names must be on screen, so the order check compares something.
        assertTrue(shown.toString(), onScreen.size() >= 3);
        // The names on screen must be the top of the expected list, in the same order.
        assertEquals(expected.subList(0, onScreen.size()), onScreen);
    }

    /**
     * Launches the stats screen and passes it a series-stats body built from a fixed feedHeader, a
     * fixed header and the given format lists.
     */
    private static SeriesStatsActivity statsShowing(String formats) {
        SeriesStatsActivity stats = launch(SeriesStatsActivity.class, new Intent()
                .putExtra("url", "http://mapps.cricbuzz.com/none").putExtra("series_name", "").putExtra("statType", "T"));
        // onSuccess is called directly, so no request is needed to reach the parser.
        stats.onSuccess("{\"series-stats\":{\"feedHeader\":\"name,runs\",\"header\":\"Name,Runs\"," + formats + "}}");
        return stats;
    }

    private static String statRow(String name) {
        // A stat row with fixed id, image and runs values, differing only in name.
        return "{\"Id\":\"1\",\"img\":\"\",\"name\":\"" + name + "\",\"runs\":\"10\"}";
    }

    private static String teamRow(String team) {
        // A complete team row; the parsing test removes its runrate entry to make a row that lacks
        // a key.
        return "{\"teamId\":1,\"teamName\":\"" + team + "\",\"played\":1,\"won\":1,\"lost\":0,\"noresults\":0,\"tie\":0,"
                + "\"pointsscored\":2,\"runrate\":\"+0.500\",\"draw\":0,\"forValue\":\"100/10\",\"quotient\":1.5,"
                + "\"againstValue\":\"90/10\"}";
    }
}
