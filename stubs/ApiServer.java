// Stand-in for the platform's API server, which can't be had here. JDK only, started as
// `java stubs/ApiServer.java`: it listens on localhost at the port of sdk.host in the project's
// settings, checks each request's sign as SdkMethodBase makes it, and keeps JSON documents in memory by path.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    private static final Properties SETTINGS = new Properties();
    private static final Map<String, String> DOCUMENTS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        try (Reader in = Files.newBufferedReader(Path.of("src/main/resources/sdk.properties"))) {
            SETTINGS.load(in);
        }
        int port = URI.create(SETTINGS.getProperty("sdk.host")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ApiServer::answer);
        server.start();
        System.out.println("stand-in API server on http://localhost:" + port);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        int cut = query == null ? -1 : query.lastIndexOf("&sign=");
        String signedQuery = cut < 0 ? "" : query.substring(0, cut);
        String clientId = exchange.getRequestHeaders().getFirst("X-Client-Id");
        String signed = String.join("\n", method, path + "?" + signedQuery, clientId == null ? "" : clientId, body);
        String appKey = "appKey=" + URLEncoder.encode(SETTINGS.getProperty("sdk.appKey"), StandardCharsets.UTF_8);
        if (!Arrays.asList(signedQuery.split("&")).contains(appKey)) {
            send(exchange, 401, "unknown app key", null);
        } else if (!query.substring(cut + 6).equals(sign(signed))) {
            send(exchange, 401, "sign mismatch", null);
        } else if (method.equals("POST") || method.equals("PUT")) {
            DOCUMENTS.put(path, body);
            send(exchange, 200, "ok", body);
        } else {
            String document = method.equals("GET") ? DOCUMENTS.get(path) : DOCUMENTS.remove(path);
            send(exchange, document == null ? 404 : 200, document == null ? "not found" : "ok", document);
        }
    }

    private static String sign(String signed) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SETTINGS.getProperty("sdk.appSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String msg, String data) throws IOException {
        byte[] answer = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
