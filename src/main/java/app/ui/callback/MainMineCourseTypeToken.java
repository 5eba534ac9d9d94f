/*
 * Gson type token that captures the generic type List<CourseSection>, so JSON can be parsed into
 * that list.
 */
package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.fragment.MainMineFragment;

import java.util.List;

public class MainMineCourseTypeToken extends TypeToken<List<CourseSection>> {
    public MainMineCourseTypeToken(MainMineFragment fragment) {

    }
}
