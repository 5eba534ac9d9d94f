/*
 * Binds emoji entries into item_emoji cells, treating the entry with id 0 as the delete key, which
 * shows the icon_delete background instead of a character.
 */
package com.zenrira.bririlia.adapter.im;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.im.EmojiBean;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean,BaseViewHolder> {

    public EmojiAdapter(@Nullable List data) {
        super(R.layout.item_emoji,data);
    }

    @Override
    public void convert(BaseViewHolder helper, EmojiBean item) {
        if (item.getId() == 0){
            helper.setBackgroundRes(R.id.emoji_text, R.drawable.icon_delete);
        }else{
            // Every other entry sets its text from getUnicodeInt.
            helper.setText(R.id.emoji_text,item.getUnicodeInt());
        }
    }
}
