/*
 * Fills the report-event form from an event that was already reported. On code 0, it writes the
 * type names, address and description into the views. It then stores the ids into the activity's
 * selection objects, creating each one that is still null. Source images are reloaded, and the
 * problem source decides which disposal option is clicked. Only source 1 also reveals and fills
 * the result images.
 */
package app.solvero;

import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

/**
 * 查看已上报事件详情订阅者
 */
public class ReportEventDetailSubscriber extends BaseSubscriber {
    public final SolveRoManagementReportEventActivity activity;

    public ReportEventDetailSubscriber(SolveRoManagementReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            SolveRoManagementReportBean data = (SolveRoManagementReportBean) response.getData();
            activity.classTypeText.setText(data.getClassTypeName());
            activity.classItemText.setText(data.getClassTypeItemName());
            activity.addressText.setText(data.getAddress());
            activity.descEdit.setText(data.getDesc());
            // Existing objects are reused and only their ids are set, so any other fields already
            // on them stay as they were.
            if (activity.searchAddress == null) {
                activity.searchAddress = new TdtSearchAddress();
            }
            activity.searchAddress.setName(data.getAddress());
            // Coordinates are kept only when both are positive; latitude 0.0 leaves any earlier
            // lonlat in place. They are written longitude first, then latitude.
            if (data.getLatitude() > 0.0 && data.getLongitude() > 0.0) {
                activity.searchAddress.setLonlat(data.getLongitude() + "," + data.getLatitude());
            }
            if (activity.indexType == null) {
                activity.indexType = new EventBigSmallType();
            }
            activity.indexType.setId(data.getClassTypeId());
            if (activity.bigType == null) {
                activity.bigType = new EventBigSmallType();
            }
            activity.bigType.setId(data.getClassBigId());
            if (activity.smallType == null) {
                activity.smallType = new EventBigSmallType();
            }
            activity.smallType.setId(data.getClassSmallId());
            if (activity.eventItem == null) {
                activity.eventItem = new EventItem();
            }
            activity.eventItem.setId(data.getClassSmallExId());
            if (activity.selectedLevel == null) {
                activity.selectedLevel = new EnumTypeBean();
            }
            // The level is stored as the text of the number, so 2 becomes "2".
            activity.selectedLevel.setCodeId(String.valueOf(data.getImportantLevel()));
            activity.sourceImages.clear();
            activity.fillImageItems(data.getFileData(), activity.sourceImages, activity.sourceAdapter);
            // Shows count over capacity: three images with a max count of 9 give "3/9".
            activity.sourceCountText.setText(String.format("%s/%s", activity.sourceImages.size(), activity.sourceAdapter.getMaxCount()));
            if (data.getProbSource() == 1) {
                // performClick runs the radio button's own click handling as a tap would, not just
                // its checked state.
                activity.disposalGroup.getChildAt(0).performClick();
                Integer.valueOf(0);
                ((View) activity.resultGrid.getParent().getParent()).setVisibility(View.VISIBLE);
                activity.resultImages.clear();
                activity.fillImageItems(data.getHandleFileData(), activity.resultImages, activity.resultAdapter);
                activity.resultCountText.setText(String.format("%s/%s", activity.resultImages.size(), activity.resultAdapter.getMaxCount()));
            } else {
                activity.disposalGroup.getChildAt(1).performClick();
            }
        }
    }
}
