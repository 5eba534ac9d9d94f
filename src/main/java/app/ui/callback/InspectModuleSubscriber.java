/*
 * Rebuilds the fragment's collection module list from the main modules in the reply, skipping
 * entries whose code is "0305_tag". When no entry is named 数字城管 and the user has that permission,
 * it appends such an entry with code "1010". The adapter is then told to redraw. Non-zero codes
 * show the server message.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InspectModuleBean;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import java.util.List;

/**
 * 巡查模块订阅处理类
 */
public class InspectModuleSubscriber extends BaseSubscriber {
    public final CollectionAndPatrolFragment fragment;


    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            InspectModuleBean   resultList = (InspectModuleBean) baseResp.getData();
            if (resultList != null) {
                List<ObjectClassificationBean>  moduleList = resultList.getMainModules();
                boolean addToCalade = false;
                // The list is cleared first so that each reply replaces the modules rather than
                // adding to them.
                fragment.collectionList.clear();
                for (ObjectClassificationBean item : moduleList) {
                    if ("0305_tag".equals(item.getCodeId())){
                        continue;
                    }
                    fragment.collectionList.add(item);
                    // Presence is checked by name, not code, so an entry with that name under any
                    // code stops the extra entry from being added.
                    if ("数字城管".equals(item.getName())){
                        addToCalade=true;
                    }
                }
                // 接口未返回数字城管模块且用户有权限时，补充该入口
                if (!addToCalade && fragment.user.isSolveRoManagement()){
                    ObjectClassificationBean cityManagerObj = new ObjectClassificationBean();
                    cityManagerObj.setCodeId("1010");
                    cityManagerObj.setName("数字城管");
                    cityManagerObj.setResCode("数字城管");
                    fragment.collectionList.add(cityManagerObj);
                }
                // The adapter is notified once, after all the additions.
                fragment.collectionAdapter.notifyDataSetChanged();
            }
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }

    public InspectModuleSubscriber(CollectionAndPatrolFragment fragment) {
        this.fragment = fragment;
    }
}
