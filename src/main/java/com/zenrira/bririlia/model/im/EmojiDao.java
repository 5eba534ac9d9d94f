package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

public class EmojiDao extends BaseBean {
}
