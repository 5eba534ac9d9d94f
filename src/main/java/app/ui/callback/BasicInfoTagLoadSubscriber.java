/*
 * Response handler that caches an enum list fetched for one column and then binds that column's
 * views. On a zero code, non-null data is stored in the fragment's enumMap, keyed by the column's
 * field length value. BasicInfoCollectionFragmentNew.bindEnumColumnFor is then called with the
 * column, text view, tag layout and bean. A non-zero code leaves both the map and the views
 * untouched.
 */
package app.ui.callback;

import android.widget.TextView;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Map;

public class BasicInfoTagLoadSubscriber extends BaseSubscriber {

    public final BasicInfoCollectionFragmentNew fragment;
    public final ColumnBean column;
    public final TextView textView;
    public final TagFlowLayout tagLayout;
    public final InfoByQABean bean;

    public BasicInfoTagLoadSubscriber(BasicInfoCollectionFragmentNew fragment, ColumnBean column, TextView textView, TagFlowLayout tagLayout, InfoByQABean bean) {
        this.fragment = fragment;
        this.column = column;
        this.textView = textView;
        this.tagLayout = tagLayout;
        this.bean = bean;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {

        } else {
            // Null data skips only the cache write; the bind call below still runs on every zero
            // code.
            if (res.getData() != null) {
                ((Map) fragment.enumMap).put(column.getFieldLength(), res.getData());
            }
            BasicInfoCollectionFragmentNew.bindEnumColumnFor(fragment, column, textView, tagLayout, bean);
        }
    }

}
