/*
 * Walks the fragment's four-level form tree (big type, small type, item, question). For each
 * question it looks up the same question in the returned history and copies the option states
 * across. Matching happens at two levels: find picks the past question, and copyOptions pairs the
 * options inside it. The imported flag, number tags and tree adapter are updated only after the
 * whole walk, so a failed or empty response leaves the form and the flag untouched.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;
import com.zenrira.bririlia.model.SelectionOption;

import java.util.List;

/**
 * Imports the answers of the last patrol record into the form shown: each question of the record
 * (matched by element id) gives its checked options and filled texts to the same question here.
 */
public class ElementsSubscriber extends BaseSubscriber {
    public final PatrolDetailFragment fragment;

    public ElementsSubscriber(PatrolDetailFragment fragment, Activity activity) {
        super(activity, true);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse result = (BaseResponse) response;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
            return;
        }
        List<QuestionnaireBean> elements = (List<QuestionnaireBean>) result.getData();
        // An empty history and a form not yet built both end here, with the no-history toast and
        // nothing imported.
        if (elements == null || elements.isEmpty() || fragment.bigTypeList == null) {
            AppUtils.showToast("首次巡查无历史记录，导入失败");
            return;
        }
        for (QuestionnaireOneBean big : fragment.bigTypeList) {
            for (QuestionnaireTwoBean small : big.getSmallList()) {
                for (QuestionnaireThreeBean item : small.getItems()) {
                    for (QuestionnaireBean question : item.getElements()) {
                        QuestionnaireBean past = find(elements, question);
                        // A question with no match, or with no option list on either side, keeps
                        // its current answers.
                        if (past != null && past.getSelectionItems() != null && question.getSelectionItems() != null) {
                            copyOptions(past.getSelectionItems(), question.getSelectionItems());
                        }
                    }
                }
            }
        }
        fragment.imported = true;
        fragment.refreshNumberTags();
        fragment.treeAdapter.notifyDataSetChanged();
        AppUtils.showToast("导入成功");
    }

    private static QuestionnaireBean find(List<QuestionnaireBean> elements, QuestionnaireBean question) {
        // The key is the element id, or the plain id when the element id is null. A question whose
        // key is still null never matches, because k.equals(null) is false.
        String key = question.getElementId() != null ? question.getElementId() : question.getId();
        for (QuestionnaireBean e : elements) {
            String k = e.getElementId() != null ? e.getElementId() : e.getId();
            if (k != null && k.equals(key)) {
                // Returns the first match, so later duplicates in the history are ignored.
                return e;
            }
        }
        return null;
    }

    private static void copyOptions(List<SelectionOption> from, List<SelectionOption> to) {
        for (SelectionOption target : to) {
            for (SelectionOption source : from) {
                // Options pair by selection item id when the target has one, otherwise by option
                // text. A target with neither matches nothing.
                boolean same = target.getSelectionItemId() != null
                        ? target.getSelectionItemId().equals(source.getSelectionItemId())
                        : target.getOptionText() != null && target.getOptionText().equals(source.getOptionText());
                if (same) {
                    // When several source options match one target, the last one in the list wins,
                    // because each match overwrites checked and fill text.
                    target.setChecked(source.getChecked());
                    target.setFillText(source.getFillText());
                }
            }
        }
    }
}
