package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;

import java.util.Map;

/**
 * Takes the inspected object's name, address and tag codes from its collected info, then loads the
 * patrol form that those tag codes (and the given item ids) select.
 */
public class QaInfoSubscriber extends BaseSubscriber {
    public final PatrolDetailFragment fragment;

    public QaInfoSubscriber(PatrolDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse result = (BaseResponse) response;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
            return;
        }
        InfoByQABean info = (InfoByQABean) result.getData();
        if (info == null || info.getData() == null) {
            return;
        }
        Map map = info.getData();
        fragment.inspecteObjName = (String) map.get("name");
        fragment.inspecteObjAddress = (String) map.get("address");
        fragment.inspecteObjCode = (String) map.get("tag");
        fragment.loadFormSetting(fragment.apiService.getFormSettingByCodes(fragment.inspecteObjCode, fragment.itemIds));
    }
}
