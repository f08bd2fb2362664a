/*
 * Static Android helpers cover device identifiers built from telephony, Wi-Fi and build fields,
 * plus app version, network, storage, keyboard and clipboard queries, and number, date and
 * duration formatting, much of it with Chinese 万 and 亿 units. getAppImei and getUuid store their
 * first result through SharedPreferencesTool, so later calls return the stored value. One static
 * lastCallTime is shared by isOneSecondElapsed, isIntervalElapsed and canClick, so a call to any
 * of them restarts the window for all. The instance members form an image pipeline:
 * startImageDownload runs Task, whose background step fills bitmap and fileName, and whose
 * onPostExecute posts message 0x123 to handler, which writes a PNG under the external storage
 * "/Solva/" folder.
 */
package com.calrovel.live.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.ut.AppCache;
import com.calrovel.live.application.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@NBSInstrumented
public class Utility {
    /**
     * Millisecond time of the last throttle check. It starts at 0, so the first check passes,
     * because the current clock is far larger than any realistic interval.
     */
    private static long lastCallTime;

    /**
     * Written by Task.doInBackground and read by handler after onPostExecute posts 0x123. This
     * relies on the background step finishing before the post.
     */
    private Bitmap bitmap;
    private String fileName;

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds this
     * Utility, so the save runs on that thread. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0x123) {
                // saveBitmapToPng appends ".png", so the file lands at <external
                // storage>/Solva/<fileName>.png. This is the same layout that loadLocalBitmap
                // reads back.
                saveBitmapToPng(bitmap, Environment.getExternalStorageDirectory().getPath() + "/Solva/" + fileName);
                DebugLogs.debug("----------->" + Environment.getExternalStorageDirectory().getPath() + "/Solva/" + fileName);
            }


            return false;
        }
    });

    /**
     * Returns the telephony device id, or null when the caller lacks permission and getDeviceId
     * throws SecurityException.
     */
    public static String getImei(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return mTelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }





    /**
     * Builds "35" plus one digit per Build field, each digit being that field's length mod 10. For
     * example, a BRAND of "google" (length 6) contributes "6". From Android Q up, a fresh random
     * UUID is returned and nothing is cached, so every call differs. Below Q, the device id, the
     * short id and the Wi-Fi MAC are joined and passed to Md5.md5. If any step throws, only the
     * short id is hashed.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String generateDeviceId() {
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位

        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q) {
            return UUID.randomUUID().toString();

        }else {
            String m_szAndroidID,m_szWLANMAC,m_szLongID;
            try {
                TelephonyManager TelephonyMgr = (TelephonyManager)
                        AppCache.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                m_szAndroidID = null;
                m_szWLANMAC = null;
                if (TelephonyMgr != null) {
                    m_szAndroidID = TelephonyMgr.getDeviceId();
                }
                WifiManager wm = (WifiManager) AppCache.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
                }
                // Joining a null id or MAC inserts the text "null", so the hash input is still a
                // non-null string.
                m_szLongID = m_szAndroidID + m_szDevIDShort + m_szWLANMAC;
            } catch (Exception e) {
                m_szLongID = m_szDevIDShort;
            }

            return Md5.md5(m_szLongID);
        }




    }

    /**
     * Returns the stored "AppImei" value when one exists. Otherwise it computes a value once and
     * stores it, so even the random UUID used from Q up stays the same on later calls while the
     * preference survives.
     */
    public static String getAppImei(Context context){


        String imei = SharedPreferencesTool.getString(context,"AppImei","AppImei");
        if (!TextUtils.isEmpty(imei)){
            return imei;
        }
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q){

            imei = UUID.randomUUID().toString();
            SharedPreferencesTool.putValue(context,"AppImei","AppImei",imei);

        }else {
            String m_szAndroidID = null,
                    m_szWLANMAC = null,
                    m_szLongID = null,
                    m_szDevIDShort = null;
            try {
                TelephonyManager TelephonyMgr = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                m_szAndroidID = null;
                m_szWLANMAC = null;
                if (TelephonyMgr != null) {
                    m_szAndroidID = TelephonyMgr.getDeviceId();
                }

                // Computed inside the try. If getDeviceId throws first, m_szDevIDShort is still
                // null when the catch block runs.
                m_szDevIDShort = "35" +
                        (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                        (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                        (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                        (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                        (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                        (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                        (Build.USER.length() % 10); //13 位

                WifiManager wm = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
                }
                m_szLongID = m_szAndroidID + m_szDevIDShort + m_szWLANMAC;
                imei = Md5.md5(m_szLongID);
                SharedPreferencesTool.putValue(context,"AppImei","AppImei",imei);
            } catch (Exception e) {

                // The fallback mixes in the current time. If the failure happened before the short
                // id or MAC were set, the input is the time followed by "null" "null". The result
                // is stored like any other value.
                imei = Md5.md5(System.currentTimeMillis() + m_szDevIDShort + m_szWLANMAC);
                SharedPreferencesTool.putValue(context,"AppImei","AppImei",imei);
            }
        }

        return imei;




    }


    /**
     * Returns versionCode as decimal text, or null when any exception occurs.
     */
    public static String getVersionCode(Context mContext) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            return String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns versionName, or null when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * get network status
     *
     * @param context context
     * @return boolean value status
     */
    public static boolean isNetworkAvailable(Context context) {

        // Returns true only when the connectivity service exists, an active network is reported,
        // and that network's isAvailable is true.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }


    /**
     * @param context
     * @return activity:Configuration.ORIENTATION_PORTRAIT = 1;  Configuration.ORIENTATION_LANDSCAPE = 2
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * get phone status
     *
     * @param context context
     * @return boolean
     */
    public static boolean isKeyguardLocked(Context context) {
        // Uses inKeyguardRestrictedInputMode, which is true while the lock screen restricts input.
        KeyguardManager sKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        return sKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Abbreviates counts from 100000 upwards with 万 or 亿, without decimals.
     *
     * @param count
     */
    public static String abbreviateCount(String count) {
        // Values are rounded with "%.0f" after dividing. For example, 123456 / 10000 = 12.3456
        // gives "12万", and 250000000 / 100000000 = 2.5 gives "3亿" under Formatter's half-up
        // rounding. Values below 100000 return the input text unchanged. Non-numeric text throws
        // NumberFormatException.
        double countToDouble = Double.valueOf(count);

        if (countToDouble >= 100000 && countToDouble < 100000000) {
            return String.format("%.0f", countToDouble / 10000) + "万";
        }
        if (countToDouble >= 100000000) {

            return String.format("%.0f", countToDouble / 100000000) + "亿";
        }


        return count;
    }

    /**
     * Abbreviates counts from 100000 upwards with 万 or 亿, keeping decimals.
     *
     * @param count
     */
    public static String abbreviateCountDecimal(String count) {

        // Any trailing 万 or 亿 is cut off first, and the number in front is re-evaluated without
        // rescaling. So "12.5万" becomes "12.5" and returns "12.50". Values from 100000 get two
        // decimals of 万, and values from 100000000 get three decimals of 亿. Everything else is
        // formatted with two decimals.
        if (TextUtils.isEmpty(count)) {

            return "0";
        }
        //10000000.00万

        if(count.contains("万")){
            String[] a_value = count.split("万");
            count = a_value[0];
        }

        if(count.contains("亿")){
            String[] a_value = count.split("亿");
            count = a_value[0];
        }
        // The value is parsed as a float, which keeps about seven significant digits. 123456789
        // becomes 123456792, and / 100000000 then gives "1.235亿".
        Float countToDouble = Float.parseFloat(count);

        if (countToDouble >= 100000 && countToDouble < 100000000) {
            String s = String.format("%.2f", (double) (countToDouble / 10000)) + "万";
            return s;
        }
        if (countToDouble >= 100000000) {
            return String.format("%.3f", (double) (countToDouble / 100000000)) + "亿";
        } else {
            String decimal = String.format("%.2f", Float.parseFloat(count));
            return decimal;
        }


    }

    /**
     * Returns null when Base64 decoding or bitmap decoding throws. The exception is printed, not
     * rethrown.
     */
    public static Bitmap decodeBase64Bitmap(String base64Bitmap) {

        Bitmap bitmap = null;
        try {
            byte[] bitmapData = Base64.decode(base64Bitmap, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapData, 0, bitmapData.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;


    }



    /*
     *  获取当前系统语言
     * @return
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /*
     *  英文、数字、中文
     * @return
     */
    public static boolean isAlphanumericOrChinese(String s) {
        // Requires at least one character, and every character must be an ASCII letter, a digit,
        // or in the range 4E00 to 9FA5. An empty string returns false.
        String regStr = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";

        Pattern pattern = Pattern.compile(regStr);

        return Pattern.matches(regStr, s);
    }

    /**
     * 获取所有可用语言
     *
     * @return
     */
    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }

    /**
     * folderName is appended directly, so it needs its own leading "/". For example, "/cache"
     * gives "<root>/cache". External storage is used when mounted, and the app cache directory
     * otherwise.
     */
    public static String getStoragePath(Context context, String folderName) {
        String cachePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + folderName;
        } else {
            cachePath = context.getCacheDir().getPath() + folderName;
        }
        return cachePath;
    }

    /*
     *  获取当前设备型号
     * @return
     */
    public static String getDeviceModel() {
        // Joins brand and model with one space.
        return Build.BRAND + " " + Build.MODEL;
    }

    /*
     *  把推流地址替换为播放
     * @return
     */
    public static String replacePushUrlWithPlay(String pushUrl) {

        // Only the host segment is rewritten: the text after "://" up to the next "/". Within it,
        // "livepush" becomes "liveplay", and the rest of the URL is kept as is. Without a "/"
        // after the host, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        // Null or empty input returns "".
        if (pushUrl != null && pushUrl.length() > 0) {
            String lastUrl = "";

            lastUrl = pushUrl.substring(pushUrl.indexOf("://") + 3);
            String url = lastUrl.substring(0, lastUrl.indexOf("/"));
            String url_new = url.replace("livepush", "liveplay");

            // Splices at the first occurrence of the host text. This is the one after "://" unless
            // the scheme itself contains the host text.
            int index = pushUrl.indexOf(url);

            String out_url = pushUrl.substring(0, index) + url_new + pushUrl.substring(index + url.length());
            return out_url;
        } else {
            return "";
        }
    }

    /*
     *  验证手机号是否正常
     * @param mobileNumber
     * @return
     */
    public static boolean isMobileNumber(String mobileNumber) {
        // Matches eleven digits starting with 1, whose next two digits are 3 followed by any
        // digit, or 59, 58, 88 or 89. The anchors make find() require a whole-string match. For
        // example, "13812345678" passes and "15012345678" fails.
        String regex = "^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mobileNumber);
        return matcher.find();
    }

    /**
     * @param count
     * @return 10000.10万
     */
    public static String formatCountTwoDecimals(String count) {
        // Empty or null input returns "0". 123456 gives "12.35万", 250000000 gives "2.50亿", and
        // values below 100000 return the input text unchanged.
        if (TextUtils.isEmpty(count)) {

            return "0";
        }
        double countToDouble = Double.valueOf(count);

        if (countToDouble >= 100000 && countToDouble < 100000000) {
            return String.format("%.2f", countToDouble / 10000) + "万";
        }
        if (countToDouble >= 100000000) {

            return String.format("%.2f", countToDouble / 100000000) + "亿";
        }


        return count;
    }

    /*
     * 使用&作为分隔符拼接参数
     */
    public static String buildQueryString(Map<String, String> params) {
        // Keys and values are not URL-encoded. The pair order follows the map's own iteration
        // order.
        return joinMapToString(params, "&");
    }

    public static String getLanguageCode(Context context){

        // Reads the language from the context's resource configuration, which can differ from
        // Locale.getDefault as used by getSystemLanguage.
        String languageToLoad  = context.getResources().getConfiguration().locale.getLanguage();

        return languageToLoad;

    }

    /*
     * 去掉小数末尾多余的0，如：12.00——12、1.50——1.5
     */
    public static String trimTrailingZeros(String value) {
        // Trimming runs only when a "." appears after index 0. "100" has no dot and is kept, so
        // its zeros survive. "10.0" loses its trailing zero and then its dot, giving "10". ".5" is
        // returned unchanged because its dot is at index 0.
        return value.indexOf(".") > 0 ? value.replaceAll("0+?$", "").replaceAll("[.]$", "") : value;
    }

    /**
     * 日期转时间戳
     *
     * @param date
     * @return
     */
    public static String dateStringToTimestamp(String date) {
        // Returns the epoch seconds of local midnight for a "yyyy-MM-dd" string. It returns "" for
        // empty input, null when parsing fails, and throws NullPointerException for null.
        if (date.isEmpty()) {
            return "";
        }
        String timestamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //将时间转换为时间戳
        try {
            timestamp  = String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Exactly eight digits starting with 5, 6, 8 or 9. For example, "51234567" passes and
     * "71234567" fails.
     */
    public static boolean isEightDigitPhone(String phone) throws PatternSyntaxException {
        String regex = "^(5|6|8|9)\\d{7}$";
        return Pattern.compile(regex).matcher(phone).matches();
    }

    /*
     *  把map拼接为key=value，以指定分隔符分隔
     */
    public static String joinMapToString(Map<String, String> map, String delimiter) {
        // Every pair is followed by the delimiter, and then exactly one trailing character is
        // removed, which matches a one-character delimiter. For example, {a=1, b=2} with "&"
        // builds "a=1&b=2&" and returns "a=1&b=2".
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append(delimiter);
        }
        String result = builder.toString();
        return result.substring(0, result.length() - 1);
    }


    /*
     *  验证是否全中文
     * @return
     */

    public static boolean isAllChinese(String content) {
        // Checks each char against 0x4E00 inclusive to 0x9FA5 exclusive. An empty string passes
        // the loop and returns true.
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (!(0x4e00 <= c && c < 0x9fa5)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 日期转时间戳
     *
     *
     * @return
     */
    public static String parseDateToTimestamp( String formatPamra,String value) {
        // Same as dateStringToTimestamp, but with the caller's SimpleDateFormat pattern. An
        // invalid pattern throws IllegalArgumentException from the constructor.
        if (value.isEmpty()) {
            return "";
        }
        String timestamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat(formatPamra);
        //将时间转换为时间戳
        try {
            timestamp  = String.valueOf(sdf.parse(value).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /***
     * 两位整数转换为字符串
     * @param time
     * @return
     */
    public static String padTwoDigits(int time){
        // Only 0 to 9 get a leading zero. -5 stays "-5" and 123 stays "123".
        return time >= 0 && time < 10 ? ("0"+time) : (""+time);
    }

    /***
     * 秒(s)转换为中文
     * @param seconds
     * @return 如：X天X小时X分X秒
     */
    public static String formatDurationCn(long seconds){

        // The thresholds are strict. 60 gives "60秒", 90 gives "1分30秒", and 3600 gives "60分0秒"
        // because minutes must exceed 60. 3661 gives "1小时1分1秒". Days appear only above 24 hours:
        // 86400 gives "24小时0分0秒", while 90061 gives "1天1小时1分1秒".
        StringBuffer timeString=new StringBuffer();
        String ymd=null;
        if(seconds>60){
            //秒
            long second=seconds%60;
            //分
            long miniutes=seconds/60;

            timeString.append(miniutes).append("分").append(second).append("秒");

            if(timeString.length()>0){
                ymd=timeString.toString();
            }
            if(miniutes>60) {

                long mi = miniutes%60;
                long h= miniutes/60;
                timeString.delete(0,timeString.length()) ;
                timeString.append(h).append("小时").append(mi).append("分").append(second).append("秒");

                if(timeString.length()>0){
                    ymd=timeString.toString();

                }
                if(h>24){
                    long hm=h%24;
                    long day=h/24;

                    timeString.delete(0,timeString.length()) ;
                    timeString.append(day).append("天").append(hm).append("小时").append(mi).append("分").append(second).append("秒");

                    if(timeString.length()>0){
                        ymd =timeString.toString();
                    }


                }


            }
        }else {
            timeString.delete(0,timeString.length()) ;
            timeString.append(seconds).append("秒");
            if(timeString.length()>0){
                ymd=timeString.toString();
            }
        }
        return ymd;

    }

    /**
     * Groups thousands using the default locale's symbols. In a comma locale, 1234567 gives
     * "1,234,567".
     */
    public static String formatThousands(long value) {

        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(value);
    }

    /**
     * Under an hour the result is "MM:SS" with both parts zero-padded. For example, 5 gives
     * "00:05", 75 gives "01:15", and 600 gives "10:00".
     */
    public static String formatSecondsClock(long seconds){

        if(seconds<10){
            return "00:0"+seconds;
        }else if(seconds<60){
            return "00:"+seconds;
        }else if(seconds<60*60){
            long ms=seconds/60;
            long ss=seconds-ms*60;
            if(ms<10){

                if(ss<10){
                    return "0"+ms+":0"+ss;
                }else {
                    return "0"+ms+":"+ss;
                }

            }else{

                if(ss<10){
                    return ms+":0"+ss;
                }else {
                    return ms+":"+ss;
                }
            }
        }else {
            // Once seconds reach 3600, the result is zero-padded "HH:MM:SS". Example: 3725 gives
            // "01:02:05".
            long hs=seconds/(60*60);
            long ms=(seconds-hs*60*60)/60;
            long ss=(seconds-hs*60*60-ms*60);

            if(hs<10){

                if(ms<10){

                    if(ss<10){
                        return "0"+hs+":0"+ms+":0"+ss;
                    }else {
                        return "0"+hs+":0"+ms+":"+ss;
                    }

                }else{

                    if(ss<10){
                        return "0"+hs+":"+ms+":0"+ss;
                    }else {
                        return "0"+hs+":"+ms+":"+ss;
                    }
                }

            }else {

                if(ms<10){

                    if(ss<10){
                        return hs+":0"+ms+":0"+ss;
                    }else {
                        return hs+":0"+ms+":"+ss;
                    }

                }else{

                    if(ss<10){
                        return hs+":"+ms+":0"+ss;
                    }else {
                        return hs+":"+ms+":"+ss;
                    }
                }
            }



        }

    }


    /**
     * Opens a connection to AppConfig.qxApiBaseUrl and returns its Date response header in
     * milliseconds. URLConnection.getDate returns 0 when that header is missing. Any exception
     * falls back to the local clock. Being blocking network I/O, it throws
     * NetworkOnMainThreadException on Android's main thread, and that exception is caught here, so
     * the local clock is returned.
     */
    public static long getNetworkTime() {
        URL url = null;
        long dateLong = System.currentTimeMillis();
        try {
            url = new URL(AppConfig.qxApiBaseUrl);
            URLConnection uc = NBSInstrumentation.openConnection(url.openConnection());
            uc.connect();
            dateLong = uc.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateLong;
    }

    /**
     * lastCallTime is updated even when false is returned. Calls at 0, 500 and 1000 ms after a
     * first call therefore give false for the last two, since each gap is only 500 ms.
     */
    public static boolean isOneSecondElapsed() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastCallTime;
        lastCallTime = currentTime;
        return timeDiff >= 1000; // 一秒 = 1000 毫秒
    }

    /**
     * The input is in seconds, and it is formatted in the default time zone.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamp*1000);
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     *
     * @param second 设置Seconds秒，返回如01:15:53的格式，不足2位数则补上0
     * @return
     */
    public static String formatDurationClock(int second){
        // Inputs below 3600 give "MM:SS", so 75 gives "01:15". Larger inputs give "HH:MM:SS", so
        // 3725 gives "01:02:05". 359999 seconds is exactly "99:59:59", and anything with more than
        // 99 hours is capped to that string.
        if(second<=0){

            return "00:00";

        }
        // 代表小时以下的情况，返回的是分秒
        if(second / 60 < 60){

            int s = second % 60;
            int m = second / 60;

            return Utility.padTwoDigits(m) + ":" + Utility.padTwoDigits(s);

        }else{
            // 代表超过一个小时的情况，返回的是小时，分钟，秒

            int h = second / 60 / 60;

            // 最高计算99小时
            if(h > 99) return "99:59:59";

            int m = second / 60 % 60;
            second = second - h * 60 * 60 - m * 60;


            return Utility.padTwoDigits(h) + ":" +
                    Utility.padTwoDigits(m) + ":" +
                    Utility.padTwoDigits(second);
        }
    }

    /**
     * Multiplies free blocks by block size and then divides down to the requested unit. For
     * example, 1000 blocks of 4096 bytes give 4096000 bytes, 4000 KB, or 3 MB after integer
     * division. It returns -1 for an unknown unit or when storage is not mounted.
     */
    public long getAvailableStorage(int unit) {
        if (isExternalStorageMounted()) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(externalStorageDirectory.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            if (unit == UNIT_BYTE) {
                return availableBlocks * blockSize;
            } else if (unit == UNIT_KB) {
                return availableBlocks * blockSize / 1024;
            } else if (unit == UNIT_MB) {
                return availableBlocks * blockSize / 1024 / 1024;
            }

            return -1;
        }
        return -1;
    }

    /**
     * Unit codes accepted by getAvailableStorage. Any other value makes it return -1.
     */
    public static final int UNIT_MB = 2;
    public static final int UNIT_KB = 1;
    public static final int UNIT_BYTE = 0;

    /**
     * 判断外部储存是否可用
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The first call stores a random UUID under "UUID"/"UUIDKey". Later calls read the stored
     * value back.
     */
    public static String getUuid(Context context) {

        if (TextUtils.isEmpty(SharedPreferencesTool.getString(context,"UUID","UUIDKey"))) {

            String uuid = UUID.randomUUID().toString();
            SharedPreferencesTool.putValue(context,"UUID","UUIDKey",uuid);
            return uuid;

        }else {
            return SharedPreferencesTool.getString(context,"UUID","UUIDKey");

        }



    }



    /**
     * 加载本地图片
     * @param url
     * @return
     */
    public Bitmap loadLocalBitmap(String url) {
        // Reads <external storage>/Solva/<url>.png, the layout the handler writes, so url here is
        // the fileName passed to startImageDownload. It returns null when the file does not exist.
        Bitmap bitmap = null;

        String path = Environment.getExternalStorageDirectory().getPath()+"/Solva/" + url + ".png";
        DebugLogs.debug("----------?"+path);
        File file = new File(path);
        if (file.exists()){
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        }else {
            bitmap = null;
        }

        return bitmap;

    }
    /**
     * Looks up a method named getVolumePaths on the StorageManager instance by reflection and
     * prints each returned path. On any of the four caught reflection exceptions it returns null.
     */
    public static String[] getStorageVolumePaths(Context context) {
        String[] volumePaths;
        StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
            volumePaths = (String[]) getVolumePaths.invoke(sm);
            for (String path : volumePaths) {
                System.out.println("mira " + path);
            }
            return volumePaths;
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * @param unixDate 毫秒时间戳
     * @return yyyy-MM-dd
     */
    public static String formatDateFromMillis(String unixDate) {
        // The input is milliseconds as decimal text, formatted as "yyyy-MM-dd" in the default time
        // zone. Non-numeric text throws NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long millis = Long.valueOf(unixDate);
        return sdf.format(new Date(millis));

    }

    /**
     * Same millisecond input as formatDateFromMillis, but with the Chinese 年/月/日 pattern.
     */
    public static String formatDateChinese(String unixDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        long millis = Long.valueOf(unixDate);
        return sdf.format(new Date(millis));

    }

    /**
     * Reads three private InputMethodManager fields by reflection and clears each one whose View
     * belongs to the given context. A View from another context stops the whole loop through
     * break, so later fields are not checked. Per-field Throwables are printed and the loop moves
     * on, so a missing field is skipped.
     */
    public static void clearInputMethodReferences(Context context) {
        if (context == null) return;

        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager == null) return;

        // 处理滞留焦点的ViewRootImp
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            Field field;
            try {
                field = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) field.setAccessible(true);
                Object fieldValue = field.get(inputMethodManager);
                if (fieldValue == null || !(fieldValue instanceof View)) continue;
                View view = (View) fieldValue;
                if (view.getContext() != context) break;
                field.set(inputMethodManager, null);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Shares lastCallTime with isOneSecondElapsed and canClick, and always overwrites it, so
     * interleaved callers shorten each other's windows.
     */
    public static boolean isIntervalElapsed(long intervalMillis) {
        long currentTime = System.currentTimeMillis();
        boolean isElapsed = (currentTime - lastCallTime) >= intervalMillis;
        lastCallTime = currentTime;
        return isElapsed;
    }

    /**
     * Requests the keyboard for the view with SHOW_FORCED, then also toggles it with SHOW_FORCED.
     */
    public static void showSoftKeyboard(EditText targetEdit, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(targetEdit, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View v, Context mContext) {
        // Hides the keyboard for the window that holds v. v must be attached to a window for its
        // token to match.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Compares the event's x and y with the view's window location plus its size. The comparisons
     * are strict, so a touch exactly on an edge counts as outside. Views that are not EditText
     * always give false.
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *

     */
    public static Boolean tryHideSoftKeyboard(Context mContext, View view) {
        // Returns hideSoftInputFromWindow's result, or false when no input method service is
        // available.
        InputMethodManager imm = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (null != imm) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        // For example, a RELEASE of "10" gives "Android 10".
        return "Android " + release;
    }

    /**
     * Uses the deprecated ClipboardManager.setText with surrounding whitespace trimmed. Null text
     * throws NullPointerException.
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboardManager.setText(text.trim());
    }

    /**
     * Returns 1 when the package owns the top activity of the first task, 2 when it tops any of
     * the up to 20 listed tasks, and 3 otherwise. An empty task list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public int getTaskStateForPackage(Context context, String pkg_name) {
        int st;

        ActivityManager m_activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> task_list = m_activityManager
                .getRunningTasks(20);

        if (task_list.get(0).topActivity.getPackageName().equals(pkg_name)) {
            st = 1;
        } else {
            st = 3;
            for (ActivityManager.RunningTaskInfo task_info : task_list) {
                if (task_info.topActivity.getPackageName().equals(pkg_name)) {
                    st = 2;
                }
            }
        }
        return st;
    }

    public static String formatMinutesSeconds(long millis) {
        // Strips whole days and then whole hours, so minutes stay 0..59. The input is in
        // milliseconds. Seconds are not zero-padded: 125000 ms gives "2:5".
        millis -= (millis/(3600*24*1000))*(3600*24*1000);
        millis -=  (millis/(3600*1000))*(3600*1000);
        long minute=millis/(60*1000);
        millis=millis-minute*(60*1000);
        long sec=millis/1000;


        StringBuilder timeStr=new StringBuilder();


        timeStr.append(minute)
                .append(":")
                .append(sec);

        return  timeStr.toString();
    }

    // format time
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestampWithPattern(String format, long timestamp){

        // The timestamp is in seconds. 0 is treated as "no value" and returns "".
        if (timestamp == 0){
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String date = formatter.format(new Date(timestamp*1000));

        return date;
    }

    /**
     * With limitNumber true, counts of 1000 or more give "999+" and smaller counts return
     * unchanged. Otherwise, counts below 10000 return as is, and larger ones are divided by 10^4
     * or 10^8 and truncated to one decimal, with a zero decimal dropped. For example, 12345 gives
     * "1.2万", 19999 gives "1.9万", 70300 gives "7万", and 20000 gives "2万". Non-numeric text throws
     * NumberFormatException.
     */
    public static String formatCountBadge(String count,Boolean limitNumber){

        StringBuffer stringBuffer = new StringBuffer();

        if (TextUtils.isEmpty(count)) {

            return "0";
        }

        if (limitNumber==null){
            limitNumber = false;
        }


        BigDecimal bigDecimal1000 = new BigDecimal("1000");
        BigDecimal bigDecimal10000 = new BigDecimal("10000");
        BigDecimal bigDecimal100000000 = new BigDecimal("100000000");

        BigDecimal bigDecimalCount = new BigDecimal(count);

        BigDecimal bigDecimalResult = null; //结果

        String bigDecimalUnit = "";

        if (limitNumber){

            if (bigDecimalCount.compareTo(bigDecimal1000)==0) {
                return "999+";
            }else if (bigDecimalCount.compareTo(bigDecimal1000)==1){
                return "999+";
            }
            else {
                return count;
            }
        }

        /*第一步：当num小于1万时为:num ；
        第二步：1万<=num<1亿时，format=num/1万+"万"
        第三步：当num>=1亿，format为：num/1亿+"亿"*/
        //-1 小于  0等于  1大于
        if(bigDecimalCount.compareTo(bigDecimal10000)==-1){ //小于10000
            stringBuffer.append(bigDecimalCount.toString());

        }else if ((bigDecimalCount.compareTo(bigDecimal10000)==0 || bigDecimalCount.compareTo(bigDecimal10000)==1)
                && bigDecimalCount.compareTo(bigDecimal100000000)==-1){// 大于等于10000 且 小于 1 亿
            bigDecimalUnit="万";
            // BigDecimal.divide without a MathContext throws on non-terminating quotients.
            // Dividing by a power of ten always terminates, so it is fine here.
            bigDecimalResult = bigDecimalCount.divide(bigDecimal10000);
        }  else if (bigDecimalCount.compareTo(bigDecimal100000000)==0 || bigDecimalCount.compareTo(bigDecimal100000000)==1){// 大于1亿 或者 等于1亿
            bigDecimalUnit="亿";
            bigDecimalResult = bigDecimalCount.divide(bigDecimal100000000);
        }

        if (bigDecimalResult != null){
            int index = bigDecimalResult.toString().indexOf("."); // -1 没有 有的话是 0 1 2 3 4 5
            if (index == -1){
                stringBuffer.append(bigDecimalResult.toString()); //878
                stringBuffer.append(bigDecimalUnit);//加上单位
            }else{
                // Looks only at the first digit after the point. 7.05 therefore also becomes "7万",
                // because its first decimal is 0.
                if (!(bigDecimalResult.toString().substring(index+1,index+1+1).equals("0"))){// 当前小数点位不是0
                    stringBuffer.append(bigDecimalResult.toString().substring(0,index+1+1));
                    stringBuffer.append(bigDecimalUnit);//加上单位
                }else { //当前小数点位是0，然后不算 7.0
                    stringBuffer.append(bigDecimalResult.toString().substring(0,index+1-1));
                    stringBuffer.append(bigDecimalUnit);//加上单位
                }
            }

        }

        if (stringBuffer.length()==0){
            return "0";
        }else{

            return stringBuffer.toString();
        }



    }



    /**
     * Accepts the text "MM:SS" (5 characters) or "H:MM:SS" (7 characters). "01:15" gives "75" and
     * "1:02:05" gives "3725". Any other length, such as "10:02:05", gives "0".
     */
    public static String chronometerToSeconds(Chronometer mChronometer) {

        String text = mChronometer.getText().toString();

        if (text.length()==7){
            String[] parts = text.split(":");
            return String.valueOf(Integer.parseInt(parts[0])*3600+Integer.parseInt(parts[1])*60+Integer.parseInt(parts[2]));
        }else if (text.length() ==5){

            String[] parts = text.split(":");
            return String.valueOf(Integer.parseInt(parts[0])*60+Integer.parseInt(parts[1]));
        }else {
            return String.valueOf(0);
        }





    }

    /**
     * AsyncTask.execute must be called on the main thread. The downloaded image is later written
     * by handler using fileName as the PNG's base name.
     */
    public void startImageDownload(String url,String fileName){
        new Task().execute(url,fileName);


    }
    /**
     * An inner, non-static task that writes the enclosing Utility's bitmap and fileName fields.
     */
    public class Task extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {

            // Runs off the main thread. downloadBitmap can return null, and the handler still
            // passes that null to saveBitmapToPng, where compress throws inside its try and the
            // exception is printed.
            bitmap = downloadBitmap(params[0]);
            fileName = params[1];

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Message msg = new Message();
            msg.what = 0x123;
            handler.sendMessage(msg);
        }






    }

    /**
     * 下载图片
     */
    public Bitmap downloadBitmap(String url) {
        // Sets a 6-second connect timeout and no read timeout, then decodes the response stream.
        // Any exception is printed and returns null. Because it blocks on the network, it is
        // called from Task.doInBackground.
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);

            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * mkdirs is applied to name itself, so a directory named name exists beside the written file
     * name + ".png". PNG is lossless, so the quality value of 100 is ignored. The bitmap is
     * recycled afterwards, and the caller must not use it again.
     */
    public static void saveBitmapToPng(Bitmap bitmap, String name) {
        File file = new File(name);//将要保存图片的路径
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            FileOutputStream bos = new FileOutputStream(name+".png");

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);


            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    public static Uri getResourceUri(Context context,int resourceId) {
        Resources res = context.getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(resourceId) + "/"
                + res.getResourceTypeName(resourceId) + "/"
                + res.getResourceEntryName(resourceId));
        return uri;
    }

    /**
     * Divides in float and formats with two decimals, so 1/3 gives "0.33" and 2/3 gives "0.67". A
     * zero denominator does not throw; it yields an infinity or NaN value that DecimalFormat
     * prints as a symbol.
     */
    public static String formatRatio(int num,int denom){
        DecimalFormat df = new DecimalFormat("0.00");
        float f = (float)num/denom;
        return df.format(f);
    }

    // The names the screens call getNetworkTime, isIntervalElapsed and formatCountTwoDecimals by.

    public static long getServerTime() {
        return getNetworkTime();
    }

    /**
     * A rejected click still restarts the interval. With 500 ms, taps at 0, 300 and 600 ms give
     * true, false, false, because each gap is measured from the previous tap.
     */
    public static boolean canClick(long intervalMillis) {
        return isIntervalElapsed(intervalMillis);
    }

    public static String formatAmount(String amount) {
        // Same result as formatCountTwoDecimals, including "0" for empty input and unchanged text
        // below 100000.
        return formatCountTwoDecimals(amount);
    }
}
