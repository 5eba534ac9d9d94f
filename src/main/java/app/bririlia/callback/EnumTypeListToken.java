/*
 * Gson type token that captures the generic type List<EnumTypeBean>, so a JSON array can be parsed
 * into a typed list despite erasure.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ReportVerifyEventActivity;
import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.List;

public class EnumTypeListToken extends TypeToken<List<EnumTypeBean>> {

    public EnumTypeListToken(ReportVerifyEventActivity activity){

    }
}
