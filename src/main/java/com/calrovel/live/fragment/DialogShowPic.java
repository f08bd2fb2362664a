package com.calrovel.live.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;

//图片显示
public class DialogShowPic {
    /**
     * Created on a showPic call and kept while it is showing; a call made while it is showing does
     * nothing, even with a different url, because the whole body sits behind the null check.
     */
    private AlertDialog dialog = null;


    public void showPic(Activity activity,String url) {
        if(dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        if(dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.TranslucentNoTitle).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if(activity != null) {
                // The dialog must be shown before its window attributes and content view are set
                // below; without a show the window is not yet set up for setContentView.
                dialog.show();
            }
            //获取屏幕信息
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            Window window = dialog.getWindow();
            window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams. FLAG_FULLSCREEN);
            window.setAttributes(lp);
            window.setContentView(R.layout.activity_picview);
            ImageView img = (ImageView) window.findViewById(R.id.picture_view);
            //设置ImageView大小
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            int screenHeight = ScreenUtils.getScreenHeight(activity);
            // Width is set to the screen height as well, so the image area is a square as large as
            // the screen is tall, wider than the dialog on a portrait screen.
            layoutParams.height = screenHeight;
            layoutParams.width = screenHeight;
            img.setLayoutParams(layoutParams);
            //设置ImageView显示图片
            Glide.with(img.getContext()).load(url).into(img);
            img.setOnClickListener((View v)-> {
                dismissDialog();
            });

            //关闭
            ImageView close = (ImageView) window.findViewById(com.galmeto.im.R.id.img);
            close.setOnClickListener((View v)->{
                dismissDialog();
            });

        }
    }

    private Uri getResourceUri(Context context, int resourceId)
    {
        Resources resources = context.getResources();
        String resourceLink = ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(resourceId) + '/'
                + resources.getResourceTypeName(resourceId) + '/'
                + resources.getResourceEntryName(resourceId);
        return Uri.parse(resourceLink);
    }

    /**
     * Exceptions from dismiss are caught and printed so a click never crashes the screen; the
     * field is left set, and showPic builds a new dialog once this one is no longer showing.
     */
    private void dismissDialog() {
        try {
            if(dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
