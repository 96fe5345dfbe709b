package com.jalrovik.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * Sends a signed request and reads the answer, on an error status too, into a Result.
 */
public class HttpUtil {

    /**
     * One client and one mapper serve every call; both may be shared across threads.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> Result<T> getResponse(String url, String method, String body, Class<T> classType) throws IOException {
        return getResponse(url, method, body, classType, null);
    }

    /**
     * A body that is not empty goes out as UTF-8 JSON; a client id that is not null goes out as the
     * X-Client-Id header, which the sign covers.
     */
    public static <T> Result<T> getResponse(String url, String method, String body, Class<T> classType, String clientId) throws IOException {
        // The body must not be null, since isEmpty is called on it. Content-Type is sent even with
        // no body.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                .method(method, body.isEmpty() ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
        if (clientId != null) {
            request.header("X-Client-Id", clientId);
        }
        try {
            String answer = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
            // Building Result<classType> makes data read as classType. With a plain Result.class
            // it would stay Jackson's default map or list. An answer that is not JSON throws here.
            return MAPPER.readValue(answer, MAPPER.getTypeFactory().constructParametricType(Result.class, classType));
        } catch (InterruptedException e) {
            // This restores the interrupt flag so callers still see it.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
