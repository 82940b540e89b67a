// Stand-in for the app's PHP backend (not available): a plain JDK HTTP server on 127.0.0.1 that answers the app's scripts from an in-memory store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by the tail of the path, whatever the host or prefix: a script registered as "login.php" answers
 * .../any/prefix/login.php; one registered as "service/login.php" answers only under that folder and wins over the
 * plain name. Unknown paths answer 404 and are printed, so a gap shows.
 */
public class Backend {

    /** One script: computes the reply from the request and the store. */
    public interface Script {
        Object handle(Request request) throws Exception;
    }

    /** A part's scripts, registered together. */
    public interface Scripts {
        void register(Backend backend);
    }

    public final Store store = new Store();
    public final List<String> unknown = new ArrayList<>();
    public final List<Request> received = new ArrayList<>();
    private final Map<String, Script> scripts = new LinkedHashMap<>();
    private final HttpServer server;

    public Backend() throws IOException {
        new FoundationScripts().register(this);
        new AnalyticsScripts().register(this);
        new MediaScripts().register(this);
        new ScorerScripts().register(this);
        new HomeScripts().register(this);
        new RecordScripts().register(this);
        new SocialScripts().register(this);
        new SportsScripts().register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Stops answering; a test's backend ends with the test. */
    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void register(String tail, Script script) {
        scripts.put(tail, script);
    }

    /** The script registered under that tail, for a script that answers as another one does and adds to it. */
    public Script script(String tail) {
        return scripts.get(tail);
    }

    /** The requests received for a script (matched by path tail), oldest first. */
    public synchronized List<Request> requests(String tail) {
        List<Request> list = new ArrayList<>();
        for (Request request : received) {
            if (request.path.endsWith(tail)) {
                list.add(request);
            }
        }
        return list;
    }

    private Script find(String path) {
        String[] parts = path.replaceAll("^/+", "").split("/");
        for (int i = 0; i < parts.length; i++) {
            String tail = String.join("/", java.util.Arrays.copyOfRange(parts, i, parts.length));
            Script script = scripts.get(tail);
            if (script != null) {
                return script;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        synchronized (this) {
            received.add(request);
        }
        Script script = find(request.path);
        int status = 200;
        String body;
        if (script == null) {
            status = 404;
            body = "{\"error\":\"no script " + request.path + "\"}";
            synchronized (this) {
                unknown.add(request.path);
            }
            System.out.println("backend: 404 " + request.method + " " + request.path);
        } else {
            try {
                Object reply;
                synchronized (store) {
                    reply = script.handle(request);
                }
                body = reply == null ? "" : reply.toString();
            } catch (Exception e) {
                status = 500;
                body = "{\"error\":\"" + e + "\"}";
                e.printStackTrace();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
