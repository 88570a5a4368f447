/*
 * Undoes URL encoding as UTF-8: plus signs become spaces and percent escapes become characters.
 */
package com.weltavel.sdk.response;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ResponseDecoder {

    private ResponseDecoder() {
        // Cannot instantiate
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
