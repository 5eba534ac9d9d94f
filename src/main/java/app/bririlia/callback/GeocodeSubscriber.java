/*
 * Fills the task-assignment activity's selected address from a geocoding response and shows it in
 * the address input. Error codes, null data and a null result are all ignored with no toast.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.TaskAssignedActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.model.TdtSearchAddress;

public class GeocodeSubscriber extends BaseSubscriber {
    public final TaskAssignedActivity taskAssignedActivity;

    public GeocodeSubscriber(TaskAssignedActivity activity){
        this.taskAssignedActivity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        boolean isError =  response.getCode() != 0;

        if(!isError){
            TdtGeocodeAddress data = (TdtGeocodeAddress) response.getData();
            if(data != null){
                TdtGeocodeAddress.ResultBean result = data.getResult();
                if(result != null){
                    // Creates the address holder on first use; an existing one is updated in place
                    // and keeps its other fields.
                    if (taskAssignedActivity.selectedAddress == null) {
                        taskAssignedActivity.selectedAddress = new TdtSearchAddress();
                    }

                    taskAssignedActivity.selectedAddress.setAddress(result.getFormatted_address());
                    TdtGeocodeAddress.ResultBean.LocationBean location = result.getLocation();
                    // Stored as "lon,lat", longitude first: lon 116.4 and lat 39.9 give
                    // "116.4,39.9". The result must carry a location here.
                    taskAssignedActivity.selectedAddress.setLonlat(location.getLon() + "," + location.getLat());
                    taskAssignedActivity.addressInput.setText(taskAssignedActivity.selectedAddress.getAddress());
                }
            }
        }
    }

}
