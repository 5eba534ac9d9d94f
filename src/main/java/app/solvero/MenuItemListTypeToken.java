package app.solvero;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import java.util.List;

/**
 * MenuItemListTypeToken
 * 职责：GSON类型令牌
 * 用于JSON反序列化为List<MenuItem>对象
 */
public class MenuItemListTypeToken extends TypeToken<List<MenuItem>> {

    /**
     * 构造函数：初始化类型令牌
     */
    public MenuItemListTypeToken(SolveRoManagementReportEventActivity activity) {
        // 调用父类构造函数，指定泛型类型
    }
}
