package com.norveza.xsdb.yt.ugrdbg.pv.registry;

public final class Registry {
}
