// Stand-in: LookupTables' strings are hidden on purpose and are not to be decoded here.
// This class only lets LookupTables load; it hands back the text it is given, unchanged.
package com.norveza.xsdb.yt.ugrdbg.log;

public final class XorCodec {

    private XorCodec() {
        // Cannot instantiate
    }

    public static String decodeBase64(String text, String key) {
        return text;
    }
}
