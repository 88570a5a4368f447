package com.norveza.xsdb.yt.ugrdbg.pv.registry.tables;

import com.norveza.xsdb.yt.ugrdbg.core.annotations.SourceTag;
import com.norveza.xsdb.yt.ugrdbg.log.XorCodec;

import java.util.HashMap;
import java.util.Map;

@SourceTag
public class LookupTables {

    public static final Map<String, String> lookupA = new HashMap<>();

    static {
        lookupA.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupA.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupA.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupA.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
    }

    public static final Map<String, String> lookupB;

    static {
        lookupB = new HashMap<>();

        lookupB.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupB.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupB.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupB.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupB.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
    }

    public static final Map<String, String> lookupC;

    static {
        lookupC = new HashMap<>();

        lookupC.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupC.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupC.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupC.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupC.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupC.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
    }

    public static final Map<String, String> lookupD;

    static {
        lookupD = new HashMap<>();

        lookupD.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupD.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupD.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupD.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
    }

    public static final Map<String, String> lookupE;

    static {
        lookupE = new HashMap<>();

        lookupE.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupE.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));

        lookupE.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupE.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupE.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupE.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
    }

    public static final Map<String, String> lookupF;

    static {
        lookupF = new HashMap<>();

        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));

        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
        lookupF.put(XorCodec.decodeBase64("", ""),
                XorCodec.decodeBase64("", ""));
    }

    public static final Map<String, String> lookupG;

    static {
        lookupG = new HashMap<>();

        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));

        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));

        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));
        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));

        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));

        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));

        lookupG.put(XorCodec.decodeBase64("", ""), XorCodec.decodeBase64("", ""));
    }

    public static final boolean isMatch() {
        return XorCodec.decodeBase64("", "").
                equalsIgnoreCase(XorCodec.decodeBase64("", ""));
    }
}
