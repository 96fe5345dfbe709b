// Example: with the stand-in running (java stubs/ApiServer.java), stores an item with V1, reads it
// back with V2, updates it, deletes it, and reads a path that holds nothing, printing each Result.
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrovik.sdk.SdkMethodV1;
import com.jalrovik.sdk.SdkMethodV2;
import com.jalrovik.util.Result;

import java.io.IOException;
import java.util.Map;

public class Example {

    public static void main(String[] args) throws IOException {
        // Needs ApiServer running at the sdk.host in sdk.properties; without it every call throws
        // an IOException.
        print("stored", SdkMethodV1.sdkPost("/items/1", "my-access-token", Map.of("name", "lamp", "price", 30), Map.class));
        print("read", SdkMethodV2.sdkGetWithClienId("/items/1", "my-client", Map.class));
        print("updated", SdkMethodV2.sdkPutWithClienId("/items/1", "my-client", Map.of("name", "lamp", "price", 25), Map.class));
        print("deleted", SdkMethodV1.sdkDelete("/items/1", "my-access-token", Map.class));
        // The item was deleted above, so ApiServer answers code 404 with null data.
        print("read again", SdkMethodV2.sdkGet("/items/1", Map.class));
    }

    private static void print(String what, Result<Map> result) throws IOException {
        // Result is written through its getters, as {"code":…,"msg":…,"data":…}.
        System.out.println(what + ": " + new ObjectMapper().writeValueAsString(result));
    }
}
