/*
 * Handles the event detail response for the verify screen. On code 0, when the fragment already
 * holds a tmpEventReport, it wires the type spinner listeners and requests the task type enum
 * list. It also fills the locked fields from that report, sets the disposal method radio and
 * reloads both image grids. The type spinners stay editable, while the task spinner, text fields
 * and radio group are locked.
 */
package app.ui.callback;

import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.BaseApiServiceActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventDetailF;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies event detail payload to UI and initializes attachments/interaction states.
 */
public class ReportVerifyDetailSubscriber extends BaseSubscriber {
  public final ReportVerifyEventDetailF fragment;

  public ReportVerifyDetailSubscriber(ReportVerifyEventDetailF fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    @SuppressWarnings("unchecked")
    BaseResponse<JSONObject> base = (BaseResponse<JSONObject>) response;
    if (base.getCode() == 0) {
      JSONObject data = base.getData();
      if (data != null) {
        JSONArray attachments = data.getJSONArray("caseAttachmentList");
        if (attachments != null && attachments.size() > 0) {
          List<String> urls = new ArrayList<>();
          for (int i = 0; i < attachments.size(); i++) {
            JSONObject attach = attachments.getJSONObject(i);
            if (attach != null) {
              urls.add(attach.getString("url"));
            }
          }
        }
      }
      // The form is filled from the fragment's tmpEventReport, not from the response, and this
      // runs on code 0 even when data is null.
      if (fragment.tmpEventReport != null) {
        // The big type listener refills the small types and empties the event items.
        fragment.bigTypeSpinner.setOnItemSelectedListener(new BigSmallTypeSelectListener(fragment));

        fragment.smallTypeSpinner.setOnItemSelectedListener(new ReportVerifyEventTypeSelectListener(fragment));
        ((BaseApiServiceActivity) fragment.getHostActivity()).loadEnumList("REPORT_TO_TYPE", items -> fragment.onTaskTypesLoaded(items));
        // The task type text is fixed here and does not depend on the loaded enum list.
        fragment.taskSpinner.setText("一般事件上报");
        fragment.bigTypeSpinner.setText(fragment.tmpEventReport.getBigTypeName());
        fragment.smallTypeSpinner.setText(fragment.tmpEventReport.getSmallTypeName());
        fragment.eventItemSpinner.setText(fragment.tmpEventReport.getEventName());
        fragment.title.setText(fragment.tmpEventReport.getEventAddress());
        fragment.title.setEnabled(false);
        fragment.context.setText(fragment.tmpEventReport.getEventDesc());
        fragment.context.setEnabled(false);
        Integer disposalMethod = fragment.tmpEventReport.getDisposalMethod();
        fragment.disposalMethodRg.clearCheck();
        // Only a disposal method of exactly 0 checks the first button; null or any other value
        // checks the second.
        if (disposalMethod != null && disposalMethod == 0) {
          ((RadioButton) fragment.disposalMethodRg.getChildAt(0)).setChecked(true);
        } else {
          ((RadioButton) fragment.disposalMethodRg.getChildAt(1)).setChecked(true);
        }
        // Both buttons and the group are disabled, because disabling a RadioGroup alone does not
        // disable its children.
        fragment.disposalMethodRg.getChildAt(0).setEnabled(false);
        fragment.disposalMethodRg.getChildAt(1).setEnabled(false);
        fragment.disposalMethodRg.setEnabled(false);
        fragment.disposalContentEd.setEnabled(false);
        fragment.comments.setEnabled(false);

        // The lists are cleared before they are refilled, so repeated responses do not duplicate
        // images.
        fragment.picDatas.clear();
        // Source video paths go in before source pictures, which sets their order in picDatas.
        fragment.addImagesFromPaths(fragment.tmpEventReport.getSrcVideo(), fragment.picDatas, fragment.picAdapter);

        fragment.addImagesFromPaths(fragment.tmpEventReport.getSrcPicture(), fragment.picDatas, fragment.picAdapter);

        fragment.attachDatas.clear();
        // The result grid uses the reverse order, with pictures first and then videos.
        fragment.addImagesFromPaths(fragment.tmpEventReport.getDisposalResultPicture(), fragment.attachDatas, fragment.attachAdapter);

        fragment.addImagesFromPaths(fragment.tmpEventReport.getDisposalResultVideo(), fragment.attachDatas, fragment.attachAdapter);

        // The type spinners remain editable, while the task spinner is locked to match its fixed
        // text.
        fragment.bigTypeSpinner.setEnabled(true);
        fragment.smallTypeSpinner.setEnabled(true);
        fragment.eventItemSpinner.setEnabled(true);
        fragment.taskSpinner.setEnabled(false);
      }
    }
  }
}
