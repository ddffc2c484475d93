/*
 * Runs the app under Robolectric from the splash screen through the live-match list and a match
 * screen, checking what appears against the shared feed data. It also checks the share and rate
 * intents, back handling with the drawer open, the error dialog and retry, a cut-off HTTP body,
 * and timer cancellation after leaving a screen. The helpers at the bottom derive the expected
 * strings. match picks the first match by state and type, total recomputes an innings score from
 * its ball tokens, and teams, team, player and opener resolve ids in the data file. Two tests
 * change shared state, the proxy port system property and a match's status in the feed data, and
 * restore it in finally blocks so later tests see the original values.
 */
package com.belvavio.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** Launch, live matches, match screen, share, rate, errors, back. */
public class LiveMatchesTest extends AppTestSupport {

    /**
     * The main screen must have one tab per format that has a match not in the "scheduled" state,
     * and the in-progress T20 match's row must show its details.
     */
    @Test
    public void launchOpensMainWithOneTabPerFormatAndTheMatchRows() {
        MainActivity main = startApp();
        // Formats start in the order T20, ODI, TEST; a format is dropped when every match of that
        // type is scheduled or no match has it.
        List<String> formats = new ArrayList<>(Arrays.asList("T20", "ODI", "TEST"));
        formats.removeIf(type -> feed.data().list("matches").stream()
                .noneMatch(m -> str(m, "type").equals(type) && !str(m, "state").equals("scheduled")));
        assertEquals(formats, tabTitles(main));
        JsonObject live = match("inprogress", "T20");
        // The last innings in the feed is the one now batting, shown in the row.
        JsonObject batting = last(live.getAsJsonArray("innings"));
        // The score line joins the batting team's short name with total using " (", for example
        // "ABC 145/3 (18.2)".
        waitUntil(() -> texts(main).containsAll(Arrays.asList(str(live, "desc"), teams(live), str(live, "status"),
                str(feed.data().byId("series", str(live, "seriesId")), "name"),
                team(str(batting, "bat"), "s_name") + " " + total(batting, " ("))));
    }

    /**
     * The match screen of a live match has four tabs; each page is checked for content taken from
     * the feed.
     */
    @Test
    public void tappingAMatchOpensItsStreamInActionScoreCardAndTeamTabs() {
        MainActivity main = startApp();
        JsonObject live = match("inprogress", "T20");
        MatchActivity screen = open(main, live);
        // The order of the four tab titles is fixed.
        assertEquals(Arrays.asList("STREAM", "IN-ACTION", "Score Card", "TEAM"), tabTitles(screen));
        waitUntil(() -> texts(screen).contains(str(last(live.getAsJsonArray("commentary")), "text")));

        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // Setting the page without animation is needed because a smooth scroll would need frames
        // to be drawn.
        pager.setCurrentItem(1, false); // a smooth scroll would need draws
        JsonArray innings = live.getAsJsonArray("innings");
        // On the in-action page, every batsman marked "not out" in the current innings must be
        // shown.
        List<String> atCrease = new ArrayList<>();
        last(innings).getAsJsonArray("batting").forEach(row -> {
            if (str(row.getAsJsonObject(), "out").equals("not out")) atCrease.add(player(str(row.getAsJsonObject(), "id")));
        });
        waitUntil(() -> texts(screen).containsAll(atCrease));

        // The score card opens on the first innings; its opener and its team score, formatted with
        // "(" and no space, must show.
        pager.setCurrentItem(2, false);
        JsonObject first = innings.get(0).getAsJsonObject();
        String firstBatsman = opener(first);
        String secondBatsman = opener(innings.get(1).getAsJsonObject());
        waitUntil(() -> texts(screen).containsAll(Arrays.asList(firstBatsman,
                team(str(first, "bat"), "s_name") + " " + total(first, "("))));
        // Switching to the second innings must replace the first innings' rows, so its opener
        // appears and the first opener disappears.
        screen.findViewById(R.id.inning2).performClick();
        waitUntil(() -> texts(screen).contains(secondBatsman) && !texts(screen).contains(firstBatsman));

        // The team page shows both full team names and the first player of squad1.
        pager.setCurrentItem(3, false);
        waitUntil(() -> texts(screen).containsAll(Arrays.asList(team(str(live, "team1"), "name"),
                team(str(live, "team2"), "name"), player(live.getAsJsonArray("squad1").get(0).getAsString()))));

        // A match in the preview state, of any type, gets only the stream and team tabs.
        JsonObject preview = match("preview", null);
        MatchActivity previewScreen = open(main, preview);
        assertEquals(Arrays.asList("STREAM", "TEAM"), tabTitles(previewScreen));
        waitUntil(() -> texts(previewScreen).contains(str(last(preview.getAsJsonArray("commentary")), "text")));
    }

