package app.ui.callback;

import android.text.Editable;

import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;

import app.listener.ClearIconWatcher;

/**
 * Starts a person lookup when an 18-character ID is entered, then stores the text.
 */
public class CertNoTextWatcher extends ClearIconWatcher {

    public final BasicInfoCollectionFragmentNew fragment;
    public final InfoByQABean bean;
    public final ColumnBean column;

    public CertNoTextWatcher(BasicInfoCollectionFragmentNew fragment, InfoByQABean bean, ColumnBean column) {
        this.fragment = fragment;
        this.bean = bean;
        this.column = column;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The stored value is read before the put at the end; the cert_no check uses the text
        // as it is after this edit.
        Object v = bean.getData().get(column.getFieldName());
        if ("cert_no".equals(column.getFieldName()) && s.toString().length() == 18) {
            BasicInfoCollectionFragmentNew.queryPersonByCardNumberFor(fragment, s.toString());
        }
        if ("card_no".equals(column.getFieldName()) && s.toString().length() == 18) {
            // pendingFlag skips exactly one lookup and clears itself, so the next 18-character
            // entry queries again.
            if (fragment.pendingFlag) fragment.pendingFlag = false;
            else BasicInfoCollectionFragmentNew.queryPersonByCardNumberFor(fragment, s.toString());
        }
        if ("legal_person_card_no".equals(column.getFieldName()) && s.toString().length() == 18) {
            if (fragment.pendingFlag) fragment.pendingFlag = false;
            else BasicInfoCollectionFragmentNew.queryPersonByCardNumberFor(fragment, s.toString());
        }
        // The store comes last, after all checks above have read the current text.
        bean.getData().put(column.getFieldName(), s.toString());
    }
}
