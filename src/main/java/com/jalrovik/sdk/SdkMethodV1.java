/*
 * Wraps GET, POST, PUT and DELETE calls that carry an access token and return a typed Result. Each
 * method first turns any request object into JSON text, then passes the URL, token, body text and
 * method name to the inherited appendSignAndHost. It uses the URL that call returns for
 * HttpUtil.getResponse, together with the same body text. GET and the body-less DELETE use an
 * empty string as the body at both steps.
 */
package com.jalrovik.sdk;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrovik.model.HttpMethod;
import com.jalrovik.util.HttpUtil;
import com.jalrovik.util.Result;

import java.io.IOException;

public class SdkMethodV1  extends SdkMethodBase{

    /**
     * 封装Get请求
     *
     * @param url    请求地址
     * @param accessToken   访问令牌
     */
    public static <T> Result<T> sdkGet(String url, String accessToken, Class<T> classType) throws IOException {
        // The URL from appendSignAndHost replaces the caller's URL, so the request goes to
        // whatever that call builds rather than to the raw argument.
        url = appendSignAndHost(url, accessToken, "", HttpMethod.GET.name());
        //调用Get请求
        return HttpUtil.getResponse(url, HttpMethod.GET.name(), "", classType);
    }

    /**
     * 封装Post请求
     *
     * @param url         请求地址
     * @param accessToken 访问令牌
     * @param param       请求参数
     */
    public static <T> Result<T> sdkPost(String url, String accessToken, Object param, Class<T> classType) throws IOException {
        // A fresh default ObjectMapper is built on every call. The param is serialized once, so
        // the exact string given to appendSignAndHost is the one sent as the body.
        ObjectMapper om = new ObjectMapper();
        String jsonEntity = om.writeValueAsString(param);
        url = appendSignAndHost(url, accessToken, jsonEntity, HttpMethod.POST.name());
        //调用Post请求
        return HttpUtil.getResponse(url, HttpMethod.POST.name(), jsonEntity, classType);
    }

    /**
     * 封装put请求
     *
     * @param url         请求地址
     * @param accessToken 访问令牌
     * @param param       请求参数
     */
    public static <T> Result<T> sdkPut(String url, String accessToken, Object param, Class<T> classType) throws IOException {
        ObjectMapper om = new ObjectMapper();
        String jsonEntity = om.writeValueAsString(param);
        // The method name passed here must match the one given to getResponse below, because both
        // are taken from HttpMethod.PUT.
        url = appendSignAndHost(url, accessToken, jsonEntity, HttpMethod.PUT.name());

        //调用Put请求
        return HttpUtil.getResponse(url, HttpMethod.PUT.name(), jsonEntity, classType);
    }

    /**
     * 封装Delete请求
     *
     * @param url         请求地址
     * @param accessToken 访问令牌
     */
    public static <T> Result<T> sdkDelete(String url, String accessToken, Class<T> classType) throws IOException {
        url = appendSignAndHost(url, accessToken, "", HttpMethod.DELETE.name());

        //调用Delete请求
        return HttpUtil.getResponse(url, HttpMethod.DELETE.name(), "", classType);
    }

    /**
     * This overload of sdkDelete is chosen when a request object is passed. Unlike the
     * three-argument version, it sends param as a JSON body.
     */
    public static <T> Result<T> sdkDelete(String url, String accessToken, Object param, Class<T> classType) throws IOException {
        ObjectMapper om = new ObjectMapper();
        String jsonEntity = om.writeValueAsString(param);
        // The serialized body goes to appendSignAndHost before the request is made, just as in
        // sdkPost.
        url = appendSignAndHost(url, accessToken, jsonEntity, HttpMethod.DELETE.name());
        //调用Delete请求
        return HttpUtil.getResponse(url, HttpMethod.DELETE.name(), jsonEntity, classType);
    }

}
