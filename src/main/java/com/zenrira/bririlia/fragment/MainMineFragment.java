package com.zenrira.bririlia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.FeedbackActivity;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.MqttBindActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.activity.StandingBookListActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.adapter.ApplicationMenuAdapter;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.activity.CourseCenterActivity;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.m_chat.bean.MsgContent4NetBean;
import com.zenrira.bririlia.m_chat.ui.ChatMainA;
import com.zenrira.bririlia.model.ApplicationMenuBean;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CommonItemView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import com.lzy.imagepicker.bean.ImageItem;

import app.ui.callback.MainMineCourseTypeToken;
import app.ui.callback.MainMineApplicationMenuToken;
import app.ui.callback.MainMineAvatarUploadSubscriber;
import app.ui.callback.MainMineActionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MainMineFragment extends BaseFragment {

    /**
     * Null when nothing is cached under "userRes". In that case initData skips all view filling
     * and menu setup.
     */
    public User user;
    public String avatarSignature;

    /**
     * 头像
     */
    public ImageView avatarView;
    /**
     * 设置
     */
    public ImageView settingsView;
    /**
     * 用户姓名
     */
    public TextView nameView;
    /**
     * 岗位名称
     */
    public TextView postView;
    /**
     * 机构名称
     */
    public TextView orgView;
    /**
     * 所属部门标签
     */
    public TextView departmentLabel;
    /**
     * 电话号码
     */
    public TextView phoneView;
    /**
     * 应用菜单
     */
    public SelfRecyclerView menuRecyclerView;
    /**
     * 工具箱
     */
    public CommonItemView toolsItem;
    /**
     * 消息
     */
    public CommonItemView chatItem;
    /**
     * 我的积分
     */
    public CommonItemView scoreItem;

    public ApplicationMenuAdapter menuAdapter;
    public final List<ApplicationMenuBean> menuItems = new ArrayList<>();

    public int unreadCount = 0;

    public RelativeLayout headerLayout;

    public TextView badgeView;

    public List<CourseSection> courseSections;

    public static User getUser(MainMineFragment fragment) {
        return fragment.user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public void initData() {
        user = preferences.getWithDefault("userRes", User.class, null);
        if (null != user) {
            // The cached value must be a decimal long, or parseLong throws. When it is empty, a
            // fresh timestamp is used that is not written back here, so each initData without a
            // cached value uses a new one.
            avatarSignature = preferences.getString("AVATAR_SIFNATURE");
            if (TextUtils.isEmpty(avatarSignature)) {
                avatarSignature = String.valueOf(System.currentTimeMillis());
            }
            AppUtils.loadImageWithTimestamp(getContext(), user.getPhotoPath(), avatarView, Long.parseLong(avatarSignature));
            nameView.setText(user.getRealName());
            phoneView.setText(AppUtils.nullToEmpty(user.getWorkPhone()));
            RoleInfo roleInfo = preferences.getWithDefault("ROLE_INFO", RoleInfo.class, null);
            LoginRole currentRole = roleInfo == null ? null : roleInfo.getCurrentRole(user.getCurrentUseRoleCode());
            if (currentRole != null) {
                postView.setText(AppUtils.nullToEmpty(currentRole.getRolePostName()));//岗位名称
                orgView.setText(AppUtils.nullToEmpty(currentRole.getFirstOrgName()));//机构名称
            }

            // Must match the span count 3 passed to GridLayoutManager, or the spacing decoration
            // and the grid disagree.
            int itemSpecCount = 3;
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            menuRecyclerView.setLayoutManager(layoutManager);
            menuRecyclerView.addItemDecoration(new GridSpacingItemDecoration(itemSpecCount, AppUtils.dipToPxSystem(6.0F), true));

            menuAdapter = new ApplicationMenuAdapter(getContext(), menuItems, 0x2);
            menuAdapter.setSortable(false);
            menuAdapter.setOnItemClickListener(this::onMenuItemClick);
            menuRecyclerView.setAdapter(menuAdapter);

            // Items are appended to menuItems. Running initData again on the same instance would
            // duplicate the menu.
            String json = AppUtils.readAssetText("GridCollegeData.json", getHostActivity().getApplicationContext());
            List<ApplicationMenuBean> applicationMenuBeans = new Gson().fromJson(json,
                    new MainMineApplicationMenuToken(this).getType());
            this.menuItems.addAll(applicationMenuBeans);
            menuAdapter.notifyDataSetChanged();

            // Course sections are parsed from the asset only when absent or empty. A list already
            // set on this instance is kept.
            if (courseSections == null || courseSections.size() <= 0) {
                if (courseSections == null) {
                    courseSections = new ArrayList<>();
                }
                if (courseSections.size() <= 0) {
                    String courseSectionJson = AppUtils.readAssetText("GridCollegeNetData.json",
                            getHostActivity().getApplicationContext());
                    List<CourseSection> css = new Gson().fromJson(courseSectionJson,
                            new MainMineCourseTypeToken(this).getType());
                    courseSections = css;
                }
            }


            // Only professional users get this label; the others keep the layout's default text.
            if (user.isProfessional()) {
                departmentLabel.setText("所属部门：");
            }
        }
    }

    @Override
    public void initListener() {
        avatarView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        toolsItem.setOnClickListener(this);
        chatItem.setOnClickListener(this);
        // The college header is always hidden here.
        headerLayout.setVisibility(View.GONE);
        scoreItem.setOnClickListener(this);
        findView(R.id.main_mine_standing_book_view).setOnClickListener(this);
        findView(R.id.main_mine_score_count).setOnClickListener(this);
        findView(R.id.main_mine_check_work_view).setOnClickListener(this);
        findView(R.id.main_mine_feedback_view).setOnClickListener(this);
        findView(R.id.main_mine_help_view).setOnClickListener(this);
        findView(R.id.main_mine_settings).setOnClickListener(this);
    }

    @Override
    public void initParams() {
        avatarView = (ImageView) findView(R.id.main_mine_avatar_view);
        settingsView = (ImageView) findView(R.id.main_mine_setting_view);

        nameView = (TextView) findView(R.id.main_mine_name_view);
        postView = (TextView) findView(R.id.main_mine_post_view);
        orgView = (TextView) findView(R.id.main_mine_org_view);
        departmentLabel = (TextView) findView(R.id.main_mine_department_label);
        phoneView = (TextView) findView(R.id.main_mine_phone_view);
        menuRecyclerView = (SelfRecyclerView) findView(R.id.main_mine_recycle_view);

        toolsItem = (CommonItemView) findView(R.id.main_mine_toolbox);
        headerLayout = (RelativeLayout) findView(R.id.main_mine_college_header);
        chatItem = (CommonItemView) findView(R.id.main_mine_message_view);
        badgeView = (TextView) findView(R.id.main_mine_message_badge);

        scoreItem = (CommonItemView) findView(R.id.main_mine_score);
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
        if (null != data) {
            // Only request code 11 with result code 1004 is handled. Only the first returned image
            // is uploaded, and nothing is sent when createFilePart returns null.
            if (requestCode == 11) {
                if (resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                            data.getSerializableExtra("extra_result_items");
                    final String path = images.get(0).path;
                    MultipartBody.Part multipartBody = AppUtils.createFilePart(getHostActivity(), path);
                    if (multipartBody != null) {
                        apiService.upload(multipartBody)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MainMineAvatarUploadSubscriber(this));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_mine_avatar_view) {
            getBaseActivity().requestPermissionGroup801(new MainMineActionCallback(this));
        } else if (id == R.id.main_mine_setting_view) {//设置
            startActivity2(getHostActivity(), SettingsActivity.class);
        } else if (id == R.id.main_mine_settings) {//设置
            startActivity2(getHostActivity(), SettingsActivity.class);
        } else if (id == R.id.main_mine_toolbox) {//日常办公
            Bundle bundle = new Bundle();
            bundle.putString("title", "日常办公");
            startActivityWithBundle(getHostActivity(), ToolsBoxActivity.class, bundle);
        } else if (id == R.id.main_mine_standing_book_view) {//台帐
            Bundle bundle = new Bundle();
            bundle.putString("id", user.getId());
            bundle.putInt("PAGE", 3);
            bundle.putInt("type", 3);
            startActivityWithBundle(getBaseActivity(), StandingBookListActivity.class, bundle);
        } else if (id == R.id.main_mine_feedback_view) {// 意见反馈
            startActivity2(getHostActivity(), FeedbackActivity.class);
        } else if (id == R.id.main_mine_help_view) {// 帮助中心
            startActivity2(getHostActivity(), HelpCenterActivity.class);
        } else if (id == R.id.main_mine_check_work_view) {// 绩效考核
            Bundle bundle = new Bundle();
            // The values are inserted as they are, without encoding. For example, pid 42 gives
            // "<performanceTroopsDetail>?userId=42&token=<cached token>".
            bundle.putString("url", String.format("%s?userId=%s&token=%s",
                    Urls.performanceTroopsDetail,
                    user.getPid(),
                    preferences.getString("token")));
            bundle.putString("title", "绩效考核");
            startActivityWithBundle(getBaseActivity(), RemoteWebPageActivity.class, bundle);
        } else if (id == R.id.main_mine_score_count) {//积分统计
            openWebPage(getHostActivity(), "积分统计", Urls.scoreCount);
        } else if (id == R.id.main_mine_message_view) {//消息
            // Set before leaving, so the next onResume keeps the zeroed count instead of reloading
            // it. The activity's counter is zeroed too, so the two agree.
            chatOpened = true;
            unreadCount = 0;
            updateBadge();
            if (getBaseActivity() instanceof MqttBindActivity) {
                ((MqttBindActivity) getBaseActivity()).messageCount = 0;
            }
            startActivity2(getBaseActivity(), ChatMainA.class);
        } else if (id == R.id.main_mine_score) {//我的积分
            openWebPage(getHostActivity(), "我的积分", Urls.scoreMyPoints);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * True between opening the chat and the next onResume, which clears it.
     */
    public boolean chatOpened = false;

    /**
     * Delivered on the main thread, so updateBadge can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_MSG_ADD".equals(event.getMessage())) {
            String data = event.getData().toString();
            Gson mGson = new Gson();
            MsgContent4NetBean mMsgContentNetBean = mGson.fromJson(data, MsgContent4NetBean.class);
            // Only messages that parse with both msgContent and fromInfo present add to the count,
            // one per event.
            if (mMsgContentNetBean != null
                    && mMsgContentNetBean.msgContent != null
                    && mMsgContentNetBean.fromInfo != null) {//进行非空校验
                unreadCount += 1;
                updateBadge();
            }
        }
    }

    /**
     * Only a MqttBindActivity host supplies the count; under any other host the local count stays
     * as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (chatOpened) {
            chatOpened = false;
        } else {
            if (getBaseActivity() instanceof MqttBindActivity) {
                MqttBindActivity homeActivity = (MqttBindActivity) getBaseActivity();
                unreadCount = homeActivity.messageCount;
                updateBadge();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Null-safe, so it can run before initParams. For example, 7 shows "7", 100 or more shows "99+",
     * and 0 or less hides the badge. Visibility is set only when it actually changes.
     */
    public final void updateBadge() {
        if (badgeView != null) {
            if (unreadCount > 0) {
                if (badgeView.getVisibility() != View.VISIBLE) {
                    badgeView.setVisibility(View.VISIBLE);
                }
                badgeView.setText(unreadCount < 100 ? String.valueOf(unreadCount) : "99+");
            } else {
                if (badgeView.getVisibility() != View.GONE) {
                    badgeView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The last item opens the course centre at index 0, and every other item opens at position +
     * 1. With 4 items, position 3 opens 0 and position 0 opens 1.
     */
    public final void onMenuItemClick(int menuPosition) {
        if (menuPosition == menuItems.size() - 1) {
            CourseCenterActivity.toMe(getHostActivity(), 0, courseSections);
        } else {
            CourseCenterActivity.toMe(getHostActivity(), menuPosition + 1, courseSections);
        }
    }

}
