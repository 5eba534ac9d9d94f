/*
 * Presenter for the course-menu grid page. On creation it reads account and endpoint values from
 * the page's arguments, saves them to preferences, shows the user info, and requests the menu; the
 * result comes back through CourseMenuCallback. It also sends a reordered menu to the server.
 * Finally, it compares an edited menu against menuItems and checkedStates, reading both at the
 * same index.
 */
package app.ui.callback;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.CourseMenuModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.utils.CollegePreference;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseMenuPresenter extends BasePagePresenter<GridCollegeNewFragment> {

    /**
     * Assigned in didOnCreate, so it is null until that call has run.
     */
    public CourseMenuModule menuModule;
    public final List<ISwipeDragViewEntity> menuItems = new ArrayList<>();
    /**
     * Read by index alongside menuItems in isMenuChanged, so both lists need at least as many
     * entries as the list passed in.
     */
    public final List<Boolean> checkedStates = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        menuModule = new CourseMenuModule();
        Bundle arguments = getPage().getArguments();
        // When the page has no arguments, nothing is saved and no menu is requested.
        if (arguments != null) {
            String baseUrl = arguments.getString("baseUrl");
            String pid = arguments.getString("pid");
            String name = arguments.getString("accountName");
            String org = arguments.getString("accountOrg");
            String grid = arguments.getString("accountGrid");
            String avatar = arguments.getString("accountAvatar");
            String token = arguments.getString("accountToken");
            // Defaults to "0" when absent; it is later parsed with Long.parseLong, so a
            // non-numeric value throws NumberFormatException.
            String signature = arguments.getString("accountSignature", "0");
            CollegePreference.saveAccount(pid);
            CollegePreference.saveAvatar(avatar);
            CollegePreference.saveSignature(signature);
            // The base URL and headers are saved before getCourseMenu is called at the end of this
            // block.
            BuzPreferenceHelper.saveBaseUrl(baseUrl);
            BuzPreferenceHelper.saveHeaders(token);
            getPage().onGetUserInfo(name, grid, org, avatar, Long.parseLong(signature));
            // CourseMenuCallback dismisses this progress dialog on both success and error.
            getPage().showCancelableProgress();
            menuModule.getCourseMenu(1, 30, new CourseMenuCallback(this));
        }
    }

    /**
     * Builds one JSON object per menu in list order, with orderNum set to the item's index; for
     * example, the third item gets orderNum 2. Every entry must be a CourseSection, or the cast
     * throws ClassCastException.
     */
    public void doOnOrderChanged(List<ISwipeDragViewEntity> menus) {
        JSONArray params = new JSONArray();
        for (int i = 0; i < menus.size(); i++) {
            CourseSection menu = (CourseSection) menus.get(i);
            JSONObject param = new JSONObject();
            param.put("id", menu.getId());
            param.put("icon", menu.getIcon());
            param.put("classificationCode", menu.getClassificationCode());
            param.put("orderNum", i);
            param.put("showStatus", menu.isShowStatus());
            params.add(param);
        }
        // The success handler is empty and errors get only the default handling, so this call does
        // not update menuItems or checkedStates.
        menuModule.updateCourseMenuOrder(params, new JsonCallback<BaseResponse>() {
            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }
        });
    }

    /**
     * Returns true at the first index where the stored item is not equal to the given one, or
     * where its show status differs from the checked state at that index. The loop runs over the
     * given list's size, so a shorter list compares only a prefix and a longer one makes
     * menuItems.get throw IndexOutOfBoundsException.
     */
    public boolean isMenuChanged(List<ISwipeDragViewEntity> menus) {
        for (int i = 0; i < menus.size(); i++) {
            CourseSection menu = (CourseSection) this.menuItems.get(i);
            if (!menu.equals((CourseSection) menus.get(i)) || menu.isShowStatus() != checkedStates.get(i)) {
                return true;
            }
        }
        return false;
    }
}
