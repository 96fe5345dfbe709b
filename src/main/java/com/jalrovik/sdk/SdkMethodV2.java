/*
 * Wraps GET, POST, PUT and DELETE calls that take no access token but may take a client id, and
 * return a typed Result. Each plain method forwards to its WithClienId counterpart with a null
 * client id, so the request logic lives only in those counterparts. The counterparts serialize any
 * param to JSON once. They then call the inherited appendSignAndHost with a null token, the body
 * text, the method name and the client id. The returned URL, the same body and the same client id
 * then go to HttpUtil.getResponse.
 */
package com.jalrovik.sdk;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrovik.model.HttpMethod;
import com.jalrovik.util.HttpUtil;
import com.jalrovik.util.Result;

import java.io.IOException;

public class SdkMethodV2 extends SdkMethodBase{

    /**
     * 封装Get请求
     *
     * @param url    请求地址
     */
    public static <T> Result<T> sdkGet(String url, Class<T> classType) throws IOException {
        // Passes null as the client id. The request then goes through the same path as an explicit
        // call to sdkGetWithClienId(url, null, classType).
        return sdkGetWithClienId(url, null, classType);
    }

    /**
     * 封装Get请求
     *
     * @param url    请求地址
     */
    public static <T> Result<T> sdkGetWithClienId(String url, String clientId, Class<T> classType) throws IOException {
        // The token slot is always null in this class. The client id is forwarded both here and to
        // getResponse, so both calls see the same value, null included.
        url = appendSignAndHost(url, null, "", HttpMethod.GET.name(), clientId);
        //调用Get请求
        return HttpUtil.getResponse(url, HttpMethod.GET.name(), "", classType, clientId);
    }

    /**
     * 封装Post请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkPost(String url, Object param, Class<T> classType) throws IOException {
        // Forwards with a null client id, leaving serialization and signing to sdkPostWithClienId.
        return sdkPostWithClienId(url, null, param, classType);
    }

    /**
     * 封装Post请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkPostWithClienId(String url, String clientId, Object param, Class<T> classType) throws IOException {
        ObjectMapper om = new ObjectMapper();
        // The body is serialized once and reused, so the text passed to appendSignAndHost matches
        // what getResponse sends. If param is null, Jackson writes the text null.
        String jsonEntity = om.writeValueAsString(param);
        url = appendSignAndHost(url, null, jsonEntity, HttpMethod.POST.name(), clientId);
        //调用Post请求
        return HttpUtil.getResponse(url, HttpMethod.POST.name(), jsonEntity, classType, clientId);
    }

    /**
     * 封装put请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkPut(String url, Object param, Class<T> classType) throws IOException {
        // Forwards with a null client id to sdkPutWithClienId.
        return sdkPutWithClienId(url, null, param, classType);
    }

    /**
     * 封装Put请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkPutWithClienId(String url, String clientId, Object param, Class<T> classType) throws IOException {
        ObjectMapper om = new ObjectMapper();
        String jsonEntity = om.writeValueAsString(param);
        url = appendSignAndHost(url, null, jsonEntity, HttpMethod.PUT.name(), clientId);
        //调用Put请求
        return HttpUtil.getResponse(url, HttpMethod.PUT.name(), jsonEntity, classType, clientId);
    }

    /**
     * 封装Delete请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkDelete(String url, Class<T> classType) throws IOException {
        // Uses the body-less path, so an empty string is sent as the body.
        return sdkDeleteWithClienId(url, null, classType);
    }

    /**
     * 封装Delete请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkDelete(String url, Object param, Class<T> classType) throws IOException {
        // Picks the four-argument sdkDeleteWithClienId because param is present, so a JSON body is
        // sent.
        return sdkDeleteWithClienId(url, null, param, classType);
    }

    /**
     * 封装Delete请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkDeleteWithClienId(String url, String clientId, Class<T> classType) throws IOException {
        // Like GET, this passes an empty body both when signing and when sending.
        url = appendSignAndHost(url, null, "", HttpMethod.DELETE.name(), clientId);
        //调用Delete请求
        return HttpUtil.getResponse(url, HttpMethod.DELETE.name(), "", classType, clientId);
    }

    /**
     * 封装Delete请求
     *
     * @param url         请求地址
     */
    public static <T> Result<T> sdkDeleteWithClienId(String url, String clientId, Object param, Class<T> classType) throws IOException {
        ObjectMapper om = new ObjectMapper();
        String jsonEntity = om.writeValueAsString(param);
        // Follows the same order as POST and PUT: serialize, then call appendSignAndHost with the
        // client id, then send.
        url = appendSignAndHost(url, null, jsonEntity, HttpMethod.DELETE.name(), clientId);
        //调用Delete请求
        return HttpUtil.getResponse(url, HttpMethod.DELETE.name(), jsonEntity, classType, clientId);
    }
}
