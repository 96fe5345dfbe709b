package com.jalrovik.model;

/**
 * The HTTP methods that the SDK sends.
 */
public enum HttpMethod {
    /**
     * Each constant's name is the method token as HTTP spells it.
     */
    GET, POST, PUT, DELETE
}
