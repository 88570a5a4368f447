package com.norveza.xsdb.yt.ugrdbg.dk.cache;

public final class Constants {
}
