package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

/**
 * An emoji of the chat panel: id (0 = the delete key) and its code point.
 */
public class EmojiBean extends BaseBean {
    public int id;
    public int unicodeInt;

    public int getId() {
        return id;
    }

    /** The emoji as text, from its code point. */
    public String getUnicodeInt() {
        return new String(Character.toChars(unicodeInt));
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnicodeInt(int unicodeInt) {
        this.unicodeInt = unicodeInt;
    }
}
