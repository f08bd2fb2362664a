/*
 * Holds process-wide static IM settings: an enabled flag that starts true and a session event
 * listener that stays null until setSessionListener is called.
 */
package com.galmeto.im.download;

import com.galmeto.im.SessionEventListener;

/**
 * IM组件配置类
 */
public class IMUIKit {
    private static boolean enabled = true;

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static SessionEventListener sessionListener;

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener sessionEventListener) {
        sessionListener = sessionEventListener;
    }
}
