/*
 * Keeps a fill-in-the-blank option in step with its text field. On each change, including clearing
 * the field, the whole current text is stored in the option after ClearIconWatcher's own handling
 * runs.
 */
package app.firefighting;

import com.zenrira.bririlia.model.FillBlankOption;
import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingAdapter;

import app.listener.ClearIconWatcher;

/**
 * 检查列表的填空选项的文本输入自动更新
 */
public class FillBlankTextWatcher extends ClearIconWatcher {
    public final FillBlankOption option;

    public FillBlankTextWatcher(CheckListFireFightingAdapter questionAdapter, FillBlankOption fillBlankOption) {
        option = fillBlankOption;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // 保存填写内容，清空时也保存
        option.setFillText(s.toString());
    }
}
