/*
 * HttpUtil calls these on the main thread, with the body or the IOException.
 */
package com.weltavel.sdk.listener;

public interface HttpCallback {

    void onSuccess(String response);

    void onFail(Exception exception);
}
