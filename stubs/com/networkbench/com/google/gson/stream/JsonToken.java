// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson.stream;

/** The real reader's tokens (JsonReader.peek() gives those). */
public final class JsonToken {
    /**
     * Only NULL, where Gson's enum has every token.
     */
    public static final com.google.gson.stream.JsonToken NULL = com.google.gson.stream.JsonToken.NULL;

    private JsonToken() {
    }
}
