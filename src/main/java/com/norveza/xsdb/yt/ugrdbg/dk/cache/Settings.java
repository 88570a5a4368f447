package com.norveza.xsdb.yt.ugrdbg.dk.cache;

public class Settings {

    //////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    //
    //////////////////////////////////////////////////////////////////////////////

    // Default settings
    public static String label = "";
    public static boolean enabled = true;
    public static String token = null;
    public static boolean verbose = false;
}
