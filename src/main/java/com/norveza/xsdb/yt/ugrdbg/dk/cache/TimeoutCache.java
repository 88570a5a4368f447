package com.norveza.xsdb.yt.ugrdbg.dk.cache;

import java.util.HashMap;
import java.util.Map;

public class TimeoutCache {
    //////////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    //////////////////////////////////////////////////////////////////////////////

    private Map<Integer, CacheEntry> entries = new HashMap<>();
    private long timeoutMillis = 15 * 1000;
}
