package host;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the web host of the posts.json feeds and for the data of the Firebase project:
 * serves the files under stubs/feeds on loopback, at a free port, with the JDK's HTTP server, and
 * puts stubs/database.json into the database stand-in; ${feeds} in that file and in the served .json
 * and .html files becomes that server's address. Other files (the cover images) are served as they are.
 */
public class FeedHost {

    private static final Path FEEDS = Paths.get("stubs/feeds").toAbsolutePath();
    private static String base;

    /** Starts the server once and returns its address, such as http://127.0.0.1:41234. */
    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                Path file = FEEDS.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                byte[] body = file.startsWith(FEEDS) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                if (body != null && (file.toString().endsWith(".json") || file.toString().endsWith(".html"))) {
                    body = new String(body, StandardCharsets.UTF_8).replace("${feeds}", base).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    /** Replaces the whole database with the data in stubs/database.json. */
    public static void seed() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(json.replace("${feeds}", start()), Map.class));
    }
}
