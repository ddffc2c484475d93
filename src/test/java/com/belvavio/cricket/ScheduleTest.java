/*
 * Opens the schedule from the drawer, chooses the series of the data file's first match, and
 * checks ScheduleActivity's format tabs, including each tab's first row and row count, against
 * values computed from the feed data. A second test fixes the default locale and time zone to pin
 * how AppUtils.formatDateTime converts a match time, then restores both defaults.
 */
package com.belvavio.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.network.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Drawer "Schedule" -> series list -> ScheduleActivity's format tabs; formatDateTime. */
public class ScheduleTest extends AppTestSupport {

    @Test
    public void drawerScheduleOpensASeriesWithOneTabPerFormat() {
        // An empty LiveMatches extra opens MainActivity directly, without the splash screen.
        Intent intent = new Intent();
        intent.putExtra("liveMatches", new LiveMatches());
        MainActivity main = launch(MainActivity.class, intent);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_schedule, 0);

        // the series of the data file's first match, and its matches grouped ODI, TEST, T20
        JsonObject first = feed.data().list("matches").get(0);
        String seriesId = first.get("seriesId").getAsString();
        String seriesName = feed.data().byId("series", seriesId).get("name").getAsString();
        List<String> titles = new ArrayList<>();
        List<List<JsonObject>> byTab = new ArrayList<>();
        // Tabs are expected in the order ODI, TEST, T20, and only for formats in which this series
        // has matches.
        for (String type : Arrays.asList("ODI", "TEST", "T20")) {
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject m : feed.data().list("matches")) {
                if (m.get("seriesId").getAsString().equals(seriesId) && m.get("type").getAsString().equals(type)) {
                    ofType.add(m);
                }
            }
            if (!ofType.isEmpty()) {
                titles.add(type);
                byTab.add(ofType);
            }
        }

        waitUntil(() -> texts(main).contains(seriesName));
        RecyclerView seriesList = (RecyclerView) main.findViewById(R.id.list);
        // Only rows that are laid out are searched; every row whose series name matches is
        // clicked.
        for (int i = 0; i < seriesList.getChildCount(); i++) {
            View row = seriesList.getChildAt(i);
            if (((TextView) row.findViewById(R.id.seriesName)).getText().toString().equals(seriesName)) {
                row.performClick();
            }
        }
        ScheduleActivity schedule = (ScheduleActivity) next(main);
        // The schedule screen names the chosen series in its subtitle.
        assertEquals(seriesName, schedule.getSupportActionBar().getSubtitle());

        TabLayout tabs = (TabLayout) schedule.findViewById(R.id.tabs);
        // The tabs must be visible and complete before their titles are read.
        waitUntil(() -> tabs.getVisibility() == View.VISIBLE && tabs.getTabCount() == titles.size());
        ViewPager pager = (ViewPager) schedule.findViewById(R.id.viewpager);
        for (int t = 0; t < titles.size(); t++) {
            assertEquals(titles.get(t), tabs.getTabAt(t).getText().toString());
            pager.setCurrentItem(t, false);
            List<JsonObject> expected = byTab.get(t);
            // The page is ready once the description of its first expected match shows.
            waitUntil(() -> texts(schedule).contains(expected.get(0).get("desc").getAsString()));
            List<String> shown = texts(schedule);
            JsonObject m = expected.get(0);
            String teams = feed.data().byId("teams", m.get("team1").getAsString()).get("name").getAsString()
                    + " vs " + feed.data().byId("teams", m.get("team2").getAsString()).get("name").getAsString();
            // The first match must show both team names, the raw date, the time converted by
            // formatDateTime, and the venue.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList(teams, m.get("date").getAsString(),
                    AppUtils.formatDateTime(m.get("date").getAsString(), m.get("time").getAsString()),
                    m.get("venue").getAsString())));
            // the page on screen lists only this series' matches of this format
            RecyclerView rows = null;
            // The last visible page child wins; if none is visible, rows stays null and the next
            // line fails.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                    rows = (RecyclerView) pager.getChildAt(i).findViewById(R.id.list);
                }
            }
            // The row count equals the number of this series' matches in this format.
            assertEquals(expected.size(), rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void formatDateTimeShowsAnIstTimeInTheDeviceZoneOrTheRawTime() {
        // The default time zone and locale are saved first, so the finally block can restore them
        // for later tests.
        TimeZone before = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Locale.US keeps the AM/PM markers and the zone abbreviations in English.
        Locale.setDefault(Locale.US);
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // 14:30 IST, which is UTC plus 5:30, is 09:00 in UTC.
            assertEquals("09:00 AM UTC", AppUtils.formatDateTime("Dec 16,2026", "14:30"));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            // The same time in Tokyo, UTC plus 9, is 18:00, written as 06:00 PM JST.
            assertEquals("06:00 PM JST", AppUtils.formatDateTime("Dec 16,2026", "14:30"));
            // A date that cannot be parsed makes formatDateTime return the raw time unchanged.
            assertEquals("14:30", AppUtils.formatDateTime("TBC", "14:30"));
        } finally {
            TimeZone.setDefault(before);
            Locale.setDefault(locale);
        }
    }
}
