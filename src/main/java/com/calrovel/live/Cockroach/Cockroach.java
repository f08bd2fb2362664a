/*
 * Keeps the app running after uncaught exceptions and records crash reports in files on device
 * storage. install makes the main thread run Looper.loop inside a catch-all loop and replaces the
 * default uncaught-exception handler, so an exception on any thread reaches the single
 * ExceptionHandler instead of ending the process. uninstall puts back the saved default handler
 * and ends that loop with a QuitCockroachException. reportCrash turns a throwable into a JSON
 * record, uses a folder named after the MD5 of its stack trace so each distinct crash is written
 * once, and appends the record to a per-day debug.txt.
 */
package com.calrovel.live.Cockroach;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Md5;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class Cockroach {

    /**
     * Preference key in the LOG_PREFS_NAME file that turns crash logging off when false; a missing
     * value counts as true.
     */
    public static final String WRITE_FLAG_KEY = "boolW";
    public static final String LOG_PREFS_NAME = "log";


    /**
     * The handler that was in place before install, restored by uninstall.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Receives every exception caught while installed; when it is null, those exceptions are
     * dropped.
     */
    private static ExceptionHandler handler;

    /**
     * Makes a repeated install or uninstall a no-op; both methods are synchronized on the class.
     */
    private static boolean installed;

    /**
     * Shared by calls to writeDebugLog; each call opens and closes it.
     */
    private static RandomAccessFile logWriter;
    private Cockroach() {

    }

    /**
     * Uninstall cockroach.
     */
    public static synchronized void uninstall() {
        // Calling uninstall without an earlier install does nothing.
        if (!installed) {
            return;
        }

        installed = false;
        handler = null;

        // Background threads get the saved handler back before the main loop is stopped.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        // Cockroach will quit by throwing a special exception in main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // This throw runs inside the catch-all loop set up by install, which returns on
                // this type, so the main thread falls back to its normal looper.
                throw new QuitCockroachException("Quit Cockroach.....");
            }
        });
    }

    /**
     * Install cockroach.
     *
     * @param h exception handler.
     */
    public static synchronized void install(ExceptionHandler h) {
        // A second install is ignored and keeps the first handler.
        if (installed) {
            return;
        }

        installed = true;
        handler = h;

        // Keep Cockroach running by running looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Looper.loop keeps dispatching main-thread messages from inside this runnable.
                // When a message throws, the catch passes the error to the handler and the while
                // loop enters Looper.loop again, so the main thread never unwinds into a crash.
                while (true) {
                    try {
                        Looper.loop();

                    } catch (Throwable e) {
                        if (e instanceof QuitCockroachException) {
                            return;
                        }

                        if (handler != null) {
                            handler.onException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // Saved so uninstall can restore it; the replacement below never forwards to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (handler != null) {
                    handler.onException(thread, throwable);
                }
            }

        });
    }

    public static void buildDebugLogPaths(Context context) {
        if (context == null) {
            return;
        }

        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd");
        dateTime.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String dataTime = dateTime.format(new Date());

        //内部存储的文件路径
        String internalDebugPath = dataTime;
        internalDebugPath += File.separator;
        internalDebugPath += context.getPackageName() + context.getResources().getString(R.string.app_name);
        internalDebugPath += File.separator;
        internalDebugPath += android.os.Build.BRAND;
        internalDebugPath += File.separator;
        internalDebugPath += android.os.Build.MODEL;
        internalDebugPath += "/debug.txt";

        //外部存储的文件路径
        String externalDebugPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        externalDebugPath += File.separator;
        externalDebugPath += context.getPackageName();
        externalDebugPath += File.separator;
        externalDebugPath += dataTime;
        externalDebugPath += File.separator;
        externalDebugPath += "debug.txt";

    }

    /**
     * 记录Crash信息到本地日志
     */
    public static void reportCrash(Context context, Throwable throwable) {
        // The full stack trace text is both the logged content and the input to the duplicate
        // check below.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        String errorContent = stringWriter.toString();

        // Crashes are recorded only while a user is logged in.
        if (!UserInfoManager.INSTANCE.hasLogin()){
            return;
        }

        // The timestamp is passed in seconds, hence the division by 1000.
        String createTime = Utility.formatTimestampWithPattern("yyyy-MM-dd hh:mm:ss", System.currentTimeMillis() / 1000);

        HashMap<String, String> crashMap = new HashMap<String, String>();
        crashMap.put("time", createTime);
        crashMap.put("appname", context.getResources().getString(R.string.app_name));
        crashMap.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
        crashMap.put("version", Utility.getVersionCode(context));
        crashMap.put("device", Utility.getDeviceModel());
        crashMap.put("app", String.valueOf(2));
        crashMap.put("tune", AppConfig.appName);
        crashMap.put("content", errorContent);
        crashMap.put("aa", throwable.toString());
        // The map becomes one JSON object, which is written as a single line of the log.
        String crashInfo = JsonUtil.getInstance().toJsonString(crashMap);


        //以content的md5作为目录名，判断该crash是否已记录过
        boolean isCrashExist = ensureCrashDirectory(context, Md5.md5Padded(errorContent));
        if (isCrashExist == false) {
            // Logging stays on unless the boolW flag in the log preferences has been set to false.
            if (SharedPreferencesTool.getBooleanOrDefault(context, LOG_PREFS_NAME, WRITE_FLAG_KEY, true)) {
                writeDebugLog(crashInfo, context);
            }
        }

    }

    /**
     * Uses the folder root/package/crash/content as a lasting marker, where root is external
     * storage when it is mounted and the download cache directory otherwise. Returns true only
     * when the folder already existed. Otherwise it tries to create the folder and returns false,
     * even when creation fails or throws.
     */
    private static boolean ensureCrashDirectory(Context context, String content) {
        boolean isExist = false;
        String externalAppName = "qiyu";
        if (context != null) {
            externalAppName = context.getPackageName();
        }

        String errorPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    externalAppName + File.separator + "crash" + File.separator + content;
        } else {
            errorPath = Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator +
                    externalAppName + File.separator + "crash" + File.separator + content;
        }

        try {
            File file = new File(errorPath);

            if (!file.exists()) {
                file.mkdirs();
            } else {
                isExist = true;//目录已存在，说明该crash已记录过
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExist;
    }

    /**
     * 写入调试日志
     */
    private static void writeDebugLog(String content, Context context) {
        // Entries go to root/package/date/debug.txt. The date is taken in GMT+08, so a new file
        // starts at midnight in that zone rather than in the device's zone.
        String externalAppName = "huangguan";
        if (context != null) {
            externalAppName = context.getPackageName();
        }
        String debugPath = null;
        String dirPath = null;
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String nowDate = formatter.format(new Date());
        String savedDate = SharedPreferencesTool.getString(App.getInstance(), "debug", "dataTime");
        if (mounted) {
            debugPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    externalAppName + File.separator + nowDate + File.separator + "debug.txt";
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    externalAppName + File.separator + nowDate;
        } else {
            debugPath = Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator +
                    externalAppName + File.separator + nowDate + File.separator + "debug.txt";
            dirPath = Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator +
                    externalAppName + File.separator + nowDate;
        }

        // On the first write after the stored date changes, any existing folder for the current
        // date is removed before the new date is saved, so that folder starts empty. Later writes
        // on the same day append to it.
        if (!nowDate.equals(savedDate)) {
            if (!TextUtils.isEmpty(debugPath)) {
                File file = new File(dirPath);
                if (file.exists()) {
                    deleteRecursively(file);
                }
            }
            SharedPreferencesTool.putValue(App.getInstance(), "debug", "dataTime", nowDate);
        }

        try {
            File file = new File(debugPath);
            if (!file.exists()) {
                // Parent folders are created first, because createNewFile fails when they are
                // missing.
                File parentFile = new File(file.getParent());
                parentFile.mkdirs();
                file.createNewFile();
            }

            logWriter = new RandomAccessFile(file, "rw");
            // Seeking to the current length places the new entry after the earlier ones instead of
            // overwriting the start of the file.
            logWriter.seek(file.length());
            logWriter.write(content.getBytes());
            logWriter.write("\n".getBytes());
            logWriter.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the file even when a write throws, and clears the shared field.
            try {
                if (logWriter != null) {
                    logWriter.close();
                    logWriter = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes everything under root/package, including the crash markers, so crashes seen before
     * will be logged again.
     */
    public static void deleteAppDirectory(Context context) {
        String dirPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    context.getPackageName();
        } else {
            dirPath = Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator +
                    context.getPackageName();
        }
        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if (file.exists()) {
                deleteRecursively(file);
            }
        }

    }

    /**
     * Deletes the children before their folder, because File.delete does not remove a non-empty
     * directory.
     */
    private static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            f.delete();
        } else {
            if (f.exists())
                f.delete();
        }
    }

    /**
     * Crash exception handler.
     */
    public interface ExceptionHandler {

        /**
         * Called when an uncaught exception happens.
         *
         * @param thread    which thread the exception happens.
         * @param exception what exception happens.
         */
        void onException(Thread thread, Throwable exception);

    }


}
