// Part of the feed stand-in (see FeedServer): the data file that every answer is computed from.
package feedstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FeedData {
    private final JsonObject root;

    public FeedData(String file) {
        try {
            root = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("feed data file " + file, e);
        }
    }

    public JsonObject root() {
        return root;
    }

    /** The objects of the root array under key, or none. */
    public List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (root.has(key)) {
            for (JsonElement e : root.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    public JsonObject byId(String key, String id) {
        for (JsonObject o : list(key)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    public String dataPath(JsonObject match) {
        return match.get("seriesId").getAsString() + "/" + match.get("id").getAsString() + "/";
    }

    public JsonObject matchByPath(String dataPath) {
        for (JsonObject m : list("matches")) {
            if (dataPath(m).equals(dataPath)) {
                return m;
            }
        }
        return null;
    }
}
