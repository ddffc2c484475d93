// Part of the feed stand-in (see FeedServer): points tables, series stats, ranking and records.
// Every answer is computed from the data file: points tables from the complete matches of the
// teams listed under "pointsTables", stats tables from the innings of "matches", and the ranking
// from the ratings under "ranking".
package feedstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class StatsFeed {
    private static final String HOST = "http://mapps.cricbuzz.com";
    private static final String STATS_HOST = "http://opera.m.cricbuzz.com";
    private static final String FACE_URL = HOST + "/stats/img/faceImages/ID.jpg";
    /** Format array keys of a stats table, with the match type each holds. */
    private static final String[][] FORMATS = {{"Odi", "ODI"}, {"Test", "TEST"}, {"T20", "T20"}};
    private static final int TOP = 10;

    public static void register(FeedServer s) {
        s.route("/cricbuzz-android/series/points_table", (p, q, d) -> seriesWithTables(d));
        s.route("/cricbuzz-android/series/points_table/([^/]+)", (p, q, d) -> pointsTable(d, p.group(1)));
        s.route("/cbzandroid/series-stats", (p, q, d) -> seriesStats(d));
        s.route("/cbzandroid/series-stats/([^/]+)/([^/]+)", (p, q, d) -> statsTable(d, p.group(1), p.group(2)));
        s.route("/cbzandroid/2.0/ranking.json", (p, q, d) -> ranking(d));
        s.route("/cbzandroid/2.0/records.json", (p, q, d) -> records(d));
        s.route("/cbzandroid/2.0/records/([^/]+)/overallseasons/all", (p, q, d) -> statsTable(d, p.group(1), null));
    }

    // ---- points tables -------------------------------------------------------------------

    private static String seriesWithTables(FeedData d) {
        JsonArray list = new JsonArray();
        for (JsonObject table : d.list("pointsTables")) {
            String seriesId = table.get("seriesId").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("seriesName", d.byId("series", seriesId).get("name").getAsString());
            row.addProperty("url", HOST + "/cricbuzz-android/series/points_table/" + seriesId);
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("pointsTable", list);
        return out.toString();
    }

    private static String pointsTable(FeedData d, String seriesId) {
        for (JsonObject table : d.list("pointsTables")) {
            if (!table.get("seriesId").getAsString().equals(seriesId)) {
                continue;
            }
            JsonObject groups = new JsonObject();
            for (Map.Entry<String, JsonElement> group : table.getAsJsonObject("groups").entrySet()) {
                List<String> teamIds = new ArrayList<>();
                for (JsonElement id : group.getValue().getAsJsonArray()) {
                    teamIds.add(id.getAsString());
                }
                groups.add(group.getKey(), groupRows(d, seriesId, teamIds));
            }
            JsonObject out = new JsonObject();
            out.add("group", groups);
            return out.toString();
        }
        return null;
    }

    /** One row per team from the series' complete matches between teams of the group. */
    private static JsonArray groupRows(FeedData d, String seriesId, List<String> teamIds) {
        List<TeamRow> rows = new ArrayList<>();
        for (String teamId : teamIds) {
            rows.add(new TeamRow(teamId));
        }
        for (JsonObject m : d.list("matches")) {
            String t1 = m.get("team1").getAsString();
            String t2 = m.get("team2").getAsString();
            if (!m.get("seriesId").getAsString().equals(seriesId) || !"complete".equals(m.get("state").getAsString())
                    || !teamIds.contains(t1) || !teamIds.contains(t2)) {
                continue;
            }
            int[] a = totals(m, t1, t2);
            int[] b = totals(m, t2, t1);
            rows.get(teamIds.indexOf(t1)).add(a, b, result(m, a, b));
            rows.get(teamIds.indexOf(t2)).add(b, a, -result(m, a, b));
        }
        rows.sort(Comparator.comparingInt((TeamRow r) -> -r.points).thenComparingDouble(r -> -r.netRunRate()));
        JsonArray out = new JsonArray();
        for (TeamRow r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("teamId", Integer.parseInt(r.id));
            o.addProperty("teamName", d.byId("teams", r.id).get("name").getAsString());
            o.addProperty("played", r.played);
            o.addProperty("won", r.won);
            o.addProperty("lost", r.lost);
            o.addProperty("noresults", r.noResults);
            o.addProperty("tie", r.tie);
            o.addProperty("pointsscored", r.points);
            o.addProperty("runrate", String.format(Locale.US, "%+.3f", r.netRunRate()));
            o.addProperty("draw", r.draw);
            o.addProperty("forValue", r.runsFor + "/" + LiveFeed.overs(r.ballsFaced));
            o.addProperty("quotient", Math.round(r.quotient() * 1000) / 1000.0);
            o.addProperty("againstValue", r.runsAgainst + "/" + LiveFeed.overs(r.ballsBowled));
            out.add(o);
        }
        return out;
    }

    /**
     * {runs, balls, wickets} of bat's innings against bowl, then the wickets of its latest innings
     * and 1 if that innings was the match's last. A limited-overs side bowled out counts its full
     * quota of overs, as net run rate takes it.
     */
    private static int[] totals(JsonObject m, String bat, String bowl) {
        int quota = "ODI".equals(m.get("type").getAsString()) ? 50 : "T20".equals(m.get("type").getAsString()) ? 20 : 0;
        int[] t = new int[5];
        JsonArray innings = m.getAsJsonArray("innings");
        for (int i = 0; i < innings.size(); i++) {
            JsonObject inn = innings.get(i).getAsJsonObject();
            if (!inn.get("bat").getAsString().equals(bat) || !inn.get("bowl").getAsString().equals(bowl)) {
                continue;
            }
            int[] total = LiveFeed.total(inn);
            t[0] += total[0];
            t[2] += total[1];
            t[3] = total[1];
            t[1] += t[3] == 10 && quota > 0 ? quota * 6 : total[2];
            t[4] = i == innings.size() - 1 ? 1 : 0;
        }
        return t;
    }

    /**
     * 1 when the first team won, -1 when it lost, 0 for a tie; NO_RESULT when a team never batted,
     * DRAW for a Test whose side batting last was behind with wickets in hand.
     */
    private static int result(JsonObject m, int[] a, int[] b) {
        if (a[1] == 0 || b[1] == 0) {
            return NO_RESULT;
        }
        int[] last = a[4] == 1 ? a : b;
        int[] other = last == a ? b : a;
        if ("TEST".equals(m.get("type").getAsString()) && last[0] < other[0] && last[3] < 10) {
            return DRAW;
        }
        return Integer.signum(a[0] - b[0]);
    }

    private static final int NO_RESULT = 100;
    private static final int DRAW = 200;

    private static class TeamRow {
        final String id;
        int played, won, lost, noResults, tie, draw, points;
        int runsFor, ballsFaced, wicketsLost, runsAgainst, ballsBowled, wicketsTaken;

        TeamRow(String id) {
            this.id = id;
        }

        /** Counts one match: own totals, the other side's, and the result from this side. */
        void add(int[] own, int[] other, int result) {
            played++;
            if (Math.abs(result) == NO_RESULT) {
                noResults++;
                points += 1;
                return;
            }
            if (Math.abs(result) == DRAW) {
                draw++;
                points += 1;
            } else if (result == 1) {
                won++;
                points += 2;
            } else if (result == -1) {
                lost++;
            } else {
                tie++;
                points += 1;
            }
            runsFor += own[0];
            ballsFaced += own[1];
            wicketsLost += own[2];
            runsAgainst += other[0];
            ballsBowled += other[1];
            wicketsTaken += other[2];
        }

        double netRunRate() {
            return rate(runsFor, ballsFaced) - rate(runsAgainst, ballsBowled);
        }

        double quotient() {
            return wicketsLost == 0 || wicketsTaken == 0 || runsAgainst == 0
                    ? 0 : ((double) runsFor / wicketsLost) / ((double) runsAgainst / wicketsTaken);
        }
    }

    private static double rate(int runs, int balls) {
        return balls == 0 ? 0 : runs * 6.0 / balls;
    }

    private static int balls(String overs) {
        String[] parts = overs.split("\\.");
        return Integer.parseInt(parts[0]) * 6 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    // ---- stats tables --------------------------------------------------------------------

    /**
     * A kind of stats table: its id in urls, label, record category, the side of the innings it
     * reads ("batting" or "bowling"), whether lines are summed per player, its columns (feedHeader
     * keys after "name", and their labels), and which lines it keeps in what order.
     */
    private static class Kind {
        final String id, label, category, side, feedHeader, header;
        final boolean perPlayer;
        final Comparator<Entry> order;
        final Predicate<Entry> keep;
        final Function<Entry, Object[]> columns;

        Kind(String id, String label, String category, String side, boolean perPlayer, String feedHeader,
             String header, Comparator<Entry> order, Predicate<Entry> keep, Function<Entry, Object[]> columns) {
            this.id = id;
            this.label = label;
            this.category = category;
            this.side = side;
            this.perPlayer = perPlayer;
            this.feedHeader = feedHeader;
            this.header = header;
            this.order = order;
            this.keep = keep;
            this.columns = columns;
        }
    }

    private static final Comparator<Entry> MOST_WICKETS =
            Comparator.comparingInt((Entry e) -> -e.wickets).thenComparingInt(e -> e.runs);

    private static final Kind[] KINDS = {
            new Kind("mostruns", "Most Runs", "battingStats", "batting", true,
                    "name,mat,inns,runs,avg", "Batsman,M,Inns,Runs,Avg",
                    Comparator.comparingInt(e -> -e.runs), e -> true,
                    e -> new Object[]{e.matches.size(), e.innings, e.runs,
                            e.outs == 0 ? "-" : String.format(Locale.US, "%.2f", (double) e.runs / e.outs)}),
            new Kind("highestscore", "Highest Score", "battingStats", "batting", false,
                    "name,runs,balls,sr,vs", "Batsman,Runs,Balls,SR,Vs",
                    Comparator.comparingInt(e -> -e.runs), e -> true,
                    e -> new Object[]{e.runs + (e.outs == 0 ? "*" : ""), e.balls, strikeRate(e), e.against}),
            new Kind("mostsixes", "Most Sixes", "battingStats", "batting", true,
                    "name,inns,sixes,fours", "Batsman,Inns,6s,4s",
                    Comparator.comparingInt(e -> -e.sixes), e -> e.sixes > 0,
                    e -> new Object[]{e.innings, e.sixes, e.fours}),
            new Kind("mostwickets", "Most Wickets", "bowlingStats", "bowling", true,
                    "name,mat,overs,wkts,econ", "Bowler,M,Overs,Wkts,Econ",
                    MOST_WICKETS, e -> e.wickets > 0,
                    e -> new Object[]{e.matches.size(), LiveFeed.overs(e.balls), e.wickets,
                            String.format(Locale.US, "%.2f", rate(e.runs, e.balls))}),
            new Kind("bestbowling", "Best Bowling Figures", "bowlingStats", "bowling", false,
                    "name,overs,runs,wkts,vs", "Bowler,Overs,Runs,Wkts,Vs",
                    MOST_WICKETS, e -> e.wickets > 0,
                    e -> new Object[]{LiveFeed.overs(e.balls), e.runs, e.wickets, e.against}),
            new Kind("fastestinnings", "Highest Strike Rate", "fastestStats", "batting", false,
                    "name,runs,balls,sr", "Batsman,Runs,Balls,SR",
                    Comparator.comparingDouble(e -> -(double) e.runs / e.balls), e -> e.balls >= 10,
                    e -> new Object[]{e.runs, e.balls, strikeRate(e)}),
    };

    /** One player's batting or bowling in one innings, or summed over several. */
    private static class Entry {
        final String playerId, name;
        String against;
        Set<String> matches = new HashSet<>();
        int innings, runs, balls, fours, sixes, outs, wickets;

        Entry(String playerId, String name) {
            this.playerId = playerId;
            this.name = name;
        }
    }

    private static String strikeRate(Entry e) {
        return String.format(Locale.US, "%.2f", e.balls == 0 ? 0 : e.runs * 100.0 / e.balls);
    }

    /** Every batting or bowling line of the matches' innings, one Entry each. */
    private static List<Entry> entries(FeedData d, List<JsonObject> matches, String side) {
        List<Entry> list = new ArrayList<>();
        for (JsonObject m : matches) {
            if (!m.has("innings")) {
                continue;
            }
            for (JsonElement i : m.getAsJsonArray("innings")) {
                JsonObject inn = i.getAsJsonObject();
                String opponent = inn.get("batting".equals(side) ? "bowl" : "bat").getAsString();
                for (JsonElement l : inn.getAsJsonArray(side)) {
                    JsonObject line = l.getAsJsonObject();
                    String id = line.get("id").getAsString();
                    JsonObject player = d.byId("players", id);
                    Entry e = new Entry(id, player == null ? id : player.get("name").getAsString());
                    e.against = d.byId("teams", opponent).get("s_name").getAsString();
                    e.matches.add(m.get("id").getAsString());
                    e.innings = 1;
                    e.runs = line.get("runs").getAsInt();
                    if ("batting".equals(side)) {
                        e.balls = line.get("balls").getAsInt();
                        e.fours = line.get("fours").getAsInt();
                        e.sixes = line.get("sixes").getAsInt();
                        String out = line.has("out") ? line.get("out").getAsString() : "";
                        e.outs = out.isEmpty() || out.equalsIgnoreCase("not out") || out.equalsIgnoreCase("batting") ? 0 : 1;
                    } else {
                        e.balls = balls(line.get("overs").getAsString());
                        e.wickets = line.get("wickets").getAsInt();
                    }
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** The entries summed per player, in order of first appearance. */
    private static List<Entry> perPlayer(List<Entry> entries) {
        Map<String, Entry> sums = new LinkedHashMap<>();
        for (Entry e : entries) {
            Entry s = sums.computeIfAbsent(e.playerId, id -> new Entry(id, e.name));
            s.matches.addAll(e.matches);
            s.innings++;
            s.runs += e.runs;
            s.balls += e.balls;
            s.fours += e.fours;
            s.sixes += e.sixes;
            s.outs += e.outs;
            s.wickets += e.wickets;
        }
        return new ArrayList<>(sums.values());
    }

    private static Kind kind(String id) {
        for (Kind k : KINDS) {
            if (k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    /**
     * {"series-stats": {feedHeader, header, Odi, Test, T20}} for one kind over one series, or over
     * all matches when seriesId is null. Each row holds Id, img and every feedHeader key.
     */
    private static String statsTable(FeedData d, String kindId, String seriesId) {
        Kind kind = kind(kindId);
        if (kind == null || (seriesId != null && d.byId("series", seriesId) == null)) {
            return null;
        }
        String[] keys = kind.feedHeader.split(",");
        JsonObject table = new JsonObject();
        table.addProperty("feedHeader", kind.feedHeader);
        table.addProperty("header", kind.header);
        for (String[] format : FORMATS) {
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject m : d.list("matches")) {
                if (m.get("type").getAsString().equals(format[1])
                        && (seriesId == null || m.get("seriesId").getAsString().equals(seriesId))) {
                    matches.add(m);
                }
            }
            List<Entry> entries = entries(d, matches, kind.side);
            JsonArray rows = new JsonArray();
            (kind.perPlayer ? perPlayer(entries) : entries).stream()
                    .filter(kind.keep).sorted(kind.order).limit(TOP).forEach(e -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("Id", e.playerId);
                        row.addProperty("img", FACE_URL.replace("ID", e.playerId));
                        row.addProperty("name", e.name);
                        Object[] values = kind.columns.apply(e);
                        for (int i = 0; i < values.length; i++) {
                            row.addProperty(keys[i + 1], String.valueOf(values[i]));
                        }
                        rows.add(row);
                    });
            table.add(format[0], rows);
        }
        JsonObject out = new JsonObject();
        out.add("series-stats", table);
        return out.toString();
    }

    /** The series that have innings played, and every kind of stats table. */
    private static String seriesStats(FeedData d) {
        JsonArray series = new JsonArray();
        for (JsonObject s : d.list("series")) {
            for (JsonObject m : d.list("matches")) {
                if (m.get("seriesId").getAsString().equals(s.get("id").getAsString())
                        && m.has("innings") && m.getAsJsonArray("innings").size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("seriesId", s.get("id").getAsString());
                    o.addProperty("seriesName", s.get("name").getAsString());
                    series.add(o);
                    break;
                }
            }
        }
        JsonArray types = new JsonArray();
        for (Kind k : KINDS) {
            JsonObject o = new JsonObject();
            o.addProperty("type", k.label);
            o.addProperty("header", k.label);
            o.addProperty("url", STATS_HOST + "/cbzandroid/series-stats/" + k.id);
            o.addProperty("flagUrl", STATS_HOST + "/cbzandroid/img/stats/" + k.id + "_");
            types.add(o);
        }
        JsonObject stats = new JsonObject();
        stats.add("seriesDetails", series);
        stats.add("statsType", types);
        JsonObject out = new JsonObject();
        out.add("series-stats", stats);
        return out.toString();
    }

    // ---- records and ranking -------------------------------------------------------------

    private static String records(FeedData d) {
        JsonObject top = new JsonObject();
        top.addProperty("displayHeader", "Records");
        top.addProperty("header", "All seasons");
        for (Kind k : KINDS) {
            if (!top.has(k.category)) {
                top.add(k.category, new JsonArray());
            }
            JsonObject o = new JsonObject();
            o.addProperty("header", k.label);
            o.addProperty("url", HOST + "/cbzandroid/2.0/records/" + k.id);
            top.getAsJsonArray(k.category).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("topStats", top);
        return out.toString();
    }

    /** Teams and players from the "ranking" ratings, in rating order; equal ratings share a rank. */
    private static String ranking(FeedData d) {
        JsonObject ranking = d.root().getAsJsonObject("ranking");
        JsonArray teams = new JsonArray();
        for (JsonObject r : ranked(ranking.getAsJsonArray("teams"))) {
            JsonObject team = d.byId("teams", r.get("id").getAsString());
            int matches = r.get("matches").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", team.get("id").getAsString());
            o.addProperty("name", team.get("name").getAsString());
            o.addProperty("matches", String.valueOf(matches));
            o.addProperty("currentRank", r.get("rank").getAsString());
            o.addProperty("currentPoints", String.valueOf(matches * r.get("rating").getAsInt()));
            o.addProperty("currentRating", r.get("rating").getAsString());
            teams.add(o);
        }
        JsonArray players = new JsonArray();
        for (JsonObject r : ranked(ranking.getAsJsonArray("players"))) {
            JsonObject player = d.byId("players", r.get("id").getAsString());
            JsonObject team = d.byId("teams", player.get("teamId").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("id", player.get("id").getAsString());
            o.addProperty("name", player.get("name").getAsString());
            o.addProperty("country", team.get("name").getAsString());
            o.addProperty("countryId", team.get("id").getAsString());
            o.addProperty("currentRank", r.get("rank").getAsString());
            o.addProperty("currentRating", r.get("rating").getAsString());
            players.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("teams", teams);
        out.add("players", players);
        return out.toString();
    }

    /** Copies of the entries sorted by rating, highest first, each with its "rank". */
    private static List<JsonObject> ranked(JsonArray entries) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : entries) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> -o.get("rating").getAsInt()));
        for (JsonObject o : list) {
            int higher = 0;
            for (JsonObject other : list) {
                higher += other.get("rating").getAsInt() > o.get("rating").getAsInt() ? 1 : 0;
            }
            o.addProperty("rank", higher + 1);
        }
        return list;
    }
}
