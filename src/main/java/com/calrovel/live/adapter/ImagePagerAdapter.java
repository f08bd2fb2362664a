/*
 * Supplies banner pages to a CarouselViewPager through CarouselPagerAdapter. getRealCount reports
 * how many banners exist. createItem builds an ImageView for one banner, adds it to the container
 * and returns it. Taps on a page pass that banner to the listener given to the constructor.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.view.CarouselViewPager;
import com.galmeto.base.bean.live.BannerModel;

import java.util.ArrayList;

public class ImagePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    /**
     * Replaced by the constructor's list, and a null list makes getRealCount return 0.
     */
    private ArrayList<BannerModel> banners = new ArrayList<>();
    private Context context;
    private setOnClickListener clickListener;

    public ImagePagerAdapter(Context context, CarouselViewPager viewPager, ArrayList<BannerModel> banners, setOnClickListener clickListener) {
        super(viewPager);
        this.banners = banners;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getRealCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        GlideHelper.loadImage(imageView, banners.get(position).getImg());
        // Fixed at 72 by 72 pixels, and FIT_XY stretches the image to fill that box.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(72, 72));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //将图片添加到父容器中，作网父容器的一个元素
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner is looked up at tap time, so the listener gets whatever entry sits at
                // this index then.
                if (clickListener != null) {
                    clickListener.onBannerClick(banners.get(position));
                }
            }
        });
        return imageView;
    }

    /**
     * The listener may be null, in which case taps are ignored.
     */
    public interface setOnClickListener {
        void onBannerClick(BannerModel bannerModel);
    }
}
