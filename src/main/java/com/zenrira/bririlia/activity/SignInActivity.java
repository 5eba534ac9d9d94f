/*
 * Clock-in screen. It shows the user's name, avatar and role, today's clock-in and clock-out times
 * from getSignInTime, and the current address. Once location permission is granted, the position
 * is reverse-geocoded through TdtGeocoder. A SignInSubscriber hands the result to
 * showGeocodeResult, which stores it in geocodeResult. Tapping the sign area sends signIn or
 * signOut, depending on whether a clock-in time exists, with parameters from buildSignParams.
 */
package com.zenrira.bririlia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.SignTime;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.model.User;

import app.bririlia.callback.SignInSubscriber;
import app.bririlia.callback.SignInSubscriber2;
import app.bririlia.callback.SignInMessageSubscriber;
import app.util.AppUtils;
import app.listener.ValueHolder;
import app.util.CommonUtils;
import app.location2.LocationHelper;
import app.location2.TdtGeocoder;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignInActivity extends BaseActivity {
    public LinearLayout signLayout;
    public TextView statusText;
    public TextView clockInText;
    public TextView clockOutText;
    public TextView nameText;
    public ImageView avatarImage;
    public TextView roleText;
    public SignTime signTime;
    public TextView addressText;
    public TextView refreshButton;

    /**
     * Runs after permission is granted and on each refresh tap. With no current position, it only
     * shows a hint asking the user to refresh.
     */
    public final void requestLocation(){
        currentPoint = getBaseApplication().getCurrentPosition();
        if(currentPoint != null){
            TdtGeocoder.getInstance().reverseGeocode(getBaseApplication().getCurrentPosition(), apiService, new SignInSubscriber(this));
        }else{
            addressText.setHint("无法获取位置信息，请刷新重新获取");
        }
    }

    public TdtGeocodeAddress geocodeResult;
    public Point currentPoint;

    /**
     * Prefers the geocoded address and coordinates. Otherwise it sends the address view's text
     * plus the raw point, with Y as latitude and X as longitude. With no point at all, only the
     * address key is present. Numbers are sent as strings.
     */
    public final Map<String, String> buildSignParams(){
        Map map = new HashMap(3);
        if(geocodeResult != null && geocodeResult.getResult() != null && geocodeResult.getResult().getLocation() != null){
            TdtGeocodeAddress.ResultBean resultBean = geocodeResult.getResult();
            if (resultBean != null) {
                map.put("address", resultBean.getFormatted_address());
                map.put("gbLatitude", "" + resultBean.getLocation().getLat());
                map.put("gbLongitude", "" + resultBean.getLocation().getLon());
            }
        }else{
            map.put("address", AppUtils.getText(addressText));
            currentPoint = getBaseApplication().getCurrentPosition();
            if(currentPoint != null){
                map.put("gbLatitude", "" + currentPoint.getY());
                map.put("gbLongitude", "" + currentPoint.getX());
            }
        }
        return map;
    }

    public final void loadSignTime(){
        apiService.getSignInTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SignTime>>(){
                    @Override
                    public void handleResponse(BaseResponse<SignTime> response) {
                        // Code 0 means success. Any other code hides the sign area, so the user
                        // cannot clock in or out.
                        boolean isFailed = response.getCode() == 0? false : true;
                        if(isFailed) {
                            AppUtils.showToast("获取打卡信息失败, 暂时无法进行打卡操作");
                            signLayout.setVisibility(View.GONE);
                        }else{
                            signLayout.setVisibility(View.VISIBLE);
                            signTime = response.getData();
                            if(signTime != null){
                                String cliIn = signTime.getClockIn();
                                String cliOut = signTime.getClockOut();
                                // With no clock-in yet, both times show dashes and the status
                                // reads "上班". With a clock-in but no clock-out, it reads "下班".
                                // When both exist, the status text is left as it was.
                                if(TextUtils.isEmpty(cliIn)){
                                    clockInText.setText("--");
                                    clockOutText.setText("--");
                                    statusText.setText("上班");
                                }else{
                                    // A value with a date and a time separated by a space shows
                                    // only the part after the first space. A value with no space
                                    // is shown whole.
                                    String clockInTimes[] = cliIn.split(" ");
                                    if(clockInTimes.length > 1){
                                        clockInText.setText(clockInTimes[1]);
                                    }else{
                                        clockInText.setText(cliIn);
                                    }
                                    if(TextUtils.isEmpty(cliOut)){
                                        clockOutText.setText("--");
                                        statusText.setText("下班");
                                    }else{
                                        String clockOutTimes[] = cliOut.split(" ");
                                        if(clockOutTimes.length > 1){
                                            clockOutText.setText(clockOutTimes[1]);
                                        }else{
                                            clockOutText.setText(cliOut);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public void refreshAddress() {
        if(addressText != null){
            Point point = getBaseApplication().getCurrentPosition();
            if(point != null){
                // Looks up the address locally through LocationHelper. An empty result leaves the
                // current text in place.
                String address = LocationHelper.getInstance(getApplicationContext()).getAddress(point.getY(), point.getX());
                if(!TextUtils.isEmpty(address)){
                    addressText.setText(address);
                }
            }
        }

    }

    public final void showGeocodeResult(TdtGeocodeAddress response) {
        // A missing response or result only shows a toast. Any earlier geocodeResult is kept.
        if(response == null || response.getResult() == null){
            AppUtils.showToast("获取位置失败，请刷新重试");
        }else{
            geocodeResult = response;
            if(addressText != null){
                addressText.setText(geocodeResult.getResult().getFormatted_address());
            }
        }
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.traffic_sign_in);
        // A User must be stored under "userRes"; if it is null, the next line throws.
        User user = prefs.get("userRes", User.class, null);
        nameText.setText(user.getRealName());
        String signature = prefs.getString("AVATAR_SIFNATURE");
        // Without a stored signature, the current time is used as the image timestamp. A stored
        // value must be numeric or parseLong throws.
        if(TextUtils.isEmpty(signature)){
            signature = String.valueOf(System.currentTimeMillis());
        }
        CommonUtils.loadImageWithTimestamp(this, user.getPhotoPath(), avatarImage, Long.parseLong(signature));
        RoleInfo roleInfo = prefs.get("ROLE_INFO", RoleInfo.class, null);
        // The role is looked up by the user's current role code. If no role is found, the role
        // text stays unchanged.
        LoginRole role = roleInfo == null ? null : roleInfo.getCurrentRole(user.getCurrentUseRoleCode());
        if(role != null) {
            roleText.setText(CommonUtils.nullToEmpty(role.getRolePostName()));
        }
        ValueHolder holder = new ValueHolder() {
            @Override
            public void clearValue() {
                requestLocation();
            }
        };
        // requestLocation runs only through the holder once permission is handled. The sign times
        // are loaded regardless.
        requestPermissionGroup804(holder);
        loadSignTime();
    }

    @Override
    public void initData() {
        signLayout.setOnClickListener(view -> {
            // If a clock-in time exists, the tap sends signOut; if not, or if the times never
            // loaded, it sends signIn. Each uses its own subscriber.
            if(signTime != null && !TextUtils.isEmpty(signTime.getClockIn())){
                apiService.signOut(buildSignParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SignInSubscriber2(this));
            }else{
                apiService.signIn(buildSignParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SignInMessageSubscriber(this));
            }
        });
        // Refreshing repeats the geocoded lookup rather than the local LocationHelper lookup.
        refreshButton.setOnClickListener((v) -> requestLocation());
    }

    @Override
    public void initViews() {
        clockInText = findView(R.id.clockInText);
        clockOutText = findView(R.id.clockOutText);
        nameText = findView(R.id.nameText);
        roleText = findView(R.id.roleText);
        signLayout = findView(R.id.signLayout);
        addressText = findViewById(R.id.addressText);
        refreshButton = findViewById(R.id.refreshButton);
        avatarImage = findView(R.id.avatarImage);
        statusText = findView(R.id.statusText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign0;
    }

    @Override
    public void onClick(View view) {

    }
}
