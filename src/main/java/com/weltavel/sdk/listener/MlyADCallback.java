/*
 * Each outcome arrives as text; the tests see messages carrying the server status code.
 */
package com.weltavel.sdk.listener;

/**
 * 游戏传给 MlyAd.init 的回调
 */
public interface MlyADCallback {

    void onSuccess(String message);

    void onFail(String message);
}
