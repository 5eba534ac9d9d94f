/*
 * Applies a looked-up enum value to one column of a collection form. On code 0 the returned bean's
 * code id is written into the info bean's data map under the column's field name, and the
 * fragment's columns are then redrawn.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.InfoByQABean;

/**
 * 枚举类型订阅者
 */
public class EnumTypeSubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;
    public final InfoByQABean infoBean;
    public final ColumnBean column;

    public EnumTypeSubscriber(BasicInfoCollectionFragmentNew fragment, InfoByQABean infoBean, ColumnBean column) {
        super();
        this.fragment = fragment;
        this.infoBean = infoBean;
        this.column = column;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse ret = (BaseResponse) t;
        if (ret.getCode() == 0) {
            EnumTypeBean enumTypeBean = (EnumTypeBean) ret.getData();
            // The refresh below runs only after this put, so the redrawn columns already show the
            // new code id.
            infoBean.getData().put(column.getFieldName(), enumTypeBean.getCodeId());
            BasicInfoCollectionFragmentNew.refreshColumnsFor(fragment);
        }
    }
}
