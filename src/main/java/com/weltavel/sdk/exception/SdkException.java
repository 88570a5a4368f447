/*
 * A checked exception that carries only a message, with no cause attached.
 */
package com.weltavel.sdk.exception;

public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
