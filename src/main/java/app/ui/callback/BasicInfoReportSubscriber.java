/*
 * Handles the response of a report-info request by rebuilding the fragment's info bean from the
 * returned data. It then reloads the tags and the more-menu, refills the type and child lists, and
 * refreshes all layouts. A non-zero code or a null data object leaves the fragment unchanged.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.model.ReportInfoBean;

/**
 * 获取上报信息后的回调
 */
public class BasicInfoReportSubscriber extends BaseSubscriber {

    public final BasicInfoCollectionFragmentNew fragment;

    public BasicInfoReportSubscriber(BasicInfoCollectionFragmentNew fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        // This cast is unchecked, so the subscriber must only be attached to a request whose
        // response carries a ReportInfoBean.
        BaseResponse<ReportInfoBean> result = (BaseResponse<ReportInfoBean>) o;
        if (result.getCode() == 0) {
            ReportInfoBean data = result.getData();
            if (data != null) {
                // A fresh InfoByQABean replaces the old one, so no field from an earlier load
                // survives into the new bean.
                BasicInfoCollectionFragmentNew.setInfoBeanFor(fragment, new InfoByQABean());
                fragment.infoBean.setTemporaryStorageId(data.getTemporaryStorageId());
                fragment.infoBean.setColumn(data.getColumn());
                fragment.infoBean.setResCode(data.getResCode());
                fragment.infoBean.setData(data.getData());
                // resCode is copied onto the fragment before the tag loader and the menu
                // initialiser are called with it.
                fragment.resCode = fragment.infoBean.getResCode();
                BasicInfoCollectionFragmentNew.loadTagsByResCode(fragment);
                BasicInfoCollectionFragmentNew.initMoreMenu(fragment);
                // Each list is cleared even when the response has no entries for it, so a null
                // list leaves it empty rather than stale.
                fragment.typeInfoList.clear();
                if (data.getTypeInfo() != null) {
                    fragment.typeInfoList.addAll(data.getTypeInfo());
                }
                fragment.childInfoList.clear();
                if (data.getChildInfo() != null) {
                    fragment.childInfoList.addAll(data.getChildInfo());
                }
                BasicInfoCollectionFragmentNew.refreshAllLayoutsFor(fragment);
            }
        }
    }
}
