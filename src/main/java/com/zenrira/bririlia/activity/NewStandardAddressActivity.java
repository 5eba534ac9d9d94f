/*
 * Lets the user create, edit or just view a building's standard address. Coordinates come from the
 * launch bundle or from ChooseStandardAddressActivity. Each time they are set, the coordinate text
 * is shown and loadGridInfo asks the server for the grid. The grid fills the region names, the
 * address prefix, the grid code and the community. Text watchers on street, room and building
 * number rebuild the two address previews through refreshAddressDisplay, and street and room edits
 * also start a similar-building query. The save button validates the form and posts a
 * ReportAddressBean. postAddressEvent then reports back over EventBus according to fromPage. Many
 * helpers are static and take the activity as a parameter.
 */
package com.zenrira.bririlia.activity;

import app.util.DateUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.LatitudeAndLongitudeGridInfoBean;
import com.zenrira.bririlia.model.ReportAddressBean;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.view.EditableLinearLayout;

import app.util.AppUtils;

import cn.qqtheme.framework.picker.OptionPicker;

import app.bririlia.callback.NewStandardAddressSubscriber;
import app.bririlia.callback.StandardAddressDeleteSubscriber;
import app.bririlia.callback.StandardAddressDetailSubscriber;
import app.bririlia.callback.AddressSaveSubscriber;
import app.bririlia.callback.AddressSearchSubscriber;
import app.util.StringUtils;
import app.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStandardAddressActivity extends BaseActivity {

    //默认行政区域前缀
    public String defaultRegion = "广东省佛山市";
    /**
     * When the bundle sets this, the incoming coordinates are ignored and fixed ones are used
     * instead.
     */
    public boolean addressTestMode;
    /**
     * When true, editing of the container is turned off, the save text is cleared and no
     * similar-building queries are made.
     */
    public boolean readOnly;

    /**
     * Starts from the bundle, is replaced by the chooser's "id" extra, and is sent with the saved
     * model.
     */
    public String guid;
    /**
     * A non-empty id means an existing record: it drives the title, the detail load, the
     * related-house check, deletion and the id on the saved model.
     */
    public String addressId;
    public String latitude;//纬度
    public String longitude;//经度

    public String cityName;
    public String streetName;
    public String villageName;
    /**
     * Starts empty so that refreshAddressDisplay adds no community line before grid info arrives.
     */
    public String communityName = "";
    /**
     * Set from the grid response or from the community picker, and saved as the model's grid id.
     */
    public String gridCode;
    public View chooseView;
    /**
     * Rebuilt from scratch on every refresh, so earlier street or room text never piles up.
     */
    public String displayAddress;
    public TextView addressView;
    public TextView fullAddressView;
    public EditableLinearLayout containerLayout;

    public TextView regionView;
    public TextView communityView;
    public EditText streetEdit;
    public EditText roomEdit;
    public TextView coordinateView;
    public EditText buildingNumEdit;
    public EditText buildingNameEdit;
    public TextView relHouseButton;

    /**
     * Empty until grid info loads, so until then the preview holds only street and room.
     */
    public String regionPrefix = "";
    /**
     * Chooses which EventBus event postAddressEvent sends, and whether the first similar-building
     * check is skipped (value 4113).
     */
    public int fromPage;
    /**
     * Read only when fromPage is 4113: the first qualifying similar-building check just clears it
     * instead of querying.
     */
    public boolean firstOpen = true;
    /**
     * Null until a grid response succeeds; onClick checks it before opening the community picker.
     */
    public LatitudeAndLongitudeGridInfoBean gridInfo;

    @Override
    public void initViews() {
        containerLayout = (EditableLinearLayout) findView(R.id.ll_container);
        regionView = (TextView) findView(R.id.tv_region);
        communityView = (TextView) findView(R.id.tv_community);
        streetEdit = (EditText) findView(R.id.tv_street);
        roomEdit = (EditText) findView(R.id.tv_room);
        addressView = (TextView) findView(R.id.tv_address);
        fullAddressView = (TextView) findView(R.id.tv_full_address);
        coordinateView = (TextView) findView(R.id.tv_coordinate);
        chooseView = findView(R.id.tv_choose);
        buildingNumEdit = (EditText) findView(R.id.tv_building_num);
        buildingNameEdit = (EditText) findView(R.id.tv_building_name);
        relHouseButton = (TextView) findView(R.id.tv_rel_house);
    }

    @Override
    public void initEvents() {
        rightButton.setText("保存");
        // With no bundle, every field stays null, so the screen falls into add mode with no
        // coordinates.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fromPage = bundle.getInt("from");
            addressId = bundle.getString("id");
            guid = bundle.getString("guid");
            readOnly = bundle.getBoolean("isReadOnly", false);
            addressTestMode = bundle.getBoolean("ADDRESS_TEST");
            // Test mode swaps in fixed coordinates in place of the bundle's ADDRESS_LONGITUDE and
            // ADDRESS_LATITUDE values.
            if (addressTestMode) {
                //测试模式下使用固定坐标
                longitude = "113.082649";
                latitude = "22.995441";
            } else {
                longitude = bundle.getString("ADDRESS_LONGITUDE");
                latitude = bundle.getString("ADDRESS_LATITUDE");
            }
        }

        // Edit mode fetches the saved record through StandardAddressDetailSubscriber. Add mode
        // shows the current coordinates and loads grid info right away.
        if (StringUtils.isNotEmpty(addressId)) {
            titleText.setText("编辑地址");
            apiService.searchCollectAddress(addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StandardAddressDetailSubscriber(this, this));
            if (readOnly) {
                titleText.setText("建筑物信息");
                rightButton.setText("");
                // Read-only mode hides the save action and locks the whole form. The related-house
                // button is shown only for an editable record.
                containerLayout.setEditable(false);
            } else {
                relHouseButton.setVisibility(View.VISIBLE);
            }
        } else {
            titleText.setText("新增地址");
            updateCoordinates();
        }
    }

    @Override
    public void initData() {
        communityView.setOnClickListener(this);
        chooseView.setOnClickListener(this);
        // Asks the server about houses related to this addressId; NewStandardAddressSubscriber
        // handles the reply.
        relHouseButton.setOnClickListener(v -> apiService.checkRelHouse(addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NewStandardAddressSubscriber(NewStandardAddressActivity.this)));

        // Street changes refresh both previews and may query for similar buildings, because the
        // query uses street and room.
        streetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshAddressDisplay(NewStandardAddressActivity.this);
                checkSimilarBuilding(NewStandardAddressActivity.this);
            }
        });
        // Room changes do the same as street changes, since room is the query's other input.
        roomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshAddressDisplay(NewStandardAddressActivity.this);
                checkSimilarBuilding(NewStandardAddressActivity.this);
            }
        });
        // The building number only affects the full-address preview, so its watcher only refreshes
        // the display.
        buildingNumEdit.addTextChangedListener(new AddressTextWatcher());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_standard_address;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_community -> {
                // The picker opens only after grid info with a list of alternatives has loaded;
                // earlier taps do nothing.
                if (gridInfo != null && gridInfo.getOthers() != null) {
                    showCommunityPicker();
                }
            }
            // Request code 0x101 matches the check in onActivityResult, where the chosen
            // coordinates are read back.
            case R.id.tv_choose -> launchActivity(this, ChooseStandardAddressActivity.class, null, 0x101);
        }
    }

    public final void showCommunityPicker() {
        // Turns each grid alternative into an option: code becomes codeId and name becomes
        // codeVal.
        List<EnumTypeBean> optionsPickerData = new ArrayList<>();
        for (LatitudeAndLongitudeGridInfoBean.OthersBean other : gridInfo.getOthers()) {
            EnumTypeBean optionsPickerBean = new EnumTypeBean();
            optionsPickerBean.setCodeId(other.getCode());
            optionsPickerBean.setCodeVal(other.getName());
            optionsPickerData.add(optionsPickerBean);
        }

        OptionPicker<EnumTypeBean> aoPicker = new OptionPicker<>(this, optionsPickerData);
        aoPicker.setDividerColor(getResources().getColor(R.color.color_theme));
        aoPicker.setCancelTextColor(getResources().getColor(R.color.color_theme));
        aoPicker.setSubmitTextColor(getResources().getColor(R.color.color_theme));
        aoPicker.setTextColor(getResources().getColor(R.color.color_theme));
        aoPicker.setTextSize(AppUtils.dp2px(getApplicationContext(), 10.0F));
        // Picking an option overrides both gridCode and communityName, so the saved grid id
        // follows the user's choice.
        aoPicker.setOnItemPickListener((OptionPicker.OnItemPickListener<EnumTypeBean>) (position, bean) -> {
            gridCode = bean.getCodeId();
            communityName = bean.getCodeVal();
            communityView.setText(communityName);
        });
        aoPicker.show();
    }

    public final void updateCoordinates() {
        // Shows "longitude latitude" when both are set, otherwise whichever one is present.
        // Nothing is shown when both are empty, but the grid request is still sent.
        if (StringUtils.isNotEmpty(longitude)) {
            if (StringUtils.isNotEmpty(latitude)) {
                this.setCoordinateText(DateUtils.formatDms(Double.parseDouble(longitude)) + " " + DateUtils.formatDms(Double.parseDouble(latitude)));
            } else {
                this.setCoordinateText(DateUtils.formatDms(Double.parseDouble(longitude)));
            }
        } else if (StringUtils.isNotEmpty(latitude)) {
            this.setCoordinateText(DateUtils.formatDms(Double.parseDouble(latitude)));
        }
        loadGridInfo();
    }

    public final void loadGridInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        // The coordinate strings are sent exactly as held, even when null.
        reqMap.put("gbLongitude", longitude);
        reqMap.put("gbLatitude", latitude);
        apiService.getGridInfoByatitudeAndLongitude(reqMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {
            @Override
            public void handleResponse(Object o) {
                BaseResponse resp = (BaseResponse) o;
                // A non-zero code is an error. Its message is toasted, and the earlier gridInfo
                // and names stay unchanged.
                boolean isError = resp.getCode() != 0;
                if (isError) {
                    AppUtils.showToast(resp.getMsg());
                } else {
                    gridInfo = (LatitudeAndLongitudeGridInfoBean) resp.getData();
                    if (gridInfo != null) {
                        // Nulls become empty strings so the region text and prefix never contain
                        // the word "null".
                        cityName = StringUtils.nullToEmpty(gridInfo.getCityName());
                        streetName = StringUtils.nullToEmpty(gridInfo.getStreetName());
                        villageName = StringUtils.nullToEmpty(gridInfo.getVillageName());
                        communityName = StringUtils.nullToEmpty(gridInfo.getName());
                        // The region line reads "city-street-village". The prefix joins
                        // defaultRegion and the same three names with no separators.
                        regionView.setText(getCityName(NewStandardAddressActivity.this) + "-" + getStreetName(NewStandardAddressActivity.this) + "-" + getVillageName(NewStandardAddressActivity.this));
                        regionPrefix = defaultRegion + getCityName(NewStandardAddressActivity.this) + getStreetName(NewStandardAddressActivity.this) + getVillageName(NewStandardAddressActivity.this);
                        // Refreshing here puts the new prefix into the previews straight away.
                        refreshAddressDisplay(NewStandardAddressActivity.this);
                        gridCode = gridInfo.getCode();
                        communityName = gridInfo.getName();
                        // If the grid names a community, it is shown. If not and alternatives
                        // exist, the picker opens by itself so the user must choose one.
                        if (StringUtils.isNotEmpty(getCommunityName(NewStandardAddressActivity.this))) {
                            communityView.setText(getCommunityName(NewStandardAddressActivity.this));
                        } else if (gridInfo.getOthers() != null && gridInfo.getOthers().size() > 0) {
                            showCommunityPicker();
                        }
                    }
                }
            }
        });
    }

    public static void checkSimilarBuilding(NewStandardAddressActivity activity) {
        // Reads the raw field text. Both fields must be non-empty, and each keystroke that meets
        // this sends a new request.
        String room = activity.roomEdit.getText().toString();
        String street = activity.streetEdit.getText().toString();
        if (StringUtils.isNotEmpty(room) && StringUtils.isNotEmpty(street) && !activity.readOnly) {
            // With fromPage 4113, the first time both fields are filled only clears firstOpen, and
            // later edits query. Example: when a loaded record fills street, then room, the room
            // fill is skipped.
            if (activity.fromPage != 4113) {
                activity.apiService.getSimilarBuilding(room, street).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddressSearchSubscriber(activity));
            } else {
                if (activity.firstOpen) {
                    activity.firstOpen = false;
                } else {
                    activity.apiService.getSimilarBuilding(room, street).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddressSearchSubscriber(activity));
                }
            }
        }
    }

    public static void notifySimilarAddress(NewStandardAddressActivity activity, String address) {
        activity.showSimilarAddressDialog(address);
    }

    public final void showSimilarAddressDialog(String address) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.title = "存在疑似重复的地址";
        // The message is HTML, and the similar address is wrapped in a coloured font tag. The
        // continue button has an empty listener, so the dialog only informs and then closes.
        builder.message = Html.fromHtml("当前系统存在疑似相同地址的建筑物，请确认后在做新增操作。疑似相同的地址如下：" + "<" + "font color='#00007931'>" + address + "</font>");
        builder.messageSize = 13;
        builder.positiveText = "继续操作";
        builder.positiveListener = (dialog, which) -> {
        };
        builder.build().show();
    }

    public static void refreshAddressDisplay(NewStandardAddressActivity activity) {
        // Example: prefix "P", street "S", room "R", community "C" and number "N" give addressView
        // "PSR\nC" and fullAddressView "PSR\nN"; empty parts are left out.
        activity.displayAddress = activity.regionPrefix;
        String street = AppUtils.getText(activity.streetEdit);
        if (StringUtils.isNotEmpty(street)) {
            activity.displayAddress += street;
        }
        String room = AppUtils.getText(activity.roomEdit);
        if (StringUtils.isNotEmpty(room)) {
            activity.displayAddress += room;
        }
        if (StringUtils.isNotEmpty(activity.communityName)) {
            activity.addressView.setText(String.format("%s\n%s", activity.displayAddress, activity.communityName));
        } else {
            activity.addressView.setText(activity.displayAddress);
        }
        String nuPlate = AppUtils.getText(activity.buildingNumEdit);
        if (StringUtils.isNotEmpty(nuPlate)) {
            activity.fullAddressView.setText(String.format("%s\n%s", activity.displayAddress, nuPlate));
        } else {
            activity.fullAddressView.setText(activity.displayAddress);
        }
    }

    @Override
    public void onRightClick() {
        //1.验证
        boolean check = true;

        // Checks run in order and only the first failure is toasted. Room and building number are
        // optional.
        if (regionView.getText().toString().isEmpty()) {
            AppUtils.showToast("区/街道/社区获取失败，请重新选择位置");
            check = false;
        } else if (communityView.getText().toString().isEmpty()) {
            AppUtils.showToast("区/街道/社区获取失败，请重新选择");
            check = false;
        } else if (streetEdit.getText().toString().isEmpty()) {
            AppUtils.showToast("请输入道路信息");
            check = false;
        } else if (coordinateView.getText().toString().isEmpty()) {
            AppUtils.showToast("经纬度获取失败，请重新选择位置");
            check = false;
        } else if (buildingNameEdit.getText().toString().isEmpty()) {
            AppUtils.showToast("请输入建筑物名称");
            check = false;
        }
        if (check) {
            ReportAddressBean model = new ReportAddressBean();
            // The id is set only when editing, so a new address goes out with no id.
            if (StringUtils.isNotEmpty(addressId)) {
                model.setId(addressId);
            }
            model.setGridId(gridCode);
            model.setStreet(streetEdit.getText().toString());
            model.setRoom(roomEdit.getText().toString());
            // Newlines are removed from the full preview, so "PSR\nN" is saved as "PSRN".
            model.setAddress(fullAddressView.getText().toString().replaceAll("\n", ""));
            model.setBuildingname(buildingNameEdit.getText().toString());
            model.setBuildingNum(buildingNumEdit.getText().toString());
            // X carries the longitude and Y the latitude, both as the strings held in the fields.
            model.setX(longitude);
            model.setY(latitude);
            model.setGuid(guid);
            // Logs the request body at verbose level before it is sent.
            timber.log.Timber.v(model.toJSON());
            // 请求服务器，保存地址
            apiService.saveCollectAddress(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddressSaveSubscriber(this, this, true, model));
        }
    }

    public static void postAddressEvent(NewStandardAddressActivity mActivity, TdtSearchAddress bean) {
        // 4113 and 4114 post the BACK event, and 4115 and 4116 post the JUMP event; either way the
        // screen closes. Any other value posts nothing and the screen stays open.
        switch (mActivity.fromPage) {
            case 4113, 4114 -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_COLLECT_SAVE_ADDRESS_BACK", bean));
                mActivity.finish();
            }
            case 4115, 4116 -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_COLLECT_SAVE_ADDRESS_JUMP", bean));
                mActivity.finish();
            }
        }
    }

    /**
     * Watches only the building number and rebuilds the previews, with no similar-building query.
     */
    public class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshAddressDisplay(NewStandardAddressActivity.this);
        }
    }

    public static String getCityName(NewStandardAddressActivity activity) {
        return activity.cityName;
    }

    public static String getStreetName(NewStandardAddressActivity activity) {
        return activity.streetName;
    }

    /**
     * Stores the name on the activity and returns the same value.
     */
    public static String setCommunityName(NewStandardAddressActivity activity, String communityName) {
        activity.communityName = communityName;
        return communityName;
    }

    public static String getVillageName(NewStandardAddressActivity activity) {
        return activity.villageName;
    }

    public static String getCommunityName(NewStandardAddressActivity activity) {
        return activity.communityName;
    }

    public static EditText getStreetEdit(NewStandardAddressActivity activity) {
        return activity.streetEdit;
    }

    public static EditText getRoomEdit(NewStandardAddressActivity activity) {
        return activity.roomEdit;
    }

    public final void setCoordinateText(String str) {
        // Wraps the text in an underline tag and shows it as HTML.
        coordinateView.setText(Html.fromHtml("<u>" + str + "</u>"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 0x101 that carries data is used.
        if (resultCode == RESULT_OK && requestCode == 0x101 && data != null) {
            // Missing extras default to 0, and String.valueOf never returns an empty string. So
            // after a result both coordinates count as present, and the combined text is always
            // shown.
            double lng = data.getDoubleExtra("data", 0);
            double lat = data.getDoubleExtra("content", 0);
            // The chooser's id replaces guid, and becomes null if the extra is missing.
            String guid = data.getStringExtra("id");
            longitude = String.valueOf(lng);
            latitude = String.valueOf(lat);
            this.guid = guid;

            if (StringUtils.isNotEmpty(longitude)) {
                if (StringUtils.isNotEmpty(latitude)) {
                    this.setCoordinateText(DateUtils.formatDms(Double.parseDouble(longitude)) + " " + DateUtils.formatDms(Double.parseDouble(latitude)));
                } else {
                    this.setCoordinateText(DateUtils.formatDms(Double.parseDouble(longitude)));
                }
            } else if (StringUtils.isNotEmpty(latitude)) {
                this.setCoordinateText(DateUtils.formatDms(Double.parseDouble(latitude)));
            }

            timber.log.Timber.d(",\tlongitude=%s,\tlatitude=%s,\tguid=%s", longitude, latitude, guid);
            // New coordinates mean a new grid, so region, prefix, community and grid code are
            // loaded again.
            loadGridInfo();
        }
    }

    public static void removeBuilding(NewStandardAddressActivity mActivity) {
        // Deletes the record named by addressId; StandardAddressDeleteSubscriber handles the
        // reply.
        mActivity.apiService.deleteBuilding(mActivity.addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StandardAddressDeleteSubscriber(mActivity));
    }
}
