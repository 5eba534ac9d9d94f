/*
 * Captures the generic type List<EnumTypeBean> in a Gson TypeToken, so the element type survives
 * erasure during parsing.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ReportVerifyActivity;
import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.List;

public class EnumListTypeToken extends TypeToken<List<EnumTypeBean>> {
    public EnumListTypeToken(ReportVerifyActivity activity) {
        super();
    }
}
