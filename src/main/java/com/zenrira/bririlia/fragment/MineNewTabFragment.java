/*
 * A profile tab that shows the user cached in preferences, a four-column menu grid built from a
 * bundled JSON asset, and three counters fetched from the server. initParams binds the views, and
 * initData then uses them, so binding must come first. initData fills the texts, builds the grid
 * adapter over menuItems and starts the counters. onResume reloads the counters and queries the
 * user's points. Grid taps go through onItemClick, which chooses a screen by the item's display
 * name. An avatar picked from the gallery returns through onActivityResult and is uploaded with an
 * UploadAvatarSubscriber.
 */
package com.zenrira.bririlia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.callback.IntegralPointSubscriber;
import app.ui.callback.MineActionHandler;
import app.ui.callback.MineObjectTypeToken;
import app.ui.callback.UploadAvatarSubscriber;
import app.util.AppUtils;
import app.util.HomeMenuRouter;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.CollectHistoryListActivity;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.FeedbackActivity;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.InventoryActivity;
import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.activity.TemporaryBoxActivity;
import com.zenrira.bririlia.adapter.ObjectClassificationOldAdapter;
import com.zenrira.bririlia.college.ui.activity.MyFavouriteActivity;
import com.zenrira.bririlia.college.ui.activity.MyHistoryActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.ObjectClassificationBean;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class MineNewTabFragment extends BaseFragment  {
    public ImageView avatarImage;
    public TextView realNameText, postText, orgText,detailText,departmentLabel;
    public LinearLayout favoriteLayout;
    public LinearLayout historyLayout;
    public LinearLayout tmpBoxLayout;
    public ImageView settingsIcon;
    public TextView favoriteCountText, historyCountText, tmpBoxCountText;
    public View professionalHintView;
    public TextView phoneText;
    public SelfRecyclerView menuList;
    public ObjectClassificationOldAdapter menuAdapter;
    /**
     * Handed to the adapter while still empty, then filled from the asset in initData before
     * notifyDataSetChanged. onItemClick reads the tapped entry from this list by position.
     */
    public final List<ObjectClassificationBean> menuItems = new ArrayList<>();
    /**
     * Stays null when no user is cached under "userRes". In that case initData skips all view
     * setup and no menu items are loaded, and onResume skips the points query.
     */
    public User user;
    public HomeMenuRouter reportDialog;

    /**
     * Parsed with Long.parseLong in initData, so a stored value must be a decimal long. When
     * nothing is stored, the current time in milliseconds is used for this load only and is not
     * saved back.
     */
    public String avatarSignature;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new_fragment_layout;
    }

    @Override
    public void initParams() {
        avatarImage = (ImageView) findView(R.id.image_avatar);
        settingsIcon = (ImageView) findView(R.id.img_setting);
        realNameText = (TextView) findView(R.id.mine_realname);
        postText = (TextView) findView(R.id.mine_duty);
        orgText = (TextView) findView(R.id.mine_organization);
        detailText = (TextView) findView(R.id.mine_detail_info);
        departmentLabel = (TextView) findView(R.id.department_label);
        phoneText = (TextView) findView(R.id.mine_mobile_phone);
        favoriteLayout = (LinearLayout) findView(R.id.collect_frame_layout);
        historyLayout = (LinearLayout) findView(R.id.browse_frame_layout);
        tmpBoxLayout = (LinearLayout) findView(R.id.temck_box_frame_layout);
        favoriteCountText = (TextView) findView(R.id.collect_count);
        historyCountText = (TextView) findView(R.id.browse_count);
        tmpBoxCountText = (TextView) findView(R.id.tmp_million);
        professionalHintView = findView(R.id.ll_click_detail_show_1);
        menuList = (SelfRecyclerView) findView(R.id.mine_menu_list_view);
    }

    @Override
    public void initListener() {
        avatarImage.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        tmpBoxLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        user = preferences.getWithDefault("userRes", User.class, null);

        if (user != null) {
            // The avatar is loaded with this value as its timestamp, so a changed stored value
            // gives a different timestamp for the same photo path.
            avatarSignature = preferences.getString("AVATAR_SIFNATURE");
            if(TextUtils.isEmpty(avatarSignature)) {
                avatarSignature = String.valueOf(System.currentTimeMillis());
            }
            AppUtils.loadImageWithTimestamp(getContext(), user.getPhotoPath(),
                    avatarImage,Long.parseLong(avatarSignature));

            realNameText.setText(user.getRealName());
            phoneText.setText(AppUtils.nullToEmpty(user.getWorkPhone()));
            String currentCode = user.getCurrentUseRoleCode();
            RoleInfo roleRes = preferences.getWithDefault("ROLE_INFO", RoleInfo.class, null);
            // When no RoleInfo is cached, or the lookup by the current role code returns null, the
            // post and organisation texts keep their layout defaults.
            LoginRole currentRole = roleRes == null ? null : roleRes.getCurrentRole(currentCode);
            if (null != currentRole) {
                postText.setText(AppUtils.nullToEmpty(currentRole.getRolePostName()));
                orgText.setText( AppUtils.nullToEmpty(currentRole.getFirstOrgName()));
            }
            // Four columns, with a 15dp gap converted to pixels for the spacing decoration.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            menuList.setLayoutManager(layoutManager);
            menuList.addItemDecoration(new GridSpacingItemDecoration(
                    layoutManager.getSpanCount(), AppUtils.dipToPxSystem(15), true));
            menuAdapter = new ObjectClassificationOldAdapter(getContext(), menuItems, 2);
            menuAdapter.setTextBold(false);
            menuAdapter.setItemClickListener(this::onItemClick);
            menuList.setAdapter(menuAdapter);
            // Professional users get MineTabMenuPro.json and everyone else gets MineTabMenu.json;
            // the parsed list decides which entries onItemClick can receive.
            String assetName = user.isProfessional() ? "MineTabMenuPro.json" : "MineTabMenu.json";
            String content = CommonUtils.readAsset(assetName, getHostActivity().getApplicationContext());
            List<ObjectClassificationBean> beans =
                    new Gson().fromJson(content, new MineObjectTypeToken(this).getType());
            menuItems.addAll(beans);
            menuAdapter.notifyDataSetChanged();
            // Counters load here and again in every onResume.
            loadCounts();
            // Professional users only get a changed department label. Other users also get the
            // hint view and the temporary-box counter's parent container made visible.
            if (user.isProfessional()){
                departmentLabel.setText("所属部门：");
            }else {
                professionalHintView.setVisibility(View.VISIBLE);
                ((View) tmpBoxCountText.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only request code 11 combined with result code 1004 is handled. The selected images
        // arrive as an ArrayList of ImageItem under "extra_result_items", and only the first one's
        // path is used.
        if (resultCode == 1004 && requestCode == 11) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String path = images.get(0).path;
            MultipartBody.Part body = CommonUtils.buildPart(getHostActivity(), path);
            // buildPart can return null for the chosen path, and then nothing is uploaded.
            if (null != body) {
                apiService.upload(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UploadAvatarSubscriber(MineNewTabFragment.this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar tap does not open the picker directly. It asks the base activity for a
        // permission group and hands MineActionHandler the follow-up.
        if (id == R.id.image_avatar) {
            getBaseActivity().requestPermissionGroup801(new MineActionHandler(this));
        } else if (id == R.id.temck_box_frame_layout) {
            startActivity2(getHostActivity(), TemporaryBoxActivity.class);
        } else if (id == R.id.img_setting) {
            startActivity2(getHostActivity(), SettingsActivity.class);
        } else if (id == R.id.collect_frame_layout) {
            // The favourite and history screens both receive the server address and the stored
            // "token".
            MyFavouriteActivity.toMe(getContext(),Urls.getServerAddress(), preferences.getString("token"));
        } else if (id == R.id.browse_frame_layout) {
            MyHistoryActivity.toMe(getContext(), Urls.getServerAddress(), preferences.getString("token"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters reload even when user is null, because this call comes before the null check;
        // only the points query needs the user's dutyType and pid.
        loadCounts();
        if (user == null) {
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("dutyType",user.getDutyType());
        map.put("userId",user.getPid());
        apiService.queryUserPoint(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new IntegralPointSubscriber(MineNewTabFragment.this));
    }

    /**
     * Sends three independent requests, and each one writes only its own TextView on the main
     * thread, so it does not matter which answers first. A non-zero code or null data leaves that
     * counter's text unchanged.
     */
    public final void loadCounts() {
        apiService.getFavoriteCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse res = (BaseResponse) o;
                        if (res.getCode() != 0) {
                            return;
                        }
                        Map map = (Map) res.getData();
                        if (null != map) {
                            Integer collectTotal = (Integer) map.get("favoriteTotalNum");
                            favoriteCountText.setText(CommonUtils.formatCount(collectTotal));
                        }
                    }
                });
        apiService.getHistoryCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse res = (BaseResponse) o;
                        if (res.getCode() != 0) {
                            return;
                        }
                        Map map = (Map) res.getData();
                        if (null != map) {
                            Integer historyTotal = (Integer) map.get("historyTotalNum");
                            historyCountText.setText(CommonUtils.formatCount(historyTotal));
                        }
                    }
                });
        apiService.getTmpBoxCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse res = (BaseResponse) o;
                        if (res.getCode() != 0) {
                            return;
                        }
                        Map map = (Map) res.getData();
                        if (null != map) {
                            Integer collectTempCount = (Integer) map.get("collectTempCount");
                            Integer inspectTempCount = (Integer) map.get("inspectTempCount");
                            Integer taskTempCount = (Integer) map.get("taskTempCount");

                            // Any missing count is treated as 0 so the sum below cannot unbox
                            // null.
                            if (collectTempCount == null) collectTempCount = 0;
                            if (inspectTempCount == null) inspectTempCount = 0;
                            if (taskTempCount == null) taskTempCount = 0;

                            // The digital count is added only for users where isSolveRoManagement
                            // is true. Example: collect 2, inspect 1, task missing (0) and digital
                            // 4 shows "7" for such a user and "3" for anyone else.
                            if (user != null && user.isSolveRoManagement()){
                                Integer digitalTempCount = (Integer) map.get("digitalTempCount");

                                if (digitalTempCount == null) digitalTempCount = 0;
                                tmpBoxCountText.setText(String.valueOf(collectTempCount+inspectTempCount+taskTempCount+digitalTempCount));
                            }else {
                                tmpBoxCountText.setText(String.valueOf(collectTempCount+inspectTempCount+taskTempCount));
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches on the item's display name, so names in the JSON assets must match these case
     * labels exactly; an unmatched name does nothing. Items flagged unClick are ignored before the
     * name is read.
     */
    public final void onItemClick(int position) {
        ObjectClassificationBean bean = menuItems.get(position);
        if (bean.isUnClick()) return;
        String name = bean.getName();
        switch (name) {
            case "兼职上报":
            case "兼职上报审核":
            case "上报审核":
                // One HomeMenuRouter is created on first use and reused by all three report
                // entries, which pass their own name to navigate.
                if (reportDialog == null) {
                    reportDialog = new HomeMenuRouter(getBaseActivity());
                }
                reportDialog.navigate(name);
                break;
            case "通知通告":
                Bundle bundle = new Bundle();
                bundle.putInt("PAGE", 1);
                startActivityWithBundle(getHostActivity(), MultiListActivity.class, bundle);
                break;
            case "事项清单":
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("canAdd", true);
                bundle1.putInt("from", 1);
                startActivityWithBundle(getHostActivity(), InventoryActivity.class, bundle1);
                break;
            case "采集记录":
                startActivity2(getHostActivity(), CollectHistoryListActivity.class);
                break;
            case "巡查记录":
                // Writes "patrolList" under "AGAIN_PATROL" in preferences before opening the pager
                // screen with from = 544.
                preferences.put("AGAIN_PATROL", "patrolList");
                Bundle bundle2 = new Bundle();
                bundle2.putInt("from", 544);
                startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle2);
                break;
            case "上报记录":
                startActivity2(getHostActivity(), EventReportHistoryListActivity.class);
                break;
            case "我要吐槽":
                startActivity2(getHostActivity(), FeedbackActivity.class);
                break;
            case "帮助中心":
                startActivity2(getHostActivity(), HelpCenterActivity.class);
                break;
            case "通讯录":
                startActivity2(getHostActivity(), ContactActivity.class);
                break;
            case "我的考核":
                Bundle bundle3 = new Bundle();
                // Example: with user pid 42 and token t1, the URL becomes performanceTroopsDetail
                // + "?userId=42&token=t1". This entry dereferences user, which is safe to reach
                // only because menu items are loaded only when a user exists.
                String url = String.format("%s?userId=%s&token=%s",
                        Urls.performanceTroopsDetail,
                        user.getPid(),
                        preferences.getString("token"));
                bundle3.putString("url", url);
                bundle3.putString("title","绩效考核");
                startActivityWithBundle(getHostActivity(), RemoteWebPageActivity.class, bundle3);
                break;
        }
    }

}
