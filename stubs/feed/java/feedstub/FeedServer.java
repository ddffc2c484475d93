// Stand-in for the app's JSON feed server, which can't be had here. It listens on 127.0.0.1 and is
// set as the JVM's HTTP proxy, so the app's unchanged http:// URLs reach it in absolute form. Every
// answer is computed from one data file (System property "feed.data", default
// stubs/feed/data.json) by the routes that the *Feed classes register.
package feedstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class FeedServer {

    /** Computes one answer: a String is sent as JSON, a byte[] as PNG, null as 404. */
    public interface Answer {
        Object answer(Matcher path, Map<String, String> query, FeedData data) throws Exception;
    }

    private final FeedData data;
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<Answer> answers = new ArrayList<>();
    private HttpServer server;

    public FeedServer(String dataFile) {
        if (dataFile == null) {
            dataFile = System.getProperty("feed.data", "stubs/feed/data.json");
        }
        data = new FeedData(dataFile);
        route(".*\\.(png|jpg|jpeg)", (path, query, d) -> placeholderImage());
        LiveFeed.register(this);
        CommentaryFeed.register(this);
        ScheduleFeed.register(this);
        StatsFeed.register(this);
    }

    public FeedData data() {
        return data;
    }

    public void route(String pathRegex, Answer answer) {
        patterns.add(Pattern.compile(pathRegex));
        answers.add(answer);
    }

    /** Starts on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy. */
    public int start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        Object body = null;
        String type = "application/json";
        try {
            for (int i = 0; i < patterns.size() && body == null; i++) {
                Matcher m = patterns.get(i).matcher(uri.getPath());
                if (m.matches()) {
                    body = answers.get(i).answer(m, query, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes;
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
            type = "image/png";
        } else {
            bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain grey square, served for every flag and face image. */
    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x90A4AE));
        g.fillRect(0, 0, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
