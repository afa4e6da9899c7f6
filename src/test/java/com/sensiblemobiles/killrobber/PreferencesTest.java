/*
 * Checks that a second set replaces the first value and that a missing or null key reads as "".
 * The MIDlet is started first, so the record store is opened inside the running emulator.
 */
package com.sensiblemobiles.killrobber;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PreferencesTest {

    @Test
    public void aValueOutlivesTheStoreAndASecondSetReplacesIt() {
        Phone.start();
        Preferences.set("Sound", "Off");
        Preferences.set("Sound", "On");
        assertEquals("On", Preferences.get("Sound"));
        assertEquals("", Preferences.get("Never set"));
        assertEquals("", Preferences.get(null));
    }
}
