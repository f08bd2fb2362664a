/*
 * Holds a fetched page and takes the value of the first entry for a key out of its text with a
 * regular expression.
 */
package com.kding.spider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The page that the spider fetched: its address and its text. The page lists the hosts as
 * "key=host" or "key: host" entries (in plain text, HTML or JSON), one per app key.
 */
public class SpiderDoc {

    private final String url;
    private final String text;

    public SpiderDoc(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    /**
     * The value listed for the key, or null when the page has no entry for it.
     */
    public String valueOf(String key) {
        // Quotes are optional, and the value ends at a quote, space, <, >, comma or semicolon: for
        // key k, both k = abc; and "k":"abc" give abc.
        Matcher m = Pattern.compile("\"?" + Pattern.quote(key) + "\"?\\s*[:=]\\s*\"?([^\"\\s<>,;]+)").matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
