/*
 * Binds one checkbox of a multiple-choice question to its QuestionnaireItem. The option list,
 * image label, upload flag and option position are captured when the row is built. On each change
 * they are passed to onCheckboxChanged, along with the button and its new state.
 */
package app.grid.core.util.listener;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.util.treeitem.QuestionnaireItem;

import java.util.List;

/** A change of a multiple-choice option: the question item records it. */
public class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final QuestionnaireItem item;
    public final List<SelectionOption> selectionItems;
    public final TextView imageTv;
    public final boolean imgUploadAllowed;
    public final int position;

    public CheckBoxChangeListener(QuestionnaireItem item, List<SelectionOption> selectionItems, TextView imageTv,
                                  boolean imgUploadAllowed, int position) {
        this.item = item;
        this.selectionItems = selectionItems;
        this.imageTv = imageTv;
        this.imgUploadAllowed = imgUploadAllowed;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from construction, not from the button. Each option therefore needs
        // its own listener built with its own index.
        item.onCheckboxChanged(selectionItems, imageTv, imgUploadAllowed, position, buttonView, isChecked);
    }
}
