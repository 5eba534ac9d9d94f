/*
 * Fills a profile header from the locally stored user, then shows two lists read from bundled
 * asset JSON files: a four-column menu grid and a vertical list of learning dynamics. Nothing is
 * requested from the server, and the score and rank lines are fixed HTML text.
 */
package com.zenrira.bririlia.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bririlia.callback.LearningDynamicsTypeToken;
import app.bririlia.callback.ObjectClassificationListToken;
import app.util.CommonUtils;

import com.talmerex.base.R;
import com.google.gson.Gson;
import com.zenrira.bririlia.adapter.LearningDynamicsAdapter;
import com.zenrira.bririlia.adapter.ObjectClassificationOldAdapter;
import com.zenrira.bririlia.model.LearningDynamicsBean;
import com.zenrira.bririlia.model.ObjectClassificationBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.util.AppUtils;
import app.util.ConfigStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GridSchoolNewActivity extends BaseActivity {

    public ImageView avatarView;
    public TextView nameView;
    public TextView numView;
    public TextView scoreView;
    public TextView rankView;
    public SelfRecyclerView menuRecycler;
    public List<ObjectClassificationBean> menuList;
    public ObjectClassificationOldAdapter menuAdapter;
    public SelfRecyclerView dynamicsRecycler;
    public List<LearningDynamicsBean> dynamicsList;
    public LearningDynamicsAdapter dynamicsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_school_new;
    }

    @Override
    public void initViews() {
        avatarView = findView(R.id.iv_grid_school_avatar);
        nameView = findView(R.id.tv_grid_school_name);
        numView = findView(R.id.tv_grid_school_work_num);
        scoreView = findView(R.id.tv_grid_school_score);
        rankView = findView(R.id.tv_grid_school_rank);
        menuRecycler = findView(R.id.rv_grid_school_menu_recycler);
        dynamicsRecycler = findView(R.id.rv_grid_school_dynamics_recycler);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.my_grid_school);

        // The user is read from the config store under userRes; when it is absent, the avatar,
        // name and number keep their layout defaults.
        User user = ConfigStore.getInstance(this).get("userRes", User.class, null);
        if (user != null) {//从本地读取签名
            String signature = ConfigStore.getInstance(this).getString("AVATAR_SIFNATURE");
            // With no stored signature the current time is used, so the image loader gets a new
            // value on each visit; a stored signature must be numeric text because it is parsed as
            // a long.
            if (TextUtils.isEmpty(signature)) {
                signature = String.valueOf(System.currentTimeMillis());
            }

            //加载用户头像
            CommonUtils.loadImageWithTimestamp(getBaseContext(), user.getPhotoPath(), avatarView, Long.parseLong(signature));
            //填充用户的名字
            nameView.setText(user.getRealName());
            //填充用户编号
            numView.setText(CommonUtils.nullToEmpty(user.getNum()));
        }

        // Html.fromHtml renders the font tag, so only the number after each label takes the given
        // colour.
        scoreView.setText(Html.fromHtml("学习积分：<font color='#17233D'>200</font>"));
        rankView.setText(Html.fromHtml("学习排名：<font color='#17233D'>10</font>"));

        // The adapter keeps this list instance, so items added to it later appear after
        // notifyDataSetChanged without creating a new adapter.
        menuList = new ArrayList<>();
        menuAdapter = new ObjectClassificationOldAdapter(getBaseContext(), menuList, 2);
        // Four spans per row, so menu items fill the grid left to right in the order they appear
        // in the asset file.
        menuRecycler.setLayoutManager(new GridLayoutManager(getBaseContext(), 4));
        menuRecycler.setItemAnimator(new DefaultItemAnimator());
        menuRecycler.setAdapter(menuAdapter);

        //读取assets下的json文件
        String json = AppUtils.readAssetFile("GridSchoolMenu.json", getBaseContext());
        // The token subclass supplies the generic list type Gson needs to build
        // ObjectClassificationBean items instead of plain maps.
        Type listType = new ObjectClassificationListToken(this).getType();
        List<ObjectClassificationBean> menus = new Gson().fromJson(json, listType);
        menuList.addAll(menus);
        menuAdapter.notifyDataSetChanged();

        dynamicsList = new ArrayList<>();
        dynamicsAdapter = new LearningDynamicsAdapter(getBaseContext(), dynamicsList);
        dynamicsRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        dynamicsRecycler.setItemAnimator(new DefaultItemAnimator());
        dynamicsRecycler.setAdapter(dynamicsAdapter);

        //读取assets下的json文件
        String menuJson = AppUtils.readAssetFile("LearningDynamics.json", getBaseContext());
        // Same pattern as the menu: the dynamics file is parsed with its own type token and
        // appended to the list the adapter already holds.
        Type dynamicsType = new LearningDynamicsTypeToken(this).getType();
        List<LearningDynamicsBean> dynamics = new Gson().fromJson(menuJson, dynamicsType);
        dynamicsList.addAll(dynamics);
        dynamicsAdapter.notifyDataSetChanged();
    }
}
