/*
 * Checks how SpiderDoc finds the value listed under a key, whether the page holds key=value lines
 * inside pre text or a JSON object, and that a missing key gives null.
 */
package com.kding.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The host lookup's reading of the fetched page: the host listed under the app key. */
public class SpiderDocTest {

    @Test
    public void findsTheHostOfTheKeyInTextOrJson() {
        SpiderDoc page = new SpiderDoc("http://h/pygethost",
                "<pre>\notherapp=http://a.example/\nrenlenoliving=http://127.0.0.1:8080/\n</pre>");
        // The other key's line is skipped, and the value is taken whole, including the trailing
        // slash.
        assertEquals("http://127.0.0.1:8080/", page.valueOf("renlenoliving"));
        assertEquals("master.b.example", new SpiderDoc("u", "{\"renlenoliving\": \"master.b.example\"}").valueOf("renlenoliving"));
    }

    @Test
    public void noEntryForTheKeyIsNull() {
        assertNull(new SpiderDoc("u", "otherapp=http://a.example/").valueOf("renlenoliving"));
    }
}
