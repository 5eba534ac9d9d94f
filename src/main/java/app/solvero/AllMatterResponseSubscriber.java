/*
 * Turns a flat list of matter categories from the server into a tree held in the fragment's
 * classData, then chooses which level the fragment loads. Type 0 entries become roots. Type 1
 * entries hang under the root whose id equals their parentId, and type 2 entries hang under the
 * matching type 1 child. The tree is built in one pass in list order, so a child is attached only
 * if its parent appeared earlier in the list. The fragment's selected ids and names then pick a
 * level from -1 to 2 and the matching load method.
 */
package app.solvero;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;
import app.util.StringUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.GetClassDataBean;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementAllMatterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项分类数据的订阅者
 */
public class AllMatterResponseSubscriber extends BaseSubscriber {

    public final SolveRoManagementAllMatterFragment fragment;

    public AllMatterResponseSubscriber(SolveRoManagementAllMatterFragment fragment, Activity activity, boolean isShowLoading) {
        super(activity, isShowLoading);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object object) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) object;
        // A failed status only shows the server message, and classData is left as it was.
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
        } else {
            List<GetClassDataBean> data = (List<GetClassDataBean>) response.getData();
            // A null or empty list also leaves classData and level untouched. classData is cleared
            // only when there is data to replace it.
            if (data != null && data.size() > 0) {
                fragment.classData.clear();
                for (GetClassDataBean getClassDataBean : data) {
                    if (getClassDataBean != null) {
                        // Null entries, and entries whose type is not 0, 1 or 2, are dropped.
                        if (getClassDataBean.getType() == 0) {
                            // 排除指定的顶级分类
                            if (!"767009D6-2D90-4CE9-AE81-949533316ECD".equals(getClassDataBean.getId())) {
                                fragment.classData.add(getClassDataBean);
                            }
                        } else if (getClassDataBean.getType() == 1) {
                            for (GetClassDataBean temp : fragment.classData) {
                                // Matches a root's id against parentId, so a root with an empty id
                                // takes no children.
                                if (StringUtils.isNotEmpty(temp.getId()) && temp.getId().equals(getClassDataBean.getParentId())) {
                                    List<GetClassDataBean> list = temp.getChildren();
                                    if (list == null) {
                                        List<GetClassDataBean> list1 = new ArrayList<>();
                                        list1.add(getClassDataBean);
                                        temp.setChildren(list1);
                                    } else {
                                        // Duplicates are judged by name, not id. A second child
                                        // with the same name under one parent is skipped even if
                                        // its id differs: two type 1 entries named X with the same
                                        // parentId leave one child.
                                        boolean isExist = false;
                                        for (GetClassDataBean getClassDataBean1 : list) {
                                            if (StringUtils.isNotEmpty(getClassDataBean1.getName()) && getClassDataBean1.getName().equals(getClassDataBean.getName())) {
                                                isExist = true;
                                                break;
                                            }
                                        }
                                        if (!isExist) {
                                            temp.getChildren().add(getClassDataBean);
                                        }
                                    }
                                }
                            }
                        } else if (getClassDataBean.getType() == 2) {
                            // Searches only the second level under each root. A type 2 entry whose
                            // parent is a root, or is not in the tree, is dropped.
                            for (GetClassDataBean temp : fragment.classData) {
                                if (temp.getChildren() != null) {
                                    for (GetClassDataBean getClassDataBean1 : temp.getChildren()) {
                                        if (StringUtils.isNotEmpty(getClassDataBean1.getId()) && getClassDataBean1.getId().equals(getClassDataBean.getParentId())) {
                                            List<GetClassDataBean> list = getClassDataBean1.getChildren();
                                            if (list == null) {
                                                List<GetClassDataBean> list1 = new ArrayList<>();
                                                list1.add(getClassDataBean);
                                                getClassDataBean1.setChildren(list1);
                                            } else {
                                                boolean isExist = false;
                                                for (GetClassDataBean getClassDataBean2 : list) {
                                                    if (StringUtils.isNotEmpty(getClassDataBean2.getName()) && getClassDataBean2.getName().equals(getClassDataBean.getName())) {
                                                        isExist = true;
                                                        break;
                                                    }
                                                }
                                                if (!isExist) {
                                                    getClassDataBean1.getChildren().add(getClassDataBean);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Branches are tried in order and the first match wins. No index id and no index
                // name gives -1. Otherwise, no big type gives 0; a big type without a small type
                // gives 1; both filled gives 2. A half-filled pair, such as an id with no name,
                // matches none, so nothing is loaded.
                if (fragment.classData.size() > 0) {
                    if (TextUtils.isEmpty(fragment.indexTypeId) && TextUtils.isEmpty(fragment.indexTypeName)) {
                        fragment.level = -1;
                        fragment.loadIndexTypes();
                    } else if (TextUtils.isEmpty(fragment.bigTypeId) && TextUtils.isEmpty(fragment.bigTypeName)) {
                        fragment.level = 0;
                        fragment.loadBigTypes();
                    } else if (!TextUtils.isEmpty(fragment.bigTypeId) && !TextUtils.isEmpty(fragment.bigTypeName) && TextUtils.isEmpty(fragment.smallTypeId) && TextUtils.isEmpty(fragment.smallTypeName)) {
                        fragment.level = 1;
                        fragment.loadSmallTypes();
                    } else if (!TextUtils.isEmpty(fragment.bigTypeId) && !TextUtils.isEmpty(fragment.bigTypeName) && !TextUtils.isEmpty(fragment.smallTypeId) && !TextUtils.isEmpty(fragment.smallTypeName)) {
                        fragment.level = 2;
                        fragment.loadItems();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // The toast shows the raw Throwable text, including its class name.
        AppUtils.showToast(t.toString());
    }
}
