/*
 * A flag reads false until enableFlag and again after disableFlag, whatever checkFlag's boolean
 * argument.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlagStoreTest {
    @Test
    public void flagsAreOffUntilEnabled() {
        assertFalse(FlagStore.checkFlag(true, "pay"));
        FlagStore.enableFlag("pay");
        assertTrue(FlagStore.checkFlag(false, "pay"));
        FlagStore.disableFlag("pay");
        assertFalse(FlagStore.checkFlag(true, "pay"));
    }
}
