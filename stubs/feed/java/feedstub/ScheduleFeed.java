// Part of the feed stand-in (see FeedServer): the schedule calendar, computed from the data file's
// "series", "matches" and "teams".
package feedstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public class ScheduleFeed {
    public static void register(FeedServer s) {
        // /cbzandroid/2.0/sch_calendar.json: {"series":[{id,name,start,end}], "matches":[...]},
        // the match keys being those of data.schedule.Matches.
        s.route("/cbzandroid/2.0/sch_calendar\\.json", (path, query, data) -> {
            JsonArray matches = new JsonArray();
            Set<String> seriesWithMatches = new HashSet<>();
            for (JsonObject m : data.list("matches")) {
                JsonObject match = new JsonObject();
                match.addProperty("matchid", m.get("id").getAsString());
                match.addProperty("seriesid", m.get("seriesId").getAsString());
                match.addProperty("team1", teamName(data, m.get("team1").getAsString()));
                match.addProperty("team2", teamName(data, m.get("team2").getAsString()));
                match.addProperty("desc", m.get("desc").getAsString());
                // "MMM dd,yyyy" and "HH:mm", IST: the form AppUtils.formatDateTime parses
                match.addProperty("strtdt", m.get("date").getAsString());
                match.addProperty("strttm", m.get("time").getAsString());
                match.addProperty("vnu", m.get("venue").getAsString());
                match.addProperty("result", m.has("result") ? m.get("result").getAsString() : "");
                match.addProperty("matchTypeId", typeId(m.get("type").getAsString()));
                matches.add(match);
                seriesWithMatches.add(m.get("seriesId").getAsString());
            }
            JsonArray series = new JsonArray();
            for (JsonObject sr : data.list("series")) {
                if (seriesWithMatches.contains(sr.get("id").getAsString())) {
                    JsonObject one = new JsonObject();
                    one.addProperty("id", sr.get("id").getAsString());
                    one.addProperty("name", sr.get("name").getAsString());
                    one.addProperty("start", sr.get("start").getAsString());
                    one.addProperty("end", sr.get("end").getAsString());
                    series.add(one);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("series", series);
            answer.add("matches", matches);
            return answer.toString();
        });
    }

    private static String teamName(FeedData data, String teamId) {
        JsonObject team = data.byId("teams", teamId);
        return team == null ? teamId : team.get("name").getAsString();
    }

    /** Schedule type ids: TEST 1, ODI 2, T20 3. */
    private static String typeId(String type) {
        if (type.equalsIgnoreCase("TEST")) {
            return "1";
        }
        return type.equalsIgnoreCase("ODI") ? "2" : "3";
    }
}
