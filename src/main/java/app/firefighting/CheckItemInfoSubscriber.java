/*
 * Handles the response of a request for a check item's basic information and copies it into a
 * CheckItemFireFightingF. A non-zero code shows the server message as a toast. Code 0 reads the
 * nested name, address and tag map into the fragment's fields.
 */
package app.firefighting;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.ui.taskFireFighting.CheckItemFireFightingF;

import java.util.Map;

/**
 * 检查项详情数据注入
 */
public class CheckItemInfoSubscriber extends BaseSubscriber {
    public final CheckItemFireFightingF checkItem;

    public CheckItemInfoSubscriber(CheckItemFireFightingF checkItemFireFightingF) {
        checkItem = checkItemFireFightingF;
    }

    @Override
    public void handleResponse(Object result) {
        // Only the BaseResponse type is checked at run time, so any other result type fails here
        // with a ClassCastException.
        BaseResponse<InfoByQABean> baseResponse = (BaseResponse<InfoByQABean>) result;
        boolean errorOccured = baseResponse.getCode() != 0;
        if (errorOccured) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // 基础信息
            if (baseResponse.getData() != null) {
                InfoByQABean infoByQA = baseResponse.getData();
                // If either level of data is null, the fragment keeps its previous values. A key
                // absent from the map sets the matching field to null.
                if (infoByQA.getData() != null) {
                    Map<String, String> basicValue = infoByQA.getData();
                    checkItem.objectName = basicValue.get("name");
                    checkItem.objectAddress = basicValue.get("address");
                    checkItem.inspectObjCode = basicValue.get("tag");
                }
            }
        }
    }
}
