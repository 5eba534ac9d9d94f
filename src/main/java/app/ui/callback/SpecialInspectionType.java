package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import java.util.List;

/**
 * Carries the List<ObjectClassificationBean> type of the special inspection entries so Gson can
 * read the generic list.
 */
public class SpecialInspectionType extends TypeToken<List<ObjectClassificationBean>> {
    public SpecialInspectionType(CollectionAndPatrolFragment fragment) {
        super();
    }
}
