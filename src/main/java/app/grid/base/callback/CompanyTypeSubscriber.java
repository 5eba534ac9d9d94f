/*
 * Receives the company type found for a licence. On code 0 with data, it writes the type's code id
 * into the record's data under the column's field name. The fragment then redraws its columns so
 * the form shows the value. Failed or empty responses change nothing.
 */
package app.grid.base.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.InfoByQABean;

/** The company type read from a licence, as the code of the column's option; the form shows it. */
public class CompanyTypeSubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;
    public final InfoByQABean infoBean;
    public final ColumnBean column;

    public CompanyTypeSubscriber(BasicInfoCollectionFragmentNew fragment, InfoByQABean infoBean, ColumnBean column) {
        this.fragment = fragment;
        this.infoBean = infoBean;
        this.column = column;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() == 0 && response.getData() != null) {
            // The data is cast to EnumTypeBean, and the stored value is its code id, not a display
            // name.
            EnumTypeBean type = (EnumTypeBean) response.getData();
            infoBean.getData().put(column.getFieldName(), type.getCodeId());
            // The refresh comes after the put, so the redrawn columns read the new value.
            BasicInfoCollectionFragmentNew.refreshColumnsFor(fragment);
        }
    }
}
