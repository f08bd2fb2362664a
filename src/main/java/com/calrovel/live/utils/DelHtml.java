/*
 * removeHtml and delHTMLTag give the same result: null stays null, and otherwise the three
 * patterns run in order and the rest is trimmed.
 */
package com.calrovel.live.utils;

import java.util.regex.Pattern;

/**
 * Strips html from user input: script and style blocks, then every tag.
 */
public class DelHtml {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    public static String delHTMLTag(String html) {
        if (html == null) {
            return null;
        }
        // Script and style blocks go before the general tag pass, which would strip only their
        // tags and keep their contents. The lazy body stops at the first closing tag.
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        return TAG.matcher(text).replaceAll("").trim();
    }

    public static String removeHtml(String html) {
        return delHTMLTag(html);
    }
}
