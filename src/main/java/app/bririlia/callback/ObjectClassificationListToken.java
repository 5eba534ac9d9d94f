/*
 * Gson type token for List<ObjectClassificationBean>; passing its getType() to Gson yields a typed
 * list of classification beans from JSON.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.GridSchoolNewActivity;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import java.util.List;

public class ObjectClassificationListToken extends TypeToken<List<ObjectClassificationBean>> {
    public ObjectClassificationListToken(GridSchoolNewActivity activity) {
    }
}
