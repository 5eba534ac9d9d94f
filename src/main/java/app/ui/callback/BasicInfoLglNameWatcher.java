/*
 * Text watcher that writes each edit of a form field into the bean's data map under the column's
 * field name. When that field is lgl_name, the same text is also stored under the name key.
 */
package app.ui.callback;

import android.text.Editable;

import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;

import app.listener.ClearIconWatcher;

public class BasicInfoLglNameWatcher extends ClearIconWatcher {

    public final InfoByQABean bean;
    public final ColumnBean column;

    public BasicInfoLglNameWatcher(BasicInfoCollectionFragmentNew fragment, InfoByQABean bean, ColumnBean column) {
        this.bean = bean;
        this.column = column;
    }

    @Override
    public void afterTextChanged(Editable s) {
        bean.getData().put(column.getFieldName(), s.toString());
        // This keeps name equal to the latest lgl_name text after every edit of that field.
        if ("lgl_name".equals(column.getFieldName())) {
            bean.getData().put("name", s.toString());
        }
    }
}
