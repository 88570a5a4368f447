/*
 * Turns the query part of a URL, or plain key=value text, into a map of raw strings.
 */
package com.weltavel.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public final class ParamParser {

    private ParamParser() {
        // Cannot instantiate
    }

    public static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        String query = text.substring(text.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are dropped; values stay URL-encoded, and a
            // repeated key keeps its last value.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
