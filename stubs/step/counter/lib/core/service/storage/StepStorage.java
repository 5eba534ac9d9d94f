// Stand-in for the step counter library (not served by any registry), written from its callers.
// Keeps objects as JSON in the app's shared preferences.
package step.counter.lib.core.service.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

public class StepStorage {
    private static StepStorage instance;
    private final SharedPreferences preferences;

    private StepStorage(Context context) {
        preferences = context.getSharedPreferences("step_storage", Context.MODE_PRIVATE);
    }

    public static synchronized StepStorage getInstance(Context context) {
        if (instance == null) {
            instance = new StepStorage(context.getApplicationContext());
        }
        return instance;
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, JSON.toJSONString(value)).apply();
    }

    public <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : JSON.parseObject(json, type);
    }
}
