/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Json: the shared Gson instance and a small map builder for replies.
 */
package com.pritetix.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/** Gson as the app's converter reads it: nulls left out, plain field names. */
public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /**
     * An ordered map from key/value pairs, e.g. obj("url", url). Null values are skipped, so an
     * optional field is simply absent as the app's Gson models expect.
     */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
