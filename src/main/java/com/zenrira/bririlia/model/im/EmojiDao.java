/*
 * Builds a fresh emoji list on every call, one EmojiBean per code point, and is reached through a
 * lazily created shared instance.
 */
package com.zenrira.bririlia.model.im;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis the chat input panel offers: the emoticons block of Unicode (U+1F600..U+1F64F).
 */
public class EmojiDao {
    public static volatile EmojiDao instance;
    public final Context context;

    public EmojiDao(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation on the volatile field; the context of the first call is kept and the
     * contexts of later calls are ignored.
     */
    public static EmojiDao getInstance(Context context) {
        if (instance == null) {
            synchronized (EmojiDao.class) {
                if (instance == null) {
                    instance = new EmojiDao(context);
                }
            }
        }
        return instance;
    }

    public List<EmojiBean> getEmojiBean() {
        List<EmojiBean> list = new ArrayList<>();
        for (int code = 0x1F600; code <= 0x1F64F; code++) {
            EmojiBean bean = new EmojiBean();
            // Ids run from 1 to 80: 0x1F600 gets 1 and 0x1F64F gets 80, so id 0 stays unused by
            // emojis.
            bean.setId(code - 0x1F600 + 1);
            bean.setUnicodeInt(code);
            list.add(bean);
        }
        return list;
    }
}
