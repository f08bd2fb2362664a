/*
 * Supplies ViewPager pages for a banner list: each page inflates item_recommend_page, loads the
 * banner image with Glide at a 0.1 thumbnail, and forwards image taps to an optional
 * AdapterCallBack. The page count starts as the list size but is kept apart in count, so addPage
 * and removePage change what getCount reports without touching the list. Pages are the inflated
 * views themselves, so isViewFromObject compares by identity and destroyItem removes the object as
 * a View. roundCorners is a separate helper that masks a bitmap to a rounded rectangle.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrovel.live.R;
import com.calrovel.live.model.BannerModel;

import java.util.ArrayList;

public class PicAdapter extends PagerAdapter {
    private Context context;

    private ArrayList<BannerModel> banners;

    /**
     * Reported by getCount; it can differ from banners.size() after addPage or removePage.
     */
    private int count = 0;

    private AdapterCallBack callback;

    private int currentPosition;

    public PicAdapter(Context context, ArrayList<BannerModel> banners) {
        this.context=context;
        this.banners=banners;
        this.count=banners.size();
    }

    public PicAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void removePage(){
        count --;
        // Clamps at zero so removing from an empty pager keeps the count non-negative, e.g. 0 goes
        // to -1 and back to 0.
        if(count<0){
            count=0;
        }
        this.notifyDataSetChanged();
    }

    public void addPage(){
        count++;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public interface AdapterCallBack{
        void onPageClicked();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_page,container,false);
        ImageView imageView= (ImageView) view.findViewById(R.id.image);
        TextView descView=view.findViewById(R.id.image_desc);
        currentPosition = position;
        // With an empty banner list the page is still added and shows the bare layout; otherwise
        // the title is set but then hidden.
        if(banners.size() > 0){
            Glide.with(context).load(banners.get(position).getImg())
                    .thumbnail(0.1f)
                    .into(imageView);
            descView.setText(banners.get(position).getTitle());
            descView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-argument constructor leaves callback null, so taps are then ignored.
                if(callback!=null){
                    callback.onPageClicked();
                }
            }
        });
        // The inflated view is both added and returned as the page key, matching the identity
        // check in isViewFromObject and the cast in destroyItem.
        container.addView(view);
        return view;
    }

    public PicAdapter(Context context, ArrayList<BannerModel> banners, AdapterCallBack callBack) {
        this.context=context;
        this.banners=banners;
        this.count=banners.size();
        this.callback=callBack;
    }

    /**
     * 设置边的圆角值。
     *
     * @param bitmap 需要设置的bitmap
     * @param pixels 圆角大小
     * @return Bitmap 设置圆角后的bitmap
     */
    public Bitmap roundCorners(Bitmap bitmap, int pixels) {
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        paint.setAntiAlias(true);
        // This opaque rounded rectangle becomes the mask: with SRC_IN the bitmap keeps pixels only
        // inside it, and the ARGB_8888 output lets the cut corners stay transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形
        return output;
    }

}
