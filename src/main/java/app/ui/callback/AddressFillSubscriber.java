/*
 * Handles the reply to a standard-address lookup and fills the address form from it. On success it
 * writes the returned street, room, building name, building number and coordinates into the
 * fragment's public fields and inputs, and shows the coordinates in degree-minute-second form. It
 * then sends a second request for grid information using those coordinates, and GridInfoSubscriber
 * handles that reply on the main thread. Any non-zero code only shows the server message as a
 * toast.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.NewStandardAddressFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ReportAddressBean;

import app.util.AppUtils;
import app.util.DateUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 标准地址自动填充订阅处理类
 */
public class AddressFillSubscriber extends BaseSubscriber {
    /**
     * The fragment whose inputs and fields this callback writes directly; it is also where the
     * follow-up grid request gets its API service and host activity.
     */
    public final NewStandardAddressFragment fragment;

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        // Only code 0 counts as success; any other value takes the toast branch.
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            ReportAddressBean dataBean = (ReportAddressBean)baseResp.getData();
            fragment.detailInput.setText(AppUtils.nullToEmpty(dataBean.getStreet()));

            // The bean getters map onto the inputs as written here: room into houseNumberInput,
            // building name into roomInput, building number into floorInput.
            fragment.houseNumberInput.setText(AppUtils.nullToEmpty(dataBean.getRoom()));
            fragment.roomInput.setText(AppUtils.nullToEmpty(dataBean.getBuildingname()));
            fragment.floorInput.setText(AppUtils.nullToEmpty(dataBean.getBuildingNum()));

            // X is stored as latitude and Y as longitude; the display below and the grid request
            // both read these fields as set here.
            fragment.latitude = dataBean.getX();
            fragment.longitude = dataBean.getY();

            // canChooseAddress becomes true only when both values have text. With one value, only
            // that one is shown: for example, longitude "120.5" and an empty latitude shows just
            // the formatted longitude. Text that is not a number makes Double.parseDouble throw.
            if (AppUtils.hasText(fragment.longitude)) {
                if (AppUtils.hasText(fragment.latitude)) {
                    fragment.canChooseAddress = true;
                    fragment.showAddress(
                            DateUtils.formatDms(Double.parseDouble(fragment.longitude)) + " " + DateUtils.formatDms(Double.parseDouble(fragment.latitude))
                    );
                } else {
                    fragment.showAddress(DateUtils.formatDms(Double.parseDouble(fragment.longitude)));
                }
            } else if (AppUtils.hasText(fragment.latitude)) {
                fragment.showAddress(DateUtils.formatDms(Double.parseDouble(fragment.latitude)));
            }
            // The grid request is sent whether or not coordinates were returned, carrying whatever
            // the two fields now hold.
            Map<String, Object> params = new HashMap<>();
            params.put("gbLongitude", fragment.longitude);
            params.put("gbLatitude", fragment.latitude);

            // The request runs on the IO scheduler and is observed on the main thread, because
            // GridInfoSubscriber writes to views.
            fragment.apiService
                    .getGridInfoByatitudeAndLongitude(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GridInfoSubscriber(fragment, fragment.getHostActivity()));
        } else {
            app.util.AppUtils.showToast(baseResp.getMsg());
        }
    }
    public AddressFillSubscriber(NewStandardAddressFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }
}
