package com.norveza.xsdb.yt.ugrdbg.dk.events;

public class ModelBase {
}
