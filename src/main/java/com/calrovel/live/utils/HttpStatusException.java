/*
 * A checked exception with only a message; callers must catch or declare it.
 */
package com.calrovel.live.utils;

/**
 * A download answered with another HTTP status than 200.
 */
public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
