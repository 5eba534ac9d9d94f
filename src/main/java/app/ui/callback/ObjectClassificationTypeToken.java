/*
 * Subclasses Gson's TypeToken so the full generic type List<ObjectClassificationBean> is kept at
 * runtime and can be handed to Gson to parse JSON into that list.
 */
package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.WorkPlatformTabFragment;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import java.util.List;

/**
 * 数据接收的TypeToken
 */
public class ObjectClassificationTypeToken extends TypeToken<List<ObjectClassificationBean>> {
    public ObjectClassificationTypeToken(WorkPlatformTabFragment workPlatformFragment) {
    }


}
