/*
 * Loads the event big-type list and preselects the big and small types from the report being
 * verified. Each big type carries its small types as children. The first big type whose id equals
 * the report's big type code is selected, and its children fill smallTypeSpinner. If a child
 * matches the report's small type code, that child is selected, stored and loadEventItems runs.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;

import java.util.Collection;
import java.util.List;

/**
 * 根据上个页面的事件大类和小类 列表查找 相同参数的 选项 ，默认 选中查找到的第一个
 */
public class EventTypeLoadSubscriber extends BaseSubscriber {

    public final ReportyVerifyEventDetailNewF reportVerifyFragment;

    public EventTypeLoadSubscriber(ReportyVerifyEventDetailNewF reportVerifyFragment) {
        super();
        this.reportVerifyFragment = reportVerifyFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            //加载失败
            AppUtils.showToast(responseBase.getMsg());
        } else {
            if (responseBase.getData() != null) {
                // Items are appended to bigTypeList, and the spinner then shows the whole list.
                reportVerifyFragment.bigTypeList.addAll((Collection) responseBase.getData());
                reportVerifyFragment.bigTypeSpinner.setItems(reportVerifyFragment.bigTypeList);
                for (int i = 0; i < reportVerifyFragment.bigTypeList.size(); i++) {
                    EventBigSmallType itemBig = reportVerifyFragment.bigTypeList.get(i);
                    if (itemBig.getId().equals(reportVerifyFragment.eventReport.getBigTypeCode())) {
                        reportVerifyFragment.bigTypeSpinner.setSelectedIndex(i);
                        List<EventBigSmallType> list = itemBig.getChildren();
                        reportVerifyFragment.smallTypeSpinner.setItems(list);
                        for (int j = 0; j < list.size(); j++) {
                            EventBigSmallType itemSmall = list.get(j);
                            if (itemSmall.getId().equals(reportVerifyFragment.eventReport.getSmallTypeCode())) {
                                reportVerifyFragment.smallTypeSpinner.setSelectedIndex(j);
                                // The matched small type is what goes into selectedBigType before
                                // loadEventItems is called.
                                reportVerifyFragment.selectedBigType = itemSmall;
                                ReportyVerifyEventDetailNewF.loadEventItems(reportVerifyFragment);
                                return;
                            }
                        }
                        // A matching big type with no matching small type still leaves the big
                        // spinner selected and the small spinner filled, but no small type is
                        // selected and loadEventItems is not called.
                        break;
                    }
                }
            }
        }
    }
}
