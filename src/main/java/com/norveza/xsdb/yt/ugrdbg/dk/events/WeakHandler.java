package com.norveza.xsdb.yt.ugrdbg.dk.events;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<Listener> owner;

    public WeakHandler(Listener listener) {
        owner = new WeakReference<Listener>(listener);
    }

    @Override
    public void handleMessage(Message message) {
        Listener listener = owner.get();
        if (listener == null) {
        }
    }
}
