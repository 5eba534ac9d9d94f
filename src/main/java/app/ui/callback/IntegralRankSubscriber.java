/*
 * Fills the home tab's ranking banner from a list reply. For each slot up to the fragment's
 * bannerCount, it sets the person's name and uses Glide to load their photo, cropped to a circle.
 * The slot's own default icon is shown while loading and if loading fails. A non-zero code changes
 * nothing.
 */
package app.ui.callback;

import com.zenrira.bririlia.activity.BaseActivity;
import app.util.ObsUrlConverter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntegralRankBean;

import app.util.ObsUrlConverter;
import f.w.a.l.image.CircleCropTransform;


import java.util.List;
import com.bumptech.glide.Glide;

/**
 * 积分排行订阅处理类
 */
public class IntegralRankSubscriber extends BaseSubscriber {
    public final MainHomeTabFragment fragment;

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            List<IntegralRankBean> resultList =(List<IntegralRankBean>) baseResp.getData();

            // Only min(bannerCount, list size) slots are filled. For example, bannerCount 3 with 5
            // entries fills 3 slots, while 2 entries fill slots 0 and 1 and leave slot 2 as it
            // was. The view and icon arrays must hold at least bannerCount items.
            int loadSize=Math.min(fragment.bannerCount,resultList.size());
            for (int i = 0; i < loadSize; i++) {
                fragment.careTextViews[i].setText(resultList.get(i).realName);
                BaseActivity activity=fragment.getBaseActivity();
                // The photo path goes through convert here and then convertValue before it is
                // loaded.
                String  path= ObsUrlConverter.instance.convert(resultList.get(i).photoPath);
                // Loading is tied to the fragment's BaseActivity, so Glide follows that activity's
                // lifecycle.
                Glide.with(activity)
                        .load(ObsUrlConverter.instance.convertValue(path))
                        .placeholder(fragment.bannerIconIds[i])
                        .error(fragment.bannerIconIds[i])
                        .transform(new CircleCropTransform())
                        .into(fragment.careImageViews[i]);
            }
         }
    }

    public IntegralRankSubscriber(MainHomeTabFragment fragment) {
        this.fragment = fragment;
    }
}
