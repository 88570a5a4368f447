package com.norveza.xsdb.yt.ugrdbg.pv.registry.tables;

public class Stats {
    static public int count = 0;
    static public long[][] matrix = null;
}
