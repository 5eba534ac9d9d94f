/*
 * Builds ViewPager pages from CareSendBean items. Each page inflates a banner layout, styles its
 * text from the item's font colour and size, highlights the first character, and loads a blurred,
 * rounded background image through Glide. instantiateItem adds the page view to the container and
 * returns that same view as the page key. isViewFromObject matches pages by identity, and
 * destroyItem removes the view again. Page taps report the position to itemClickListener, which is
 * read at tap time.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.util.ObsUrlConverter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.CareSendBean;

import app.helper.ViewHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

public class HomeCareDetailAdapter extends PagerAdapter {

    public List<CareSendBean> beans;
    public ItemClickCallback itemClickListener;
    public HomeCareDetailAdapter(List<CareSendBean> beans) {
        this.beans = beans;
        AppUtils.dipToPxSystem(12);
    }

    @Override
    public int getCount() {
        // A null bean list yields no pages.
        return this.beans == null ? 0 : this.beans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = ViewHelper.inflate(container, R.layout.item_home_care_banner, container, false);
        CareSendBean item = this.beans.get(position);

        TextView textView = (TextView) view.findViewById(R.id.txv_content);
        String fontColor = item.fontColor;
        // Only strings starting with # and 7 or 9 characters long, the lengths of #RRGGBB and
        // #AARRGGBB, are parsed. Any other value keeps the layout's own text colour.
        if (app.util.AppUtils.hasText(fontColor) && fontColor.startsWith("#") && (fontColor.length() == 7 || fontColor.length() == 9)) {
            textView.setTextColor(Color.parseColor(fontColor));
        }
        Integer fontSize = null;
        String fontSizeStr = item.fontSize;
        if (app.util.AppUtils.hasText(fontSizeStr)) {
            try {
                // Non-numeric text falls back to null, which leads to the default size below.
                fontSize = Integer.valueOf(fontSizeStr);
            } catch (Exception e) {
                fontSize = null;
            }
        }
        // The size is clamped to 10–30 sp, with 16 sp as the default. For example, "8" becomes 10,
        // "45" becomes 30, and a missing value or "abc" gives 16.
        if (fontSize != null) {
            if (fontSize < 10) {
                fontSize = 10;
            }
            if (fontSize > 30) {
                fontSize = 30;
            }
        } else {
            fontSize = 16;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        // The spans cover index 0 to 1, so docContent needs at least one character. An empty
        // string makes setSpan throw.
        SpannableString spanString = new SpannableString(item.docContent);
        // Colour and enlarge the first character
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#37BD57")), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(2f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        Context context = container.getContext();
        String bg = item.backgroundImage;

        // Blurs with radius 16 and sampling 1 first, then rounds the corners by 16dp converted to
        // pixels.
        MultiTransformation transformation = new MultiTransformation(
                new BlurTransformation(16, 1),
                new RoundedCorners(AppUtils.dipToPxSystem(16))
        );
        RequestOptions placeholderOptions = new RequestOptions().placeholder(R.drawable.image_prlt);
        RequestOptions options = new RequestOptions().transform(transformation).error(R.drawable.image_prlt);
        RequestBuilder request = Glide.with(context)
                .asDrawable()
                .placeholder(R.drawable.image_prlt)
                .error(R.drawable.image_prlt)
                .apply(options)
                .load(ObsUrlConverter.instance.convertValue(bg));
        request.into(imageView);

        view.setOnClickListener(v -> {
            if (HomeCareDetailAdapter.this.itemClickListener != null) {
                HomeCareDetailAdapter.this.itemClickListener.onItemClick(position);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of item_home_care_banner to be a RelativeLayout; any other
        // root type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }
}
