/*
 * Binds a list of FoundModel entries to rows showing a title, a description, an icon and one
 * action button, and moves that button through three states. Each bind checks whether the entry's
 * package is installed (type 0, open), whether a matching .apk is in the download folder (type 1,
 * install), or neither (type 2, download), and stores that type on the model for the click handler
 * to read. A download streams the file inside the runnable given to MainThreadHelper.execute. It
 * reports start, per-chunk progress and completion to a main-looper Handler, which updates the row
 * through a CallBack and starts the installer once the byte count matches the server's length.
 */
package com.calrovel.live.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.FoundModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

//TODO 发现模块的List
public class FoundAdapter extends CommonAdapter<FoundModel> {
    /**
     * Shared request helper, fetched once in the constructor and used only to report download
     * clicks.
     */
    private HttpAction httpAction;

    /**
     * Set and used only inside the download runnable, where it is reassigned on every download.
     */
    private File apkDir;

    /**
     * Folder that every APK is written to and searched in; it ends with a separator, so a file
     * name can be appended directly, as in apkDirPath + "Game.apk".
     */
    private String apkDirPath = App.FILEPATH_UPAPK + File.separator + "apk" + File.separator;
    /**
     * Written only by the install click; downloadApk keeps its own local path of the same form.
     */
    private String apkFilePath;

