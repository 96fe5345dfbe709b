/*
 * Runs SdkMethodV1 and SdkMethodV2 calls against ApiServer, started once before the tests, and
 * checks each Result's code and data. All tests share ApiServer's in-memory documents keyed by
 * path, so each test writes under its own paths and relies on the order of its own calls: a get or
 * delete finds only what an earlier post or put stored. Expected data is ITEM because ApiServer
 * answers with the stored JSON body.
 */
package com.jalrovik.sdk;

import com.jalrovik.util.Result;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.ApiServer;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The jobs of SdkMethodV1 and SdkMethodV2 as a caller uses them, against the stand-in API server.
 */
public class SdkMethodTest {

    private static final Map<String, Object> ITEM = Map.of("name", "lamp", "price", 30);

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Binds the port of sdk.host and reads sdk.properties relative to the working directory; a
        // port already in use throws here and fails the class.
        ApiServer.main(new String[0]);
    }

    private static void assertAnswer(int code, Object data, Result<Map> result) {
        assertEquals(result.getMsg(), code, result.getCode());
        assertEquals(data, result.getData());
    }

    @Test
    public void v1PostPutAndGet() throws IOException {
        assertAnswer(200, ITEM, SdkMethodV1.sdkPost("/v1/a", "token 1", ITEM, Map.class));
        assertAnswer(200, ITEM, SdkMethodV1.sdkPut("/v1/b", "token 1", ITEM, Map.class));
        assertAnswer(200, ITEM, SdkMethodV1.sdkGet("/v1/b", "token 1", Map.class));
    }

    @Test
    public void v1DeleteWithoutAndWithBody() throws IOException {
        SdkMethodV1.sdkPost("/v1/c", "token 1", ITEM, Map.class);
        assertAnswer(200, ITEM, SdkMethodV1.sdkDelete("/v1/c", "token 1", Map.class));
        // Once the path is removed, ApiServer answers with code 404 and data null.
        assertAnswer(404, null, SdkMethodV1.sdkGet("/v1/c", "token 1", Map.class));
        SdkMethodV1.sdkPost("/v1/c", "token 1", ITEM, Map.class);
        assertAnswer(200, ITEM, SdkMethodV1.sdkDelete("/v1/c", "token 1", ITEM, Map.class));
    }

    @Test
    public void v2PostPutAndGetWithClientId() throws IOException {
        assertAnswer(200, ITEM, SdkMethodV2.sdkPostWithClienId("/v2/a", "client", ITEM, Map.class));
        assertAnswer(200, ITEM, SdkMethodV2.sdkPutWithClienId("/v2/b", "client", ITEM, Map.class));
        assertAnswer(200, ITEM, SdkMethodV2.sdkGetWithClienId("/v2/b", "client", Map.class));
    }

    @Test
    public void v2DeleteWithoutAndWithBodyWithClientId() throws IOException {
        SdkMethodV2.sdkPost("/v2/c", ITEM, Map.class);
        assertAnswer(200, ITEM, SdkMethodV2.sdkDeleteWithClienId("/v2/c", "client", Map.class));
        SdkMethodV2.sdkPost("/v2/c", ITEM, Map.class);
        assertAnswer(200, ITEM, SdkMethodV2.sdkDeleteWithClienId("/v2/c", "client", ITEM, Map.class));
    }

    @Test
    public void urlWithQueryIsSignedAndAccepted() throws IOException {
        SdkMethodV1.sdkPost("/v1/e", "token 1", ITEM, Map.class);
        // ApiServer stores the document under the path alone, so the query changes only what is
        // signed.
        assertAnswer(200, ITEM, SdkMethodV1.sdkGet("/v1/e?view=full", "token 1", Map.class));
    }
}
