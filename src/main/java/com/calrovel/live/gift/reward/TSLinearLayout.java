/*
 * Shows a number of up to nine digits as rolling digit cells in the pattern DDD.DDD.DDD.
 * buildLayout must run first to create the nine TsNumberView cells and two separator images.
 * setNumber then pads the number to nine digits, and scrollNextDigit hands the digits out right to
 * left, one cell every 200ms, until none are left.
 */
package com.calrovel.live.gift.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.galmeto.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九位数字
 */
public class TSLinearLayout extends LinearLayout {

    Context context;
    /**
     * Digits still to be shown, most significant first. scrollNextDigit takes from the end, so the
     * rightmost cell rolls first.
     */
    List<Integer> pendingDigits = new ArrayList<>();
    int separatorWidth;
    int separatorHeight;

    public TSLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public TSLinearLayout(Context context) {
        super(context);
        initContext(context);
    }

    public TSLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public void setNumber(String digits) {
        // The number is ignored while the view is not shown, so callers must make it visible
        // before setting a number.
        if (!TextUtils.isEmpty(digits) && isShown()) {
            digits = digits.trim(); // 去掉字符串两边的空白
            // 去掉小数点及其后面部分
            if (digits.contains(".")) {
                digits = digits.substring(0, digits.indexOf("."));
            }
            // Checked after the fraction is dropped, so "123456789.5" is accepted and "1234567890"
            // is not.
            if (digits.length() > 9) { // 超过9位不处理
                LogUtil.d("不支持超过9位的数字");
                return;
            }

            // A new number replaces any digits not yet handed out.
            pendingDigits.clear();
            char[] chars = String.valueOf(digits).toCharArray();
            LogUtil.d("setNumber--->" + chars.toString());
            for (int i = 0; i < chars.length; i++) {
                String temp =  String.valueOf(chars[i]);
                if (!temp.isEmpty()) {  // 防止为空
                    // Every character must be a digit, since each one is parsed with
                    // Integer.valueOf.
                    pendingDigits.add(Integer.valueOf(temp));
                }
            }
            // Example: "2333" becomes [0,0,0,0,0,2,3,3,3], so all nine cells roll and the leading
            // cells show 0.
            while (pendingDigits.size() < 9) {   // 使数字位数补全9位，前几位为0。如：002333333
                pendingDigits.add(0, 0);
            }
            scrollNextDigit();
        }
    }

    private void initContext(Context context) {
        this.context = context;
    }

    // 重置所有数字位置
    public void stopAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TsNumberView) {
                ((TsNumberView) getChildAt(i)).resetPosition();
            }
        }
    }

    private void scrollNextDigit() {
        if (pendingDigits.isEmpty() || !isShown()) return;
        // Maps the count of remaining digits to a child index and skips the separators at 3 and 7.
        // With 9 left it gives child 10; 7 gives 8, 6 gives 6, 4 gives 4, 3 gives 2 and 1 gives 0.
        int index =(pendingDigits.size()+1);
        if (index >3 && index<=7){
            index =  index-1;
            if (index==3){
                index = index-1;
            }
        }else if (0<index && index <=3){
            index =  index-2;
        }
        LogUtil.d("startScrollAni 数字view在父布局中的index，要规避小数点--->"+index);
        int nextDigit = pendingDigits.remove(pendingDigits.size() - 1);
        TsNumberView target = ((TsNumberView) getChildAt(index));
        target.requestDigit(nextDigit);
        // Each digit is handed out 200ms after the previous one. The chain stops once the list is
        // empty or the view is hidden.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollNextDigit();
            }
        }, 200);

    }

    // 释放资源
    public void release() {
        // Resets every cell to 0 and cancels its queued scroll requests. Digits still pending in
        // this layout are kept.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TsNumberView) {
                TsNumberView numberView = ((TsNumberView) getChildAt(i));
                numberView.resetPosition();
                numberView.release();
                LogUtil.d("destroy GiftNumberView1");
            }
        }
    }

    // 构建布局：9个数字单元，索引3和7处为分隔点
    public void buildLayout(String style) {
        // Style "1" uses the small 9x15dp size and any other style uses 12x20dp, the same sizes
        // TsNumberView uses for its digits.
        if ("1".equals(style)){
            separatorHeight = ScreenUtils.dip2px(context,15);
            separatorWidth = ScreenUtils.dip2px(context,9);
        }else{
            separatorHeight = ScreenUtils.dip2px(context,20);
            separatorWidth = ScreenUtils.dip2px(context,12);
        }
        // Adds 11 children, indices 0 to 10, with separators at 3 and 7, so the digit cells sit at
        // 0-2, 4-6 and 8-10. scrollNextDigit depends on this order, and a second call would append
        // another set.
        for (int i = 0; i <= 3 * 3 + 1; i++) {
            if (i == 3 || i == 7) {
                ImageView imageView = new ImageView(context);
                if ("1".equals(style)){
                    imageView.setImageResource(R.drawable.ds_pot);
                }else{
                    imageView.setImageResource(R.drawable.ds_pot_big);
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(separatorWidth,separatorHeight));
                addView(imageView);
            }else {
                addView(new TsNumberView(context,style));
            }
        }
    }

}
