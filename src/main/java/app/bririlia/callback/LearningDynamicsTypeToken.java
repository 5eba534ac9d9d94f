/*
 * Captures the generic type List<LearningDynamicsBean> so Gson can deserialize into it. The
 * activity constructor argument is accepted but not stored.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.GridSchoolNewActivity;
import com.zenrira.bririlia.model.LearningDynamicsBean;

import java.util.List;

public class LearningDynamicsTypeToken extends TypeToken<List<LearningDynamicsBean>> {

    public LearningDynamicsTypeToken(GridSchoolNewActivity activity) {
    }

}
