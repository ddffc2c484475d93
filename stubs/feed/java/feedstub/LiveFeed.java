// Part of the feed stand-in (see FeedServer): the live-matches list, a match's mini score card and
// its full score card, computed from the data file's "teams", "players", "series" and "matches".
package feedstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveFeed {

    /** The mini score card carries this many of the latest commentary lines. */
    static final int COMMENTARY_LINES = 20;

    public static void register(FeedServer s) {
        s.route("/cbzios/match/livematches", (path, query, data) -> liveMatches(data).toString());
        s.route("/cbzandroid/3\\.0/match/(.+/)commentary\\.json", (path, query, data) -> {
            JsonObject match = data.matchByPath(path.group(1));
            return match == null ? null : miniScoreCard(data, match).toString();
        });
        s.route("/cbzandroid/3\\.0/match/(.+/)scorecard\\.json", (path, query, data) -> {
            JsonObject match = data.matchByPath(path.group(1));
            return match == null ? null : fullScoreCard(data, match).toString();
        });
    }

    /** {"matches":[...]}: every match not "scheduled", keys of data.livematches.Matches. */
    static JsonObject liveMatches(FeedData data) {
        JsonArray matches = new JsonArray();
        for (JsonObject m : data.list("matches")) {
            if (str(m, "state").equals("scheduled")) {
                continue;
            }
            JsonObject header = new JsonObject();
            header.addProperty("type", str(m, "type"));
            header.addProperty("state", str(m, "state"));
            header.addProperty("status", str(m, "status"));
            header.addProperty("match_desc", str(m, "desc"));
            header.addProperty("start_time", str(m, "startTime"));
            JsonObject match = new JsonObject();
            match.addProperty("series_name", str(data.byId("series", str(m, "seriesId")), "name"));
            match.addProperty("data_path", data.dataPath(m));
            match.add("header", header);
            match.add("team1", team(data, str(m, "team1")));
            match.add("team2", team(data, str(m, "team2")));
            // The side batting now (team1 before the start) and the other one.
            List<JsonObject> innings = innings(m);
            String batId = innings.isEmpty() ? str(m, "team1") : str(last(innings), "bat");
            String bowlId = batId.equals(str(m, "team1")) ? str(m, "team2") : str(m, "team1");
            match.add("bat_team", teamScore(batId, innings));
            match.add("bow_team", teamScore(bowlId, innings));
            matches.add(match);
        }
        JsonObject root = new JsonObject();
        root.add("matches", matches);
        return root;
    }

    /** Keys of data.miniscore.MiniScoreCard; no "miniscore" before the first innings. */
    static JsonObject miniScoreCard(FeedData data, JsonObject m) {
        List<JsonObject> innings = innings(m);
        JsonObject card = new JsonObject();
        card.addProperty("matchId", str(m, "id"));
        JsonObject header = new JsonObject();
        header.addProperty("mchState", str(m, "state"));
        header.addProperty("type", str(m, "type"));
        header.addProperty("mchDesc", teamName(data, str(m, "team1")) + " vs " + teamName(data, str(m, "team2")));
        header.addProperty("mnum", str(m, "desc"));
        header.addProperty("noOfIngs", String.valueOf(innings.size()));
        card.add("header", header);
        if (!innings.isEmpty()) {
            JsonObject current = last(innings);
            JsonObject previous = null;
            for (JsonObject inn : innings) {
                if (str(inn, "bat").equals(str(current, "bowl"))) {
                    previous = inn;
                }
            }
            JsonObject miniscore = new JsonObject();
            miniscore.addProperty("batteamid", str(current, "bat"));
            miniscore.addProperty("bowlteamid", str(current, "bowl"));
            int[] now = total(current);
            miniscore.addProperty("batteamscore", now[0] + "/" + now[1]);
            miniscore.addProperty("overs", overs(now[2]));
            int[] before = previous == null ? null : total(previous);
            miniscore.addProperty("bowlteamscore", before == null ? "" : before[0] + "/" + before[1]);
            miniscore.addProperty("bowlteamovers", before == null ? "0" : overs(before[2]));
            JsonArray batsmen = new JsonArray();
            for (JsonElement row : current.getAsJsonArray("batting")) {
                if (str(row.getAsJsonObject(), "out").equals("not out")) {
                    batsmen.add(strings(row.getAsJsonObject(), "id", "runs", "balls", "fours", "sixes"));
                }
            }
            miniscore.add("batsman", batsmen);
            // The bowler of the last over (bowling now when it is short), then the one before.
            JsonArray bowlers = new JsonArray();
            JsonArray byOver = current.has("bowlers") ? current.getAsJsonArray("bowlers") : new JsonArray();
            for (int i = byOver.size() - 1; i >= 0 && i >= byOver.size() - 2; i--) {
                for (JsonElement row : current.getAsJsonArray("bowling")) {
                    if (str(row.getAsJsonObject(), "id").equals(byOver.get(i).getAsString())) {
                        bowlers.add(strings(row.getAsJsonObject(), "id", "overs", "maidens", "runs", "wickets"));
                    }
                }
            }
            miniscore.add("bowler", bowlers);
            card.add("miniscore", miniscore);
        }
        JsonObject team1 = team(data, str(m, "team1"));
        team1.add("squad", m.getAsJsonArray("squad1"));
        card.add("team1", team1);
        JsonObject team2 = team(data, str(m, "team2"));
        team2.add("squad", m.getAsJsonArray("squad2"));
        card.add("team2", team2);
        card.add("players", players(data, m));
        // The data holds the commentary oldest first; the card shows the latest lines newest first.
        JsonArray lines = new JsonArray();
        JsonArray commentary = m.has("commentary") ? m.getAsJsonArray("commentary") : new JsonArray();
        for (int i = commentary.size() - 1; i >= 0 && i >= commentary.size() - COMMENTARY_LINES; i--) {
            lines.add(commentary.get(i).getAsJsonObject().deepCopy());
        }
        card.add("commlines", lines);
        return card;
    }

    /** Keys of data.fullscore.FullScoreCard; "innings" only once a ball is bowled. */
    static JsonObject fullScoreCard(FeedData data, JsonObject m) {
        JsonObject card = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("type", str(m, "type"));
        card.add("header", header);
        card.add("players", players(data, m));
        List<JsonObject> innings = innings(m);
        if (!innings.isEmpty()) {
            String[] names = {"first", "second", "third", "fourth"};
            JsonObject all = new JsonObject();
            for (int i = 0; i < innings.size() && i < names.length; i++) {
                JsonObject inn = innings.get(i);
                int[] total = total(inn);
                JsonObject inning = new JsonObject();
                inning.addProperty("battingteam", str(data.byId("teams", str(inn, "bat")), "s_name"));
                inning.addProperty("runs", String.valueOf(total[0]));
                inning.addProperty("wickets", String.valueOf(total[1]));
                inning.addProperty("overs", overs(total[2]));
                inning.add("batting", inn.getAsJsonArray("batting").deepCopy());
                inning.add("bowling", inn.getAsJsonArray("bowling").deepCopy());
                all.add(names[i], inning);
            }
            card.add("innings", all);
        }
        return card;
    }

    /** runs, wickets and balls of an innings, from its ball tokens ("0".."6", "W"). */
    static int[] total(JsonObject innings) {
        int[] total = new int[3];
        for (JsonElement over : innings.getAsJsonArray("overs")) {
            for (JsonElement ball : over.getAsJsonArray()) {
                if (ball.getAsString().equals("W")) {
                    total[1]++;
                } else {
                    total[0] += Integer.parseInt(ball.getAsString());
                }
                total[2]++;
            }
        }
        return total;
    }

    /** 92 balls gives "15.2", 120 gives "20". */
    static String overs(int balls) {
        return balls / 6 + (balls % 6 == 0 ? "" : "." + balls % 6);
    }

    private static JsonObject teamScore(String teamId, List<JsonObject> innings) {
        JsonObject side = new JsonObject();
        side.addProperty("id", teamId);
        JsonArray scores = new JsonArray();
        for (JsonObject inn : innings) {
            if (str(inn, "bat").equals(teamId)) {
                int[] total = total(inn);
                JsonObject score = new JsonObject();
                score.addProperty("score", String.valueOf(total[0]));
                score.addProperty("wkts", String.valueOf(total[1]));
                score.addProperty("overs", overs(total[2]));
                scores.add(score);
            }
        }
        side.add("innings", scores);
        return side;
    }

    private static JsonObject team(FeedData data, String id) {
        JsonObject team = data.byId("teams", id);
        JsonObject copy = new JsonObject();
        copy.addProperty("id", id);
        copy.addProperty("name", str(team, "name"));
        copy.addProperty("s_name", str(team, "s_name"));
        return copy;
    }

    private static String teamName(FeedData data, String id) {
        return str(data.byId("teams", id), "name");
    }

    /** Both squads' players as {id, fName, role}. */
    private static JsonArray players(FeedData data, JsonObject m) {
        JsonArray players = new JsonArray();
        for (String squad : new String[]{"squad1", "squad2"}) {
            for (JsonElement id : m.getAsJsonArray(squad)) {
                JsonObject p = data.byId("players", id.getAsString());
                JsonObject player = new JsonObject();
                player.addProperty("id", id.getAsString());
                player.addProperty("fName", str(p, "name"));
                player.addProperty("role", str(p, "role"));
                players.add(player);
            }
        }
        return players;
    }

    private static List<JsonObject> innings(JsonObject m) {
        List<JsonObject> list = new ArrayList<>();
        if (m.has("innings")) {
            for (JsonElement e : m.getAsJsonArray("innings")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /** A copy of the given keys, each value as text. */
    private static JsonObject strings(JsonObject from, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, str(from, key));
        }
        return copy;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }
}
