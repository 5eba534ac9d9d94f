/*
 * Turns a list of HomeBannerItem into ViewPager pages. Each page is a centre-cropped ImageView
 * created in code, filled by AppUtils.loadImage from the banner URL, and added to the container.
 * That ImageView is itself the page key, so isViewFromObject matches by identity and destroyItem
 * removes the same view. Page taps report the position to itemClickListener, which is read at tap
 * time.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.zenrira.bririlia.model.HomeBannerItem;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends PagerAdapter {
    public ArrayList<HomeBannerItem> banners;
    public ItemClickCallback itemClickListener;
    public HomeViewPagerAdapter(ArrayList<HomeBannerItem> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // The banner list must not be null, because its size is read directly.
        return this.banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        HomeBannerItem banner = this.banners.get(position);
        AppUtils.loadImage(container.getContext(), banner.getUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeViewPagerAdapter.this.itemClickListener != null) {
                    HomeViewPagerAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }
}
