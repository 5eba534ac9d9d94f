/*
 * Handles the area-type list response for the basic-info collection fragment. On success it
 * replaces the fragment's company area list and rebuilds the area views. It then restores the
 * saved selection from the "tag" entry of the fragment's infoBean data, a comma-separated list of
 * code ids. Each saved id is matched against the freshly loaded areas, so the list must be
 * replaced before matching starts.
 */
package app.ui.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class BasicInfoAreaTypeSubscriber extends BaseSubscriber<BaseResponse<List<AreaTypeBean>>> {
    public final BasicInfoCollectionFragmentNew fragment;

    public BasicInfoAreaTypeSubscriber(BasicInfoCollectionFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<AreaTypeBean>> response) {
        // A nonzero code means failure: the server message is shown and the fragment is left
        // unchanged.
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        if (response.getData() == null) return;
        // Clearing before adding keeps a second response from duplicating areas in the list.
        fragment.companyAreaList.clear();
        fragment.companyAreaList.addAll(response.getData());
        fragment.rebuildCompanyAreas();

        // 回填已存数据
        Map<String, Object> data = fragment.infoBean.getData();
        if (data != null) {
            Object tagObj = data.get("tag");
            if (tagObj != null && !TextUtils.isEmpty(tagObj.toString())) {
                // For example, "a1,b2" yields ["a1", "b2"], and each id is compared with the code
                // id of every loaded area.
                String[] tages = tagObj.toString().split(",");
                // The selected-area map is emptied first so that it ends up holding only the areas
                // named in the saved tags.
                BasicInfoCollectionFragmentNew.getSelectedAreaMapFor(fragment).clear();
                for (String s : tages) {
                    for (AreaTypeBean c : fragment.companyAreaList) {
                        if (s.equals(c.getCodeId())) {
                            // This guard keeps selectedAreas free of duplicates when an id repeats
                            // in the tag string or the area was already selected.
                            if (!fragment.selectedAreas.contains(c)) {
                                fragment.selectedAreas.add(c);
                            }
                            // The area map is filled only when the fragment's resource code is
                            // company_base; other resource codes only update selectedAreas.
                            if ("company_base".equals(fragment.resCode)) {
                                fragment.addAreaToMap(BasicInfoCollectionFragmentNew.getSelectedAreaMapFor(fragment), c);
                            }
                        }
                    }
                }
                fragment.reloadCompanyAreasIfReady();
                if (!TextUtils.isEmpty(fragment.infoBean.getTemporaryStorageId())) {
                    fragment.isFirstRender = false;
                }
                fragment.tagLayout.getAdapter().notifyDataChanged();
            }
        }
    }
}
