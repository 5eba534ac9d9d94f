/*
 * Loads the big/small event type tree for the event detail screen, fills the big-type spinner and
 * restores the report's saved big and small types. When both saved codes match, the matching small
 * type is stored on the fragment. A request for its event items then starts, and
 * EventDetailItemSubscriber places the result in the subject spinner. After a successful response
 * with data, both type spinners end up disabled, so the screen only displays the report's
 * classification.
 */
package app.ui.callback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;


import java.util.List;

public class EventDetailTypeSubscriber extends BaseSubscriber<BaseResponse<List<EventBigSmallType>>> {
    public final EventDetailFragment fragment;

    public EventDetailTypeSubscriber(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<EventBigSmallType>> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        if (response.getData() == null) return;
        // The new types are appended to the fragment's existing list, not swapped in.
        fragment.bigSmallTypes.addAll(response.getData());
        fragment.bigTypeSpinner.setItems(fragment.bigSmallTypes);
        // 选中已有的大类、小类，并加载该小类的事项列表
        for (int i = 0; i < fragment.bigSmallTypes.size(); i++) {
            EventBigSmallType type = fragment.bigSmallTypes.get(i);
            if (type.getId().equals(fragment.report.getBigTypeCode())) {
                fragment.bigTypeSpinner.setSelectedIndex(i);
                List<EventBigSmallType> children = type.getChildren();
                // The small-type spinner is filled only once the report's big type is found. If no
                // big type matches, it keeps whatever items it had.
                fragment.smallTypeSpinner.setItems(children);
                for (int j = 0; j < children.size(); j++) {
                    EventBigSmallType sChild = children.get(j);
                    if (sChild.getId().equals(fragment.report.getSmallTypeCode())) {
                        fragment.smallTypeSpinner.setSelectedIndex(j);
                        fragment.bigSmallType = sChild;
                        if (fragment.bigSmallType == null) break;
                        // The item request runs on the IO scheduler and delivers on the main
                        // thread, so its subscriber can update the spinner directly.
                        fragment.apiService.listEventItemList(fragment.bigSmallType.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EventDetailItemSubscriber(fragment));
                        // Stopping at the first matching small type means only one item request is
                        // issued.
                        break;
                    }
                }
                // The outer loop also stops at the first matching big type.
                break;
            }
        }
        // This is reached on every successful response with data, whether or not any saved type
        // matched.
        fragment.bigTypeSpinner.setEnabled(false);
        fragment.smallTypeSpinner.setEnabled(false);
    }
}
