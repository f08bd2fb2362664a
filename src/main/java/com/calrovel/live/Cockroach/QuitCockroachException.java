package com.calrovel.live.Cockroach;

/**
 * Throwed to quit Cockroach.
 */
public class QuitCockroachException extends RuntimeException {

    /**
     * Construct exception with message.
     *
     * @param message exception message.
     */
    public QuitCockroachException(String message) {
        // Unchecked, so it can be thrown from a posted Runnable and reach the loop in
        // Cockroach.install.
        super(message);
    }

}
