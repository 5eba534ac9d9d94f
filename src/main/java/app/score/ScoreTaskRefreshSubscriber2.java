/*
 * On a zero-code reply, asks the fragment to reload its first page; a non-zero code is dropped
 * with no toast.
 */
package app.score;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;

public class ScoreTaskRefreshSubscriber2 extends BaseSubscriber {
    public final ScoreTaskListFragment fragment;

    public ScoreTaskRefreshSubscriber2(ScoreTaskListFragment fragment, Activity activity) {
        // Uses the one-argument base constructor, unlike the list subscriber, which also passes a
        // pagination flag.
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        boolean error = baseResponse.getCode() != 0;
        if (error) {
            return;
        }

        fragment.reloadFirstPage();
    }
}
