/*
 * Subclassing TypeToken keeps the full List<EnumTypeBean> type at runtime, so Gson can parse a
 * JSON array into typed beans instead of raw maps.
 */
package app.solvero;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import java.util.List;

/**
 * 解析 EnumTypeBean 列表所用的类型
 */
public class EnumTypeListToken extends TypeToken<List<EnumTypeBean>> {
    public EnumTypeListToken(SolveRoManagementReportEventActivity activity) {
    }
}
