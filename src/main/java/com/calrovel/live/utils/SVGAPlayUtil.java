/*
 * Plays SVGA animations in an SVGAImageView from one static instance that holds a lazily created
 * SVGAParser, the view being played and an optional SSVAGCallback. Each play method stores the
 * view, clears its running animation and parses the source. On completion it sets an SVGADrawable,
 * starts it, and attaches animationCallback, or the caller's SVGACallback for
 * playAnimationWithCallback. animationCallback forwards frame steps to playCallback, stops the
 * view on the first repeat and hides it when finished. Because the view and callback are single
 * fields, a newer play call redirects an older parse's result to the newer view; release clears
 * all three fields.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * description ：SVGA Play Util
 */
public class SVGAPlayUtil {


    /**
     * SVGA Parser
     */
    private SVGAParser parser;
    /**
     * svga view
     */
    private SVGAImageView imageView;
    /**
     * 单例
     */
    private static SVGAPlayUtil instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SVGAPlayUtil() {
    }

    /**
     * 单例模式
     */
    public static SVGAPlayUtil getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            synchronized (SVGAPlayUtil.class) {
                if (instance == null) instance = new SVGAPlayUtil();
            }
        }
        return instance;
    }


    /**
     * onStep gets frame steps and, after a finish, the pair 1000 and 0 as an end signal.
     * onComplete fires right after playback starts, not when it ends.
     */
    public interface SSVAGCallback {
        /**
         * 动画播放进度的回调函数
         */
        void onStep(int frame, double percentage);

        /**
         * 动画加载完成的回调函数
         */
        void onComplete();

    }

    /**
     * ssvgaCallback
     */
    private SSVAGCallback playCallback;

    /**
     * playCallback
     *
     * @param ssvagCallback
     */
    public void setPlayCallback(SSVAGCallback ssvagCallback) {
        // There is one slot for all plays: a new call replaces the old callback, and release sets
        // it to null.
        this.playCallback = ssvagCallback;
    }


    /**
     * @param imageView
     * @param svgaPath
     */
    private void playWithDynamicEntity(Context context, SVGAImageView imageView, String svgaPath, SVGADynamicEntity dynamicEntity) {
        // The parser is built once with the first context given and then reused; later contexts
        // are ignored until release clears it.
        if (this.parser == null) parser = new SVGAParser(context);
        this.imageView = imageView;
        //防止重复加载 融合多次播放
        this.imageView.clearAnimation();
        try {
            // The completion reads the imageView field, not the argument, so whichever view was
            // stored last receives this drawable.
            this.parser.parse(svgaPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // dynamicEntity supplies the runtime text or images drawn into the animation's
                    // keyed layers.
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    SVGAPlayUtil.this.imageView.setImageDrawable(drawable);
                    SVGAPlayUtil.this.imageView.startAnimation();
                    SVGAPlayUtil.this.imageView.setCallback(animationCallback);
                    // onComplete signals that parsing finished and playback started.
                    if (playCallback != null) playCallback.onComplete();
                }

                @Override
                public void onError() {
                    DebugLogs.logError("---SVGA--onError>");
                }
            });
        } catch (Exception e) {
            System.out.print(true);
        }

    }

    /**
     * @param resourceFile
     */
    public void playAnimation(Context context, SVGAImageView imageView, String resourceFile) {
        if (this.parser == null) this.parser = new SVGAParser(context);
        this.imageView = imageView;
        //防止重复加载 融合多次播放
        this.imageView.clearAnimation();
        this.parser.parse(resourceFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                // release may have cleared the field while parsing ran, so the view is checked
                // before use.
                if (SVGAPlayUtil.this.imageView != null) {
                    SVGAPlayUtil.this.imageView.setVisibility(View.VISIBLE);
                    SVGAPlayUtil.this.imageView.setImageDrawable(drawable);
                    SVGAPlayUtil.this.imageView.startAnimation();
                    SVGAPlayUtil.this.imageView.setCallback(animationCallback);
                    if (playCallback != null) playCallback.onComplete();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * @param resourceFile
     */
    public void playAnimationAlt(Context context, SVGAImageView imageView, String resourceFile) {
        // Behaves the same as playAnimation.
        if (this.parser == null) this.parser = new SVGAParser(context);
        this.imageView = imageView;
        //防止重复加载 融合多次播放
        this.imageView.clearAnimation();
        this.parser.parse(resourceFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (SVGAPlayUtil.this.imageView != null) {
                    SVGAPlayUtil.this.imageView.setVisibility(View.VISIBLE);
                    SVGAPlayUtil.this.imageView.setImageDrawable(drawable);

                    SVGAPlayUtil.this.imageView.startAnimation();
                    SVGAPlayUtil.this.imageView.setCallback(animationCallback);
                    if (playCallback != null) {
                        playCallback.onComplete();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * @param callback
     */
    public void playAnimationWithCallback(Context context, SVGAImageView imageView, String resourceFile, SVGACallback callback) {
        if (this.parser == null) parser = new SVGAParser(context);
        this.imageView = imageView;
        //防止重复加载 融合多次播放
        this.imageView.clearAnimation();
        this.parser.parse(resourceFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (SVGAPlayUtil.this.imageView != null) {
                    SVGAPlayUtil.this.imageView.setVisibility(View.VISIBLE);
                    SVGAPlayUtil.this.imageView.setImageDrawable(drawable);
                    SVGAPlayUtil.this.imageView.startAnimation();
                    // The caller's callback replaces animationCallback, so playCallback gets no
                    // steps and no onComplete, and the view is not hidden on finish.
                    SVGAPlayUtil.this.imageView.setCallback(callback);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 动画回调
     */
    private SVGACallback animationCallback = new SVGACallback() {
        @Override
        public void onPause() {
        }

        /**
         * 播放进度回调
         */
        @Override
        public void onStep(int frame, double percentage) {
            if (playCallback != null) playCallback.onStep(frame, percentage);
        }

        @Override
        public void onRepeat() {
            // Stopping on the first repeat makes each animation play once even if the file loops.
            imageView.stopAnimation();
        }

        /**
         * 播放结束，隐藏view
         */
        @Override
        public void onFinished() {
            // The view is hidden with GONE, so it also gives up its space in the layout.
            if (imageView != null) {
                imageView.clearAnimation();
                imageView.setVisibility(View.GONE);
            }
            // 通知动画结束
            if (playCallback != null) playCallback.onStep(1000, 0);
        }
    };

    /**
     * 销毁动画
     */
    public void release() {
        if (imageView != null) {
            // Stops the current animation before the view reference is dropped.
            imageView.stopAnimation(true);
            imageView = null;
        }
        // A later play call creates a new parser with its own context.
        parser = null;
        playCallback = null;
    }


    /**
     * description ：ssvg callback
     */
    public interface SSvgaCallback {
        /**
         * onStart
         */
        void onStart();

        /**
         * onEnd
         */
        void onEnd();

        /**
         * onComplete
         */
        void onComplete();
    }


    /**
     * 播放带有账号和昵称标签的动画
     *
     * @param url            动画下载地址
     * @param account        账号
     * @param nickName       昵称
     * @param accountBgColor 账号文字颜色 如：ead407
     * @param nickNameColor  昵称文字颜色 ffffff
     */
    public void playTaggedAnimation(Context context, SVGAImageView imageView, String url, String account, String nickName, String accountBgColor, String nickNameColor) {
        // A null or empty url returns before the view is touched.
        if (TextUtils.isEmpty(url)) return;
        URL mUrl = null;
        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (parser == null) parser = new SVGAParser(context);
        this.imageView = imageView;
        //防止重复加载 融合多次播放
        this.imageView.clearAnimation();
        // Unlike the other play methods, this one shows the view before parsing rather than on
        // completion.
        this.imageView.setVisibility(View.VISIBLE);
        parser.parse(mUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity mDynamicEntity = new SVGADynamicEntity();
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, mDynamicEntity);
                TextPaint textPaint = new TextPaint();
                // TextPaint sizes are raw pixels: 20 for the account and 22 for the nickname.
                textPaint.setTextSize(20);
                // Colors may come with or without a leading "#"; "ead407" becomes "#ead407" before
                // parsing.
                if (accountBgColor.contains("#"))
                    textPaint.setColor(Color.parseColor(accountBgColor));
                else
                    textPaint.setColor(Color.parseColor("#" + accountBgColor));
                textPaint.setFakeBoldText(true);
                TextPaint mPaint = new TextPaint();
                mPaint.setTextSize(22);
                if (nickNameColor.contains("#"))
                    mPaint.setColor(Color.parseColor(nickNameColor));
                else
                    mPaint.setColor(Color.parseColor("#" + nickNameColor));
                mPaint.setFakeBoldText(true);

                // The keys "ID" and "name" name the layers in the SVGA file whose text is
                // replaced.
                mDynamicEntity.setDynamicText(account, textPaint, "ID");

                mDynamicEntity.setDynamicText(nickName, mPaint, "name");

                // The drawable is built first but shown only if the view is still set; no
                // playCallback.onComplete is sent here.
                if (SVGAPlayUtil.this.imageView == null) return;
                SVGAPlayUtil.this.imageView.setImageDrawable(drawable);
                SVGAPlayUtil.this.imageView.startAnimation();
                SVGAPlayUtil.this.imageView.setCallback(animationCallback);
            }

            @Override
            public void onError() {

            }
        });
    }
}
