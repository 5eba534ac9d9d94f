/*
 * A standard-address form. initData reads the address id and coordinates from the bundle stored
 * under "bundle" in the host activity's intent, and asks the server for that collected address.
 * AddressFillSubscriber receives the reply, with this fragment and the host activity. The address
 * text opens ChooseStandardAddressActivity with the stored latitude and longitude only while
 * canChooseAddress is true, and showAddress underlines the text in that mode.
 */
package com.zenrira.bririlia.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.callback.AddressFillSubscriber;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;
import com.zenrira.bririlia.model.LatitudeAndLongitudeGridInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewStandardAddressFragment extends BaseFragment {
    public TextView titleText, subtitleText, hintText, tipText, addressText;
    public EditText detailInput, houseNumberInput, roomInput, floorInput;
    public String communityName, townName, cityName;
    public String buildingName = "";
    public String villageName = "";
    public String streetName, defaultRegion = "广东省佛山市";
    public String addressId, longitude, latitude;
    public LatitudeAndLongitudeGridInfoBean gridInfo;
    /**
     * False by default. While false, taps on the address text are ignored and showAddress sets the
     * text without an underline.
     */
    public boolean canChooseAddress;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mark_address_layout;
    }

    @Override
    public void initParams() {
        titleText = (TextView) findView(R.id.mark_title_text);
        subtitleText = (TextView) findView(R.id.mark_sub_title_text);
        detailInput = (EditText) findView(R.id.fill_in_detailed_address);
        houseNumberInput = (EditText) findView(R.id.fill_in_doorplate_number);
        hintText = (TextView) findView(R.id.tv2);
        tipText = (TextView) findView(R.id.hource_type_tv);
        addressText = (TextView) findView(R.id.tv4);
        floorInput = (EditText) findView(R.id.fill_in_floor);
        roomInput = (EditText) findView(R.id.fill_in_room);
    }

    @Override
    public void initListener() {
        addressText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv4 && canChooseAddress) {
            Bundle bundle = new Bundle();
            bundle.putString("lat", latitude);
            bundle.putString("lng", longitude);
            startActivityWithBundle(getHostActivity(), ChooseStandardAddressActivity.class, bundle);
        }
    }

    @Override
    public void initData() {
        // If the intent has no "bundle", addressId stays null and the search request is still sent
        // with null.
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            addressId = bundle.getString("id");
            longitude = bundle.getString("ADDRESS_LONGITUDE");
            latitude = bundle.getString("ADDRESS_LATITUDE");
            bundle.getString("guid");
            bundle.getString("grid_id");
        }
        apiService.searchCollectAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressFillSubscriber(this, getHostActivity()));
    }

    public final void showAddress(String showAddress) {
        if (canChooseAddress) {
            // The address is placed inside HTML underline tags and parsed with Html.fromHtml, so
            // any markup characters inside showAddress are read as HTML too.
            addressText.setText(Html.fromHtml("<u>"+showAddress+"</u>"));
        }else {
            addressText.setText(showAddress);
        }
    }

}
