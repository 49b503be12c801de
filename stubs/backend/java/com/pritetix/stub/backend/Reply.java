/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Reply: an HTTP answer with a status, a content type, headers and body bytes.
 */
package com.pritetix.stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a handler may return when a plain 200 JSON answer is not enough. Any other object a handler
 * returns is sent as 200 JSON.
 */
public final class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** The object as JSON with the given status (e.g. 201). */
    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The error form the app reads: one key, {"error": message}. */
    public static Reply error(int status, String message) {
        return json(status, Json.obj("error", message));
    }

    public static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
