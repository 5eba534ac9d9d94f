package app.firefighting;

import com.google.gson.reflect.TypeToken;

public class JsonTypeToken extends TypeToken<QuestionnaireItem2> {
    public JsonTypeToken(FireDraftSubscriber draftSubscriber) {
    }
}
