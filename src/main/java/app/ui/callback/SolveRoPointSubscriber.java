/*
 * Logs the reply to a point report at debug level as JSON with the prefix "postSolveRoPoint--",
 * whatever its code, without changing any view.
 */
package app.ui.callback;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;

import app.helper.ViewHelper;

import timber.log.Timber;

/**
 * 数字城市上报订阅者
 */
public class SolveRoPointSubscriber extends BaseSubscriber {

    /**
     * The main home tab fragment is accepted but not stored.
     */
    public SolveRoPointSubscriber(MainHomeTabFragment fragment) {
        super();
    }

    @Override
    public void handleResponse(Object t) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) t;
        Timber.d(ViewHelper.toBuilder("postSolveRoPoint--").append(JSON.toJSONString(response.getData())).toString());
    }
}
