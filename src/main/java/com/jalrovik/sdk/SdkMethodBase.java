package com.jalrovik.sdk;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;
import java.util.Properties;

/**
 * Signs the caller's URL and qualifies it with the host, for SdkMethodV1 and SdkMethodV2.
 */
public class SdkMethodBase {

    private static final Properties SETTINGS = new Properties();

    static {
        // A missing sdk.properties gives a null stream and load then throws; either way the class
        // fails to initialise.
        try (InputStream in = SdkMethodBase.class.getResourceAsStream("/sdk.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected static String appendSignAndHost(String url, String accessToken, String body, String method) {
        return appendSignAndHost(url, accessToken, body, method, null);
    }

    /**
     * Appends the app key, the access token where not null, and last the sign: HMAC-SHA256 with the app
     * secret over the method, this path and query, the client id where not null, and the body.
     */
    protected static String appendSignAndHost(String url, String accessToken, String body, String method, String clientId) {
        // The app key goes in before signing so the sign covers it. "/items/1" becomes
        // "/items/1?appKey=K"; "/v1/e?view=full" becomes "/v1/e?view=full&appKey=K".
        url += (url.contains("?") ? "&" : "?") + "appKey=" + URLEncoder.encode(SETTINGS.getProperty("sdk.appKey"), StandardCharsets.UTF_8);
        if (accessToken != null) {
            url += "&accessToken=" + URLEncoder.encode(accessToken, StandardCharsets.UTF_8);
        }
        // Only the path and query are signed, not the host. The field order and the "\n" joins
        // must match what the server checks.
        String signed = String.join("\n", method, url, clientId == null ? "" : clientId, body);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SETTINGS.getProperty("sdk.appSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = HexFormat.of().formatHex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            // The sign comes last so that everything before "&sign=" is exactly the signed query.
            return SETTINGS.getProperty("sdk.host") + url + "&sign=" + sign;
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA256, so this should not happen.
            throw new IllegalStateException(e);
        }
    }
}
