// Part of the feed stand-in (see FeedServer): over-by-over pages of an innings and the full
// commentary of a match split into numbered files, computed from the data file's "matches".
package feedstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CommentaryFeed {

    /** Overs in one over-by-over page. */
    static final int PAGE_OVERS = 20;
    /** Commentary lines in one full-commentary file. */
    static final int FILE_LINES = 20;

    public static void register(FeedServer s) {
        s.route("/cbzios/match/([^/]+)/mini-commentary/(\\d+)/(\\d+)", (path, query, data) -> {
            JsonObject match = data.byId("matches", path.group(1));
            return match == null ? null : overPage(match, Integer.parseInt(path.group(2)), Integer.parseInt(path.group(3))).toString();
        });
        s.route("/cbzandroid/1\\.0/fullComm\\.php", (path, query, data) -> {
            JsonObject match = data.byId("matches", query.get("matchPath"));
            return match == null ? null : commentaryFile(match, Integer.parseInt(query.get("fileno"))).toString();
        });
    }

    /**
     * Overs endOver-19 .. endOver (numbered from 1) of innings inningNo, newest first, with keys of
     * data.overbyover.Commline; [] past the innings' overs.
     */
    static JsonArray overPage(JsonObject match, int inningNo, int endOver) {
        JsonArray page = new JsonArray();
        JsonArray innings = match.has("innings") ? match.getAsJsonArray("innings") : new JsonArray();
        if (inningNo < 1 || inningNo > innings.size()) {
            return page;
        }
        JsonArray overs = innings.get(inningNo - 1).getAsJsonObject().getAsJsonArray("overs");
        int runs = 0;
        int wickets = 0;
        for (int i = 0; i < overs.size() && i < endOver; i++) {
            int overRuns = 0;
            StringBuilder balls = new StringBuilder();
            for (JsonElement ball : overs.get(i).getAsJsonArray()) {
                if (ball.getAsString().equals("W")) {
                    wickets++;
                } else {
                    overRuns += Integer.parseInt(ball.getAsString());
                }
                balls.append(balls.length() == 0 ? "" : " ").append(ball.getAsString());
            }
            runs += overRuns;
            if (i >= endOver - PAGE_OVERS) {
                JsonObject line = new JsonObject();
                line.addProperty("o_no", String.valueOf(i + 1));
                line.addProperty("o_summary", balls.toString());
                line.addProperty("runs", String.valueOf(overRuns));
                line.addProperty("score", runs + "/" + wickets);
                page.add(line);
            }
        }
        // Built oldest first; the page lists the newest over first.
        JsonArray newestFirst = new JsonArray();
        for (int i = page.size() - 1; i >= 0; i--) {
            newestFirst.add(page.get(i));
        }
        return newestFirst;
    }

    /**
     * {"NoOfFiles","fileno","commlines"}: the match's commentary newest first, in files of FILE_LINES
     * lines numbered from 1 ({"over","text"} as data.miniscore.CommLines); no lines past the last file.
     */
    static JsonObject commentaryFile(JsonObject match, int fileNo) {
        JsonArray commentary = match.has("commentary") ? match.getAsJsonArray("commentary") : new JsonArray();
        JsonArray lines = new JsonArray();
        int newest = commentary.size() - 1 - (fileNo - 1) * FILE_LINES;
        for (int i = newest; fileNo >= 1 && i >= 0 && i > newest - FILE_LINES; i--) {
            lines.add(commentary.get(i).getAsJsonObject().deepCopy());
        }
        JsonObject file = new JsonObject();
        file.addProperty("NoOfFiles", (commentary.size() + FILE_LINES - 1) / FILE_LINES);
        file.addProperty("fileno", fileNo);
        file.add("commlines", lines);
        return file;
    }
}
