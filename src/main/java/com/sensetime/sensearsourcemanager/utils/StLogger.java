/*
 * Sends formatted messages to the Android log only when logging is switched on, and switches all
 * levels on or off together. Each level method formats with String.format only after isEnabled
 * agrees. It returns Log's result, or 0 when the message is skipped. The switch is set once, when
 * the class is loaded, from a marker file check.
 */
package com.sensetime.sensearsourcemanager.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.regex.Pattern;

public class StLogger
{
    private static boolean debugEnabled = false;
    private static boolean arDebugEnabled = false;

    private final static Pattern gmtOffsetPattern = Pattern.compile("GMT([-+]\\d{4})$");


    // Logging is switched on when a ".sensetime_ar" marker exists on external storage.
    static {

        // Any failure, such as unavailable storage or a denied permission, is swallowed and leaves
        // logging off.
        try {
            File dir = Environment.getExternalStorageDirectory();
            if ( dir != null ) {
                String extdir = dir.getAbsolutePath();
                if ( extdir != null && new File(extdir+File.separator+".sensetime_ar").exists()) {
                    arDebugEnabled = true;
                }
            }
        }
        catch (Exception e) {

        }
    }



    /**
     * Tag and level are ignored. The result depends only on the two flags.
     */
    public static boolean isEnabled( String tag, int level )
    {
        if ( debugEnabled || arDebugEnabled ) {
            return true;
        }

        return false;
    }


    public static int logDebug( String tag, String format, Object ... args )
    {
        if ( isEnabled(tag, Log.DEBUG ) ) {
            // Formatting happens only when logging is on, so disabled calls skip the String.format
            // cost. A format that does not match its arguments throws only when logging is
            // enabled.
            return Log.d( tag, String.format(format, args) );
        }

        return 0;
    }


    public static int logInfo( String tag, String format, Object ... args )
    {
        if ( isEnabled( tag , Log.INFO ) ) {
            return Log.i( tag, String.format(format, args) );
        }

        return 0;
    }


    public static int logError( String tag, String format, Object ... args )
    {
        if ( isEnabled( tag , Log.ERROR ) ) {
            return Log.e( tag, String.format(format, args) );
        }

        return 0;
    }

    public static int logStickerError( String format, Object ... args )
    {
        // Sticker errors always use the fixed tag "stSticker".
        if ( isEnabled( "stSticker" , Log.ERROR ) ) {
            return Log.e( "stSticker", String.format(format, args) );
        }

        return 0;
    }

}
