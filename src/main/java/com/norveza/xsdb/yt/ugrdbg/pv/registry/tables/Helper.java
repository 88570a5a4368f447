package com.norveza.xsdb.yt.ugrdbg.pv.registry.tables;

public class Helper {
}
