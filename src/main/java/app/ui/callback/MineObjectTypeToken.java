package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.MineNewTabFragment;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import java.util.List;

/**
 * Carries the List<ObjectClassificationBean> type so Gson can deserialize the generic list.
 */
public class MineObjectTypeToken extends TypeToken<List<ObjectClassificationBean>> {
    public MineObjectTypeToken(MineNewTabFragment fragment) {
        super();
    }
}
