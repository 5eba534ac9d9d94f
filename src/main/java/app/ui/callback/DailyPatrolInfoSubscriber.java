/*
 * Copies the patrol object's name, address and tag from an object-info reply into the fragment's
 * inspecteObjCodeName, facilityObjCodesPath and codeName fields. A non-zero code shows the server
 * message as a toast instead.
 */
package app.ui.callback;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.DailyPatrolDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;

import java.util.Map;
import app.util.AppUtils;

/**
 * 加载巡查对象信息
 */
public class DailyPatrolInfoSubscriber extends BaseSubscriber {
    public final DailyPatrolDetailFragment dailyPatrolFragment;

    public DailyPatrolInfoSubscriber(DailyPatrolDetailFragment dailyPatrolFragment) {
        super();
        this.dailyPatrolFragment = dailyPatrolFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            // A missing outer or inner data object ends the method silently and leaves the three
            // fields at their previous values.
            if (responseBase.getData() == null || ((InfoByQABean) responseBase.getData()).getData() == null) {
                return;
            }
            Map map = ((InfoByQABean) responseBase.getData()).getData();
            // An absent key yields null. A non-string value under any of these keys throws
            // ClassCastException at the cast.
            dailyPatrolFragment.inspecteObjCodeName = (String) map.get("name");
            dailyPatrolFragment.facilityObjCodesPath = (String) map.get("address");
            dailyPatrolFragment.codeName = (String) map.get("tag");
        }
    }
}
