/*
 * On a successful upload response it reads the column's current value from the section bean and,
 * if that value holds fewer than three comma-separated entries, appends the first returned file
 * URL. The combined string goes into the fragment's infoBean and into each bean of its
 * childInfoList and typeInfoList, and then the fragment redraws all its layouts. With three or
 * more entries a toast is shown and nothing is written.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;

import java.util.List;
import java.util.Map;

/**
 * Appends an uploaded image URL to one column's comma-separated value in the picked section and
 * copies the result to every related info bean.
 */
public class BasicInfoImageSubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;
    public final ColumnBean column;
    /** The bean of the section whose image column was picked for. */
    public final InfoByQABean section;

    public BasicInfoImageSubscriber(BasicInfoCollectionFragmentNew fragment,
                             Activity currentActivity,
                             ColumnBean column, InfoByQABean section) {
        super(currentActivity);
        this.fragment = fragment;
        this.column = column;
        this.section = section;
    }

    @Override
    public void handleResponse(Object data) {
        boolean hasError = false;
        BaseResponse bean = (BaseResponse) data;
        // A non-zero code means failure: nothing changes and no message is shown here.
        hasError = bean.getCode() != 0;
        if (!hasError) {
            List mediaBeans = (List) bean.getData();
            if (mediaBeans != null) {
                Object value = section.getData().get(column.getFieldName());
                String[] arr;
                // A missing or empty value counts as zero entries. Example: "a,b" gives length 2,
                // still under the limit.
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    arr = value.toString().split(",");
                } else {
                    arr = new String[0];
                }
                int length = arr.length;
                // Limit of three images: with 2 existing the URL is appended to make 3, and with 3
                // the toast is shown.
                if (length < 3) {
                    // Only the first element of the response list is used, read as a map with a
                    // fileUrl key.
                    String url = (String) ((Map) mediaBeans.get(0)).get("fileUrl");
                    if (!TextUtils.isEmpty(url)) {
                        // No leading comma on the first entry: an empty value becomes "u", while
                        // "a" becomes "a,u".
                        if (value == null || TextUtils.isEmpty(value.toString())) {
                            value = url;
                        } else {
                            value = value + "," + url;
                        }
                    }
                    // value can still be null here when the column was unset and the URL was
                    // empty; then nothing is written.
                    if (value != null) {
                        fragment.infoBean.getData().put(column.getFieldName(), value.toString());
                        if (fragment.childInfoList.size() > 0) {
                            for (InfoByQABean infoBean : fragment.childInfoList) {
                                infoBean.getData().put(column.getFieldName(), value.toString());
                            }
                        }
                        if (fragment.typeInfoList.size() > 0) {
                            for (InfoByQABean infoBean : fragment.typeInfoList) {
                                infoBean.getData().put(column.getFieldName(), value.toString());
                            }
                        }
                        // Redraw only after every bean holds the same string.
                        BasicInfoCollectionFragmentNew.refreshAllLayoutsFor(fragment);
                    }
                } else {
                    AppUtils.showToast("最多添加3张图片");
                }
            }
        }
    }
}
