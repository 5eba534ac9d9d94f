/*
 * Gson type token that carries FireTaskRecord as the generic type for deserialization.
 */
package app.firefighting;

import com.google.gson.reflect.TypeToken;

public class JsonTypeToken extends TypeToken<FireTaskRecord> {
    public JsonTypeToken(FireDraftSubscriber draftSubscriber) {
    }
}
