/*
 * Checks that LookupTables loads, that two of its tables are non-empty, and that isMatch returns
 * true.
 */
package com.norveza.xsdb.yt.ugrdbg.pv.registry.tables;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LookupTablesTest {

    @Test
    public void tablesLoadAndIsMatchAnswers() {
        assertFalse(LookupTables.lookupA.isEmpty());
        assertFalse(LookupTables.lookupG.isEmpty());
        assertTrue(LookupTables.isMatch());
    }
}
