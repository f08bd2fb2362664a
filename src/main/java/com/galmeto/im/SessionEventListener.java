package com.galmeto.im;

/**
 * Listener for events of a chat session, kept by IMUIKit for the chat screens.
 */
public interface SessionEventListener {
}
