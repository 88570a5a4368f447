package com.weltavel.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.weltavel.sdk.adinit.MlyAd;
import com.weltavel.sdk.listener.MlyADCallback;

/** The host's part: a game that has signed in saves its token, then asks for the ad of a place. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("share_data", MODE_PRIVATE).edit().putString("token", "game-session-token").commit();
        MlyAd.init(this, getIntent().getIntExtra("place", 1), new MlyADCallback() {
            @Override
            public void onSuccess(String message) {
                System.out.println("callback onSuccess: " + message);
            }

            @Override
            public void onFail(String message) {
                System.out.println("callback onFail: " + message);
            }
        });
    }
}
