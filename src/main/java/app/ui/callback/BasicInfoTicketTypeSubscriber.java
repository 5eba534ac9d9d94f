/*
 * Reads the ticket type and comments from an event-task response and opens the fragment's
 * collect-done dialog for the stored list position. A missing ticket type is passed as -1. A
 * missing task is passed as -1 with null comments. A nonzero code only shows the server message.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventTask;

public class BasicInfoTicketTypeSubscriber extends BaseSubscriber<BaseResponse<EventTask>> {
    public final BasicInfoCollectionFragmentNew fragment;
    /**
     * The index of the collected item, passed unchanged to the dialog.
     */
    public final int position;

    public BasicInfoTicketTypeSubscriber(BasicInfoCollectionFragmentNew fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(BaseResponse<EventTask> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        if (response.getCode() != 0) {
            BasicInfoCollectionFragmentNew.showCollectDoneDialogFor(fragment, position, -1, null);
            return;
        }
        if (response.getData() != null) {
            Integer ticketType = response.getData().getTicketType();
            // A null Integer would throw when unboxed to the int parameter, so null is mapped to
            // -1 instead.
            if (ticketType != null) {
                BasicInfoCollectionFragmentNew.showCollectDoneDialogFor(fragment, position, ticketType, response.getData().getComments());
            } else {
                BasicInfoCollectionFragmentNew.showCollectDoneDialogFor(fragment, position, -1, response.getData().getComments());
            }
        } else {
            BasicInfoCollectionFragmentNew.showCollectDoneDialogFor(fragment, position, -1, null);
        }
    }
}