    /**
     * Tells the server an entry was downloaded by sending its aid with the current user id and
     * token; it fires right after the download is started, whatever its outcome, and the reply is
     * not inspected.
     */
    private  void reportDownload(String aid) {
        httpAction.requestOsAid(AppConfig.downloadCallbackUrl, aid, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });

    }

    /**
     * Bound to the main looper, so CallBack methods and installApk touch views and start
     * activities on the UI thread, whichever thread posts the messages.
     */
    private final Handler handler = new  Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // Each download's callback and finished file come with its own messages.
            CallBack callBack = (CallBack) msg.obj;
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    // -1 is accepted and ignored; postState is never called with it here.
                    case -1:
                        break;
                    case 0:
                        if (callBack != null) {
                            callBack.onStart();
                        }
                        break;
                    case 1:
                        if (callBack != null) {
                            callBack.onProgress();
                        }
                        break;
                    case 2:
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                        // Only completion messages carry a path, and only when the whole body
                        // arrived, so a failed or short download updates the button without
                        // opening the installer.
                        if (msg.getData().getString("apkFilePath") != null) {
                            installApk(mContext, msg.getData().getString("apkFilePath"));
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }

    };

    public FoundAdapter(Context context, int layoutId, List<FoundModel> datas) {
        super(context, layoutId, datas);
        httpAction = HttpAction.getInstance();
    }

    /**
     * Packs the state code, the callback and an optional file path into a fresh Message; states 0
     * and 1 pass null for the path.
     */
    private void postState(int state, CallBack callBack, String apkFilePath) {
        Message msg = new Message();
        msg.what = state;
        msg.obj = callBack;
        msg.getData().putString("apkFilePath", apkFilePath);
        handler.sendMessage(msg);
    }

    //TODO 判断是否安装了 apk
    private boolean isAppInstalled(Context context, String uri) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false; any returned info counts as installed.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(uri, 0);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    //TODO 列表中的信息
    @Override
    protected void convert(ViewHolder holder, FoundModel model, int position) {
        // Runs on every bind, so the button state is recomputed whenever a row is rebound; once a
        // download has finished, the row's next bind switches it from download to install.
        holder.setText(R.id.title, model.getTitle());
        holder.setText(com.galmeto.im.R.id.content, model.getDesctxt());

        GlideHelper.loadImage((ImageView) holder.getView(com.calrovel.live.R.id.icon), model.getIcon());

        // Order matters: an installed package wins over a leftover APK, so an app already on the
        // device shows open even if its file is still in the folder.
        if (isAppInstalled(mContext, model.getPackagename())) {
            model.setType(0);
            holder.setText(com.calrovel.live.R.id.btnDownLoad, mContext.getString(com.calrovel.live.R.string.btn_tips_open));
            holder.setBackgroundRes(com.calrovel.live.R.id.btnDownLoad, com.calrovel.live.R.drawable.item_download_az);
        } else
        if (findApkFile(new File(apkDirPath), apkFileName(model.getTitle()))) {//找到目录和文件名，则是已经下载的
            model.setType(1);
            holder.setText(com.calrovel.live.R.id.btnDownLoad, mContext.getString(com.calrovel.live.R.string.btn_tips_install));
            holder.setBackgroundRes(com.calrovel.live.R.id.btnDownLoad, com.calrovel.live.R.drawable.item_download_az);
        } else {//即未安装也未下载,没有 apk文件

            model.setType(2);
            holder.setText(com.calrovel.live.R.id.btnDownLoad, mContext.getString(com.calrovel.live.R.string.btn_tips_dowload));
            holder.setBackgroundRes(com.calrovel.live.R.id.btnDownLoad, com.calrovel.live.R.drawable.item_follew_bg_on);

        }
        // The listener reads model.getType() at click time, so it acts on the state chosen by the
        // latest bind.
        holder.setOnClickListener(com.calrovel.live.R.id.btnDownLoad, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switch (model.getType()) {
                    case 0: {//0 桌面打开应用
                        launchApp(model.getPackagename());
                        break;
                    }
                    case 1: {//1 安装应用
                        // Rebuilds the same path that downloadApk wrote to, from the title rather
                        // than from a stored path.
                        apkFilePath = apkDirPath + apkFileName(model.getTitle());
                        installApk(mContext, apkFilePath);
                        break;
                    }
                    case 2: {//2 下载应用
                        startDownload(model, holder);
                        reportDownload(model.getAid());
                        break;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //TODO 下载
    private void startDownload(FoundModel model, ViewHolder holder) {
        // The callbacks close over this holder, so progress updates the button of the row that was
        // clicked, and setFocusable(false) is applied at every stage.
        downloadApk(model, model.getLinkurl(), new CallBack() {
            @Override
            public void onProgress() {
                holder.setText(com.calrovel.live.R.id.btnDownLoad, mContext.getString(com.calrovel.live.R.string.btn_tips_dowload_loading));
                holder.getView(com.calrovel.live.R.id.btnDownLoad).setFocusable(false);
                holder.setBackgroundRes(com.calrovel.live.R.id.btnDownLoad, com.calrovel.live.R.drawable.item_download_ing);
            }
            @Override
            public void onStart() {
                holder.getView(com.calrovel.live.R.id.btnDownLoad).setFocusable(false);

            }

            @Override
            public void onComplete() {
                // On completion the text goes back to the download label but with the
                // install-style background; the next bind replaces both with the state found on
                // disk.
                holder.setText(com.calrovel.live.R.id.btnDownLoad, mContext.getString(com.calrovel.live.R.string.btn_tips_dowload));
                holder.getView(com.calrovel.live.R.id.btnDownLoad).setFocusable(false);
                holder.setBackgroundRes(com.calrovel.live.R.id.btnDownLoad, com.calrovel.live.R.drawable.item_download_az);
            }
        });
    }

    //TODO 下载Apk
    private void downloadApk(FoundModel model, String url, CallBack callBack) {
        // Computed before the runnable, so one path is used for writing, for deleting on failure
        // and for the completion message.
        final String apkFilePath = apkDirPath + apkFileName(model.getTitle());
        MainThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                //  InputStream 是一个抽象类，它是所有字节输入流的超类
                InputStream inputStream = null;
                FileOutputStream fileOutput = null;
                int downloadedBytes = 0;
                // getContentLength also returns -1 when the server sends no length; then the two
                // counts never match, the completion message carries no path, and the installer
                // does not open by itself.
                int totalBytes = -1;
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                    inputStream=urlConnection.getInputStream();
                    totalBytes = urlConnection.getContentLength();
                    apkDir = new File(apkDirPath);
                    // mkdirs creates the apk folder and any missing parents before the file is
                    // opened for writing.
                    if (!apkDir.exists()) {
                        apkDir.mkdirs();
                    }
                    File apkFile = new File(apkFilePath);
                    // FileOutputStream truncates an earlier file of the same name, so a repeat
                    // download overwrites it rather than appending.
                    fileOutput = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    downloadedBytes = 0;
                    int bytesRead;
                    postState(0, callBack, null);
                    // read returns -1 at end of stream, and each chunk of up to 1024 bytes posts
                    // one progress message, so a 2 MB file posts at least 2048 of them.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bytesRead);
                        downloadedBytes += bytesRead;
                        postState(1, callBack, null);
                    }
                    inputStream.close();
                    fileOutput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download leaves no partial file that findApkFile would count as downloaded.
                    new File(apkFilePath).delete();
                } finally {
                    // Closes the streams when an exception skipped the closes in the try block.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (fileOutput != null)
                            fileOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Completion is posted after success and failure alike; with Content-Length 5000
                // and 5000 bytes written the path is sent and the installer opens, while a drop
                // after 3000 bytes sends null.
                postState(2, callBack, downloadedBytes == totalBytes ? apkFilePath : null);
            }
        });
    }

    //TODO 安装apk
    private void installApk(Context context, String apkpath) {
        File apkfile = new File(apkpath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from another
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //第二个参数是清单里配置的authorities
            Uri apkUri = //核心是在清单里注册一个Provider
                    FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkfile);
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);//按照intent启动activity
    }

    private String apkFileName(String title) {
        // getName keeps only the last path segment, so a title such as "tools/Game" yields
        // "Game.apk" and the file stays directly in apkDirPath.
        return new File(title + ".apk").getName();
    }

    //TODO 获取apk文件
    private boolean findApkFile(File dir,String fileName) {

        // listFiles returns null when the folder does not exist or is not a directory, for example
        // before the first download.
        File[] files = dir.listFiles();
        if (files == null) {//目录不存在或无法读取
            return false;
        }

        for (File file: files) {
            if (file.isDirectory()){
                findApkFile(file, fileName);
            }else if (String.valueOf(file).contains(fileName)){
                return true;
            }
        }
        return false;
    }
    //TODO 打开 应用
    private void launchApp(String uri) {
        // A package that isn't installed leaves pi null, and the method returns without doing
        // anything.
        PackageInfo pi = null;//使用包管理获取应用包信息
        try {
            pi = mContext.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null){
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        PackageManager pManager = mContext.getPackageManager();
        // Asks for the package's launcher activities and starts the first one found by its
        // explicit component; a package with no launcher entry opens nothing.
        List apps = pManager.queryIntentActivities(resolveIntent, 0);
        ResolveInfo ri = apps.isEmpty() ? null : (ResolveInfo) apps.iterator().next();

        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);//创建 Intent
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);//设置 Component
            intent.setComponent(cn);
            mContext.startActivity(intent);//启动 Activity
        }
    }

    /**
     * Hooks run on the main looper through the handler: onStart once before the first chunk if the
     * connection and the file opened, onProgress once per chunk, and onComplete once when the
     * runnable ends, even after an error.
     */
    private interface  CallBack {
        void onProgress();

        void onStart();

        void onComplete();
    }
}
