/*
 * Captures the generic type BaseResponse of a List of IntentApplicationBean so Gson can parse the
 * intent config into that shape.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntentApplicationBean;

import java.util.List;

/**
 * Intent 列表类型 Token，用于 Gson 解析
 */
public class IntentListTypeToken extends TypeToken<BaseResponse<List<IntentApplicationBean>>>{
    public IntentListTypeToken(IntentRouter intentRouter) {
    }
}
