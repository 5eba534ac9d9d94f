/*
 * Gson type token for List<EnumTypeBean>; its getType() gives Gson the generic type needed to read
 * JSON into that list.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ReportVerifyEventFristA;
import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.List;

public class EnumTypeListToken2 extends TypeToken<List<EnumTypeBean>> {
    public EnumTypeListToken2(ReportVerifyEventFristA activity) {
    }
}
