// Stand-in for the bundled SDK's session server (the real one can't be had here): a JDK-only HTTP
// server that answers createSession from the request alone.
// Start: java stubs/SessionServer.java PORT MIN_SDK_VERSION TOKEN=PLATFORM... [kill=TOKEN...]
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionServer {
    public static void main(String[] args) throws IOException {
        String minimumVersion = args[1];
        Map<String, String> platforms = new HashMap<>();
        Set<String> killed = new HashSet<>();
        for(int i = 2; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            if(pair[0].equals("kill")) {
                killed.add(pair[1]);
            } else {
                platforms.put(pair[0], pair[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/createSession", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = field(request, "app_token");
            String reply;
            if(killed.contains(token)) {
                reply = error(99099, "SDK killed");
            } else if(!platforms.containsKey(token)) {
                reply = error(14019, "invalid application token");
            } else if(!platforms.get(token).equals(field(request, "platform"))) {
                reply = error(11004, "application type mismatch");
            } else if(compareVersions(field(request, "sdk_version"), minimumVersion) < 0) {
                reply = error(99098, "unsupported SDK version");
            } else {
                reply = "{\"ok\":true,\"result\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("session server on 127.0.0.1:" + args[0]);
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static int compareVersions(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for(int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
            if(difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static String error(int code, String message) {
        return "{\"ok\":false,\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }
}
