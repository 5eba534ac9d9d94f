package com.zenrira.bririlia.model;

import java.util.List;

public class TdtPageInfo<T> extends BaseBean {
}
