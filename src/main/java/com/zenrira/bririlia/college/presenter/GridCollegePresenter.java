/*
 * Sets up a college grid page from account values passed in the fragment arguments and manages its
 * course menu. didOnCreate saves the account id, avatar, signature, base URL and token to
 * preferences, shows the user info and then loads the menu. The page can snapshot the menu with
 * recordCurrentOrder, compare a later arrangement with isMenuChanged and send the new order with
 * doOnOrderChanged. updateStatus sends a single section's show flag. Every entity passed to these
 * methods is cast to CourseSection.
 */
package com.zenrira.bririlia.college.presenter;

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
import com.zenrira.bririlia.college.bean.CourseResponse;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.fragment.GridCollegeFragment;
import com.zenrira.bririlia.college.utils.CollegePreference;

import java.util.ArrayList;
import java.util.List;

public class GridCollegePresenter extends BasePagePresenter<GridCollegeFragment> {
    /**
     * Argument keys; some key strings differ from their constant names, for example
     * PARA_ACCOUNT_GRID_NAME reads "accountOrg" and PARA_ACCOUNT_ROLE_TYPE_NAME reads
     * "accountGrid".
     */
    public static final String PARA_ACCOUNT_BASE_URL = "baseUrl";
    public static final String PARA_ACCOUNT_PID = "pid";
    public static final String PARA_ACCOUNT_NAME = "accountName";
    public static final String PARA_ACCOUNT_ROLE_TYPE_NAME = "accountGrid";
    public static final String PARA_ACCOUNT_GRID_NAME = "accountOrg";
    public static final String PARA_ACCOUNT_MOBILE = "accountMobile";
    public static final String PARA_ACCOUNT_AVATAR = "accountAvatar";
    public static final String PARA_ACCOUNT_SIGNATURE = "accountSignature";
    public static final String PARA_ACCOUNT_TOKEN = "accountToken";

    public CourseMenuModule courseMenuModule;

    /**
     * Parallel snapshot lists indexed by menu position: the entities and their isEnable flags at
     * the time recordCurrentOrder ran.
     */
    public final List<ISwipeDragViewEntity> currentMeuOrders = new ArrayList<>();
    public final List<Boolean> currentMeuStatus = new ArrayList<>();

    private void getCourseMenu() {
        getPage().showCancelableProgress();
        // Requests with arguments 1 and 30. A null body hides the progress and returns without
        // telling the page; otherwise the records go to the page as a new list object.
        courseMenuModule.getCourseMenu(1, 30, new JsonCallback<BaseResponse<CourseResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseResponse>> response) {
                getPage().dismissProgressDialog();
                BaseResponse<CourseResponse> body = response.body();
                if (body == null) {
                    return;
                }
                List<CourseSection> list = body.getData().getRecords();
                getPage().onGetCourseMenu(new ArrayList<>(list));
            }

            @Override
            public void onError(Response<BaseResponse<CourseResponse>> response) {
                getPage().dismissProgressDialog();
            }
        });
    }

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // The module is created before the arguments check, but when there are no arguments
        // nothing is saved and no menu is loaded.
        courseMenuModule = new CourseMenuModule();
        Bundle args = getPage().getArguments();
        if (args == null) return;
        String baseUrl = args.getString(PARA_ACCOUNT_BASE_URL);
        String pid = args.getString(PARA_ACCOUNT_PID);
        String accountName = args.getString(PARA_ACCOUNT_NAME);
        String gridName = args.getString(PARA_ACCOUNT_GRID_NAME);
        String accountRoleTypeName = args.getString(PARA_ACCOUNT_ROLE_TYPE_NAME);
        String accountAvatar = args.getString(PARA_ACCOUNT_AVATAR);
        String token = args.getString(PARA_ACCOUNT_TOKEN);
        // Defaults to "0" so the Long.parseLong call below has a number when the key is missing; a
        // non-numeric value throws NumberFormatException.
        String signature = args.getString(PARA_ACCOUNT_SIGNATURE, "0");

        // The preferences are all written before getCourseMenu is called at the end of this
        // method.
        CollegePreference.saveAccount(pid);
        CollegePreference.saveAvatar(accountAvatar);
        CollegePreference.saveSignature(signature);
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(token);

        getPage().onGetUserInfo(accountName, accountRoleTypeName, gridName, accountAvatar, Long.parseLong(signature));

        getCourseMenu();
    }

    /**
     * Serialises the dragged order, with orderNum set to the list index; for example, the third
     * entry is sent with orderNum 2. Success and error are not acted on beyond the superclass
     * handling.
     */
    public void doOnOrderChanged(List<ISwipeDragViewEntity> dataList) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < dataList.size(); i++) {
            CourseSection section = (CourseSection) dataList.get(i);
            JSONObject object = new JSONObject();
            object.put("id", section.getId());
            object.put("icon", section.getIcon());
            object.put("classificationCode", section.getClassificationCode());
            object.put("orderNum", i);
            object.put("showStatus", section.isShowStatus());
            array.add(object);
        }

        courseMenuModule.updateCourseMenuOrder(array, new JsonCallback<BaseResponse>() {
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
     * Walks dataList position by position against the snapshot, so the snapshot must be at least
     * as long as dataList or get throws. A different section at any index reports a change; for
     * example, snapshot [A, B] against [B, A] returns true at index 0.
     */
    public boolean isMenuChanged(List<ISwipeDragViewEntity> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            CourseSection courseSection = (CourseSection) currentMeuOrders.get(i);
            boolean isEquals = courseSection.equals(dataList.get(i));
            if (!isEquals) {
                return true;
            }

            // The snapshot holds the same entity objects, so this compares a section's present
            // isShowStatus with the isEnable value recorded earlier, which catches a toggle made
            // in place.
            boolean sameStatus = courseSection.isShowStatus() == currentMeuStatus.get(i);
            if (!sameStatus) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores references to the entities, not copies, together with their current isEnable flags.
     */
    public void recordCurrentOrder(List<ISwipeDragViewEntity> dataList) {
        currentMeuOrders.clear();
        currentMeuOrders.addAll(dataList);
        currentMeuStatus.clear();
        for (ISwipeDragViewEntity entity : dataList) {
            currentMeuStatus.add(entity.isEnable());
        }
    }

    /**
     * Sends the section's id, classification code, new flag and order number; the result only
     * hides the progress and changes no local state.
     */
    public void updateStatus(CourseSection section, boolean result) {
        getPage().showCancelableProgress();
        courseMenuModule.updateCourseMenuStatus(section.getId(), section.getClassificationCode(), result, section.getOrderNum(), new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                getPage().dismissProgressDialog();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                getPage().dismissProgressDialog();
            }
        });
    }
}
