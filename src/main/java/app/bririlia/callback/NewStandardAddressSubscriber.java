/*
 * On a successful response, asks the user to confirm deleting a building. The response data is the
 * number of house records linked to that building. Pressing the positive button calls
 * NewStandardAddressActivity.removeBuilding, so deletion needs both this response and the user's
 * approval.
 */
package app.bririlia.callback;

import android.text.Html;
import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.dialog.MessageDialog;
import app.helper.ViewHelper;

public class NewStandardAddressSubscriber extends BaseSubscriber {

    public final NewStandardAddressActivity activity;

    public NewStandardAddressSubscriber(NewStandardAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }

        Integer dataCount = (Integer) response.getData();
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.activity);

        String buildingName = AppUtils.getText(this.activity.buildingNameEdit);
        String dataCountText;
        // Without a count, the dialog has no warning line. With a count, a small HTML warning is
        // added with the number set in its red segment. Example: a count of 3 puts "3" between the
        // grey and red font runs.
        if (dataCount == null) {
            dataCountText = "";
        } else {
            dataCountText = ViewHelper.newBuilder("<br/><small><font color='#666666'>该建筑物已经关联了</font><font color='#D72928'>")
                    .append(dataCount.toString())
                    .append("个房屋数据</font><font color='#666666'>，删除后会自动解绑所有房屋数据，请谨慎操作。</font></small>")
                    .toString();
        }
        builder.positiveText = "确定删除";
        // The typed building name is HTML-escaped before Html.fromHtml, so characters such as < or
        // & show as text. dataCountText is added unescaped because it carries the markup.
        builder.message = Html.fromHtml(String.format("是否确认删除自编建筑物【%s】?%s", TextUtils.htmlEncode(buildingName), dataCountText));
        builder.paddingTop = 10;
        builder.paddingBottom = 10;
        builder.positiveListener = (dialog, i) -> NewStandardAddressActivity.removeBuilding(this.activity);
        builder.build().show();
    }
}
