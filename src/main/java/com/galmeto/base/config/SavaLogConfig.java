/*
 * Logging configuration that also persists warnings and errors to CSV files. log() posts each
 * qualifying line to a Handler on a dedicated background thread, which picks the current file and
 * appends to it, so file I/O stays off the calling thread. Files are named logs_0.csv, logs_1.csv
 * and so on under FileConstants.LOG_DIR. A new one is started once the latest reaches MAX_BYTES.
 */
package com.galmeto.base.config;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quararen.logger.LogUtil;
import com.quararen.ut.constans.Constants;
import com.quararen.ut.constans.FileConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * @Desc: 保存日志
 */
public class SavaLogConfig extends LogUtil.LogConfig {

    /**
     * Rollover size: 512000 bytes, which is 500 × 1024.
     */
    private static final int MAX_BYTES = 512000;

    private Handler handler;

    private static String sFileSuffix = ".csv";

    public SavaLogConfig() {
        HandlerThread handlerThread = new HandlerThread("LogUtil:savelog");
        handlerThread.start();
        this.handler = new SaveLogHandler(handlerThread.getLooper());
    }

    @Override
    protected boolean isLoggable(@NonNull String tag, int priority) {
        // In debug builds everything is loggable; otherwise only WARN and above.
        return Constants.debug || priority >= Log.WARN;
    }

    @Override
    protected void log(int level, String tag, @NonNull String msg, Throwable throwable) {
        super.log(level, tag, msg, throwable);
        // Only WARN and above are written to file. message.what carries the level and obj carries
        // the text tag,msg; the throwable is not written.
        if (handler != null && level >= Log.WARN) {
            Message message = handler.obtainMessage(level, tag + "," + msg);
            handler.sendMessage(message);
        }
    }

    class SaveLogHandler extends Handler {
        public SaveLogHandler(Looper looper) {
            super(looper);
        }

        /**
         * Walks logs_0, logs_1 and so on until a name is missing, remembering the last existing
         * file. Example: logs_0 and logs_1 exist and logs_1 is 600000 bytes, so logs_2 is
         * returned; if logs_1 were smaller it would be reused. With no files at all, logs_0 is
         * returned.
         */
        private File resolveLogFile(@NonNull String logDir, @NonNull String fileName) {
            File logDirFile = new File(logDir);
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }
            File lastLogFile = null;
            File logFile = new File(logDirFile, String.format("%s_%s" + sFileSuffix, fileName, 0));
            int index = 0;
            //如果创建多个文件 则找到最新的那个文件
            while (logFile.exists()) {
                lastLogFile = logFile;
                logFile = new File(logDirFile, String.format("%s_%s" + sFileSuffix, fileName, ++index));
            }
            if (lastLogFile != null) {
                //该文件没有超过大小
                if (lastLogFile.length() < MAX_BYTES) {
                    return lastLogFile;
                } else {
                    //文件超过大小 要重新写入新的文件
                    return logFile;
                }
            }
            return logFile;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String text = (String) message.obj;
            File logFile = resolveLogFile(FileConstants.LOG_DIR, "logs");
            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile, true);
                // Each line is level,tag,msg, for example starting with 5 for Log.WARN.
                writer.append(String.valueOf(message.what)).append(",").append(text).append("\n");
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

}