    /**
     * Share sends plain text ending with the app's store page, and rate opens the market page of
     * the same package.
     */
    @Test
    public void shareAndRateSendTheStoreLink() {
        MainActivity main = startApp();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // getNextStartedActivity removes the intent it returns, so the rate check below reads the
        // next intent and not the share one.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text is fixed, so any lead-in text may come before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.belvavio.cricket"));
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.belvavio.cricket", rate.getDataString());
    }

    /**
     * With the drawer open, the first back press only closes the drawer; the second one finishes
     * the activity.
     */
    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MainActivity main = startApp();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so that it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        waitUntil(() -> {
            // computeScroll steps the drawer's closing animation by hand, because nothing draws
            // frames here.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * A request that cannot connect must show the slow-connection dialog, and retry must fetch
     * again and show fresh data.
     */
    @Test
    public void aFailedRequestShowsTheDialogAndRetryFetchesAgain() throws Exception {
        MainActivity main = startApp();
        // The first child of the toolbar is used as the refresh control, and it animates while a
        // fetch is running.
        View refresh = ((Toolbar) main.findViewById(R.id.toolbar)).getChildAt(0);
        waitUntil(() -> refresh.getAnimation() == null); // the first fetch is over
        // The current proxy port is saved so that the finally block below can put it back.
        String port = System.getProperty("http.proxyPort");
        // A free port is bound and released at once, leaving a port where nothing listens, so a
        // request routed through it cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            refresh.performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message text must match exactly.
        assertEquals("Your internet connection seems very slow. Check and try again",
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        JsonObject live = match("inprogress", "T20");
        String status = str(live, "status");
        // The status in the feed data is changed so that the retried fetch shows recognisably new
        // text; it is restored in the finally block.
        live.addProperty("status", "Rain stops play");
        try {
            dialog.findViewById(R.id.retry).performClick();
            // Tapping retry must close the dialog before the new fetch's result arrives.
            assertFalse(dialog.isShowing());
            waitUntil(() -> texts(main).contains("Rain stops play"));
        } finally {
            live.addProperty("status", status);
        }
    }

    /**
     * A 200 response whose chunked body stops partway must reach showError and never onSuccess
     * with a partial body.
     */
    @Test
    public void aBodyCutOffMidwayIsAFailureNotAnAnswer() throws Exception {
        List<String> calls = new ArrayList<>();
        // A backlog of one on the loopback address is enough for the single connection NetworkTask
        // makes.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket peer = server.accept()) {
                    // one chunk of the body, its first line, then the connection drops
                    peer.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\nd\r\n{\"matches\":[\n\r\n".getBytes());
                    // The socket stays open for half a second before try-with-resources closes it,
                    // ending the body without its final chunk.
                    Thread.sleep(500);
                } catch (IOException | InterruptedException e) {
                    // Server-side exceptions are recorded in calls as well, so an unexpected one
                    // shows up in the final assertion.
                    calls.add(e.toString());
                }
            }).start();
            new NetworkTask(RuntimeEnvironment.getApplication(), new NetworkCallback() {
                public void onPrepare() {
                }

                public void onSuccess(String result) {
                    calls.add("answer " + result);
                }

                public void showError(int flag, String errorMessage, String url) {
                    calls.add("error " + flag);
                }

                public void onRetry() {
                }
            }, "http://127.0.0.1:" + server.getLocalPort() + "/cbzios/match/livematches", "GET", " ").execute();
            waitUntil(() -> !calls.isEmpty());
        }
        // Exactly one callback is expected, showError with flag 5.
        assertEquals(Arrays.asList("error 5"), calls);
    }

    /**
     * Leaving a screen while its first load is still outstanding, after refresh was tapped, must
     * leave its auto-refresh timer cancelled, on both the main list and a match screen.
     */
    @Test
    public void aRefreshTappedDuringALoadLeavesNoTimerRunningAfterTheScreenIsLeft() throws Exception {
        // An empty LiveMatches extra lets MainActivity be built without the splash screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("liveMatches", new LiveMatches()));
        // Inside the block the screen is set up, refresh is tapped while the live-list load is
        // outstanding, and the screen is paused.
        answerLate(fetch("http://mapps.cricbuzz.com/cbzios/match/livematches"), () -> {
            main.setup();
            ((Toolbar) main.get().findViewById(R.id.toolbar)).getChildAt(0).performClick();
            main.pause();
        });
        settle();
        // On the main screen the timer belongs to the fragment in frame_container, not to the
        // activity.
        assertTimerCancelled(main.get().getSupportFragmentManager().findFragmentById(R.id.frame_container));

        MainActivity app = startApp();
        JsonObject live = match("inprogress", "T20");
        tap(app, live);
        // The match screen is built from the intent tap started, rather than launched, so that the
        // controller can pause it inside the block.
        ActivityController<MatchActivity> screen = Robolectric.buildActivity(MatchActivity.class,
                shadowOf(app).getNextStartedActivity());
        // The commentary request for this match is built from the match's data path.
        answerLate(fetch("http://mapps.cricbuzz.com/cbzandroid/3.0/match/" + feed.data().dataPath(live) + "commentary.json"), () -> {
            screen.setup();
            ((Toolbar) screen.get().findViewById(R.id.toolbar)).getChildAt(0).performClick();
            screen.pause();
        });
        settle();
        assertTimerCancelled(screen.get());
    }

    /** The owner's auto-refresh timer is cancelled: a cancelled Timer takes no more tasks. */
    private static void assertTimerCancelled(Object owner) throws Exception {
        // getDeclaredField looks only at the owner's own class, so "timer" must be declared there
        // and not in a superclass.
        Field field = owner.getClass().getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(owner);
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
            // the next line means the timer is still live.
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
        } catch (IllegalStateException cancelled) {
            return;
        }
        // The live timer is cancelled before failing so that the scheduled task and its thread do
        // not outlive the test.
        timer.cancel();
        fail("the auto-refresh timer still runs after the screen was left");
    }

    /** Launches the app at its splash, which opens MainActivity and finishes. */
    private static MainActivity startApp() {
        // The splash is launched with an empty intent, as a fresh start would be.
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return (MainActivity) next(splash);
    }

    /**
     * Taps the match's row and returns the MatchActivity it starts.
     */
    private static MatchActivity open(MainActivity main, JsonObject match) {
        tap(main, match);
        return (MatchActivity) next(main);
    }

    /** Shows the match's format tab and taps its row, found by its teams. */
    private static void tap(MainActivity main, JsonObject match) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tabTitles(main).indexOf(str(match, "type")), false);
        // Waits until the row text of the match's two teams is on screen before searching for it.
        waitUntil(() -> texts(main).contains(teams(match)));
        ((View) shown(main.getWindow().getDecorView(), teams(match)).getParent()).performClick();
    }

    /**
     * This is a depth-first search for the first visible TextView whose text equals the given text
     * exactly, returning null if none is found. isShown needs every ancestor to be visible, so
     * rows on hidden pages are skipped.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof check in the loop condition makes plain views end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the tab titles in order, from the activity's TabLayout with id tabs.
     */
    private static List<String> tabTitles(android.app.Activity activity) {
        List<String> titles = new ArrayList<>();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The first match of the data file in this state (and of this type). */
    private static JsonObject match(String state, String type) {
        // Matches are searched in data-file order; a null type accepts any format.
        for (JsonObject m : feed.data().list("matches")) {
            if (str(m, "state").equals(state) && (type == null || str(m, "type").equals(type))) {
                return m;
            }
        }
        // AssertionError makes missing test data fail as a test failure, not as an error.
        throw new AssertionError("no " + state + " match in the data");
    }

    /** "runs/wickets" + gap + "(overs)" of an innings of the data file, counted from its balls. */
    private static String total(JsonObject innings, String gap) {
        // Every ball token counts as a ball. For example, 1 4 W 6 0 2 1 is 7 balls, 14 runs and 1
        // wicket, giving "14/1 (1.1)" with the gap " (".
        int runs = 0, wickets = 0, balls = 0;
        for (JsonElement over : innings.getAsJsonArray("overs")) {
            for (JsonElement ball : over.getAsJsonArray()) {
                wickets += ball.getAsString().equals("W") ? 1 : 0;
                runs += ball.getAsString().equals("W") ? 0 : Integer.parseInt(ball.getAsString());
                balls++;
            }
        }
        // The overs part is whole overs, then a dot and the leftover balls only when some are left
        // over: 12 balls give "2)" and 13 balls give "2.1)".
        return runs + "/" + wickets + gap + balls / 6 + (balls % 6 > 0 ? "." + balls % 6 : "") + ")";
    }

    /**
     * The row label is the full names of both teams joined by " vs ".
     */
    private static String teams(JsonObject match) {
        return team(str(match, "team1"), "name") + " vs " + team(str(match, "team2"), "name");
    }

    private static String team(String id, String key) {
        return str(feed.data().byId("teams", id), key);
    }

    /**
     * The opener is the player of the innings' first batting row.
     */
    private static String opener(JsonObject innings) {
        return player(str(innings.getAsJsonArray("batting").get(0).getAsJsonObject(), "id"));
    }

    private static String player(String id) {
        return str(feed.data().byId("players", id), "name");
    }

    /**
     * Returns the last element as an object; an empty array throws.
     */
    private static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /**
     * A missing key throws a NullPointerException instead of giving a default.
     */
    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
