/*
 * Lets the user pick the area to view from a tree loaded from the server, filtered by the search
 * text, with voice input that turns speech into text. Two modes are chosen by the "from" extra:
 * 4130 marks the whole tree as chosen and stores the pick under the plain area keys, while any
 * other value marks only level 6 nodes and stores the pick under the Portrait keys. A pick arrives
 * as an EventBus message, is confirmed in a dialog, saved to prefs and announced by another event,
 * and then the screen closes. EventBus registration is done in onStart and released only in
 * onDestroy.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewHelper;

import app.util.AppUtils;

import app.bririlia.callback.AreaNameImageCallback;
import app.bririlia.callback.AreaNameTouchListener;
import app.util.CommonUtils;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.AreaNameFourBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameThreeBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.view.ClearableEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择区域页面
 *
 * @see AreaNameBean
 */
public class AreaNameActivity extends BaseActivity {

    public TextView structureLabel;
    public RecyclerView recyclerView;
    public ClearableEditText searchEdit;
    public ImageView voiceButton;
    public EditText inputEdit;

    /**
     * Copied from the bundle; without a bundle it stays 0, which selects the non-4130 mode
     * everywhere.
     */
    public int from;
    /**
     * The root nodes of the last loaded tree, replaced on each successful load.
     */
    public List<AreaNameOneBean> areaList;
    /**
     * SHOW_EXPAND is passed so that the expand flags set during loading decide which branches
     * show.
     */
    public TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_EXPAND);

    /**
     * 刷新数据
     */
    public final void loadAreaData() {
        // The current search text is sent as the filter, so an empty box requests the unfiltered
        // tree.
        apiService.getJurisdiction(searchEdit.getText().toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this, true) {
            @Override
            public void handleResponse(Object o) {
                BaseResponse response = (BaseResponse) o;
                // The true flag passed to BaseSubscriber is kept by it; this handler runs only for
                // the response BaseSubscriber passes on.
                if(response.getCode() != 0) {
                    AppUtils.showToast(response.getMsg());
                    return;
                }

                // An empty or null result clears the tree in the adapter and returns early. A
                // non-zero code shows the server message instead.
                if(response.getData() == null || ((List) response.getData()).isEmpty()) {
                    adapter.getItemManager().replaceAllItem(new java.util.ArrayList<com.baozi.treerecyclerview.item.TreeItem>());
                    return;
                }
                // In mode 4130 every node at all four levels is marked chosen, and only the first
                // two levels are expanded.
                if(from == 4130){
                    // The data is a list whose first element is itself the list of root nodes.
                    List<AreaNameOneBean> areaList = (List<AreaNameOneBean>) ((List) response.getData()).get(0);
                    AreaNameActivity.this.areaList = areaList;
                    for (AreaNameOneBean one : AreaNameActivity.this.areaList) {
                        one.setChoose(true);
                        one.setExpand(true);
                        // Each level is visited only when its child list is non-null and
                        // non-empty, so leaves at any depth are safe.
                        if (one.getChildrens() != null && one.getChildrens().size() > 0) {
                            for (AreaNameTwoBean two : one.getChildrens()) {
                                two.setChoose(true);
                                two.setExpand(true);
                                if (two.getChildrens() != null && two.getChildrens().size() > 0) {
                                    for (AreaNameThreeBean three : two.getChildrens()) {
                                        three.setChoose(true);
                                        if (three.getChildrens() != null && three.getChildrens().size() > 0) {
                                            for (AreaNameFourBean four : three.getChildrens()) {
                                                four.setChoose(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Flattens the marked beans into adapter items, and replaceAllItem then drops
                    // the previous tree.
                    List<com.baozi.treerecyclerview.item.TreeItem> areaNodeList = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(AreaNameActivity.this.areaList);
                    adapter.getItemManager().replaceAllItem(areaNodeList);
                }else{
                    // Same unwrapping as above: the first element of the data list holds the root
                    // nodes.
                    List<AreaNameOneBean> areaList = (List<AreaNameOneBean>) ((List) response.getData()).get(0);
                    AreaNameActivity.this.areaList = areaList;
                    // A node at level 6 is marked chosen and the search goes no deeper. Any other
                    // node with children is expanded and its children are checked. For a root at
                    // level 4 with a child at level 5 and a grandchild at level 6, the root and
                    // the child are expanded and only the grandchild is chosen.
                    for (AreaNameOneBean one : AreaNameActivity.this.areaList) {
                        if(one.getLevel() == 6){
                            one.setChoose(true);
                        }else{
                            // A node that is not level 6 and has no children is left neither
                            // chosen nor expanded.
                            if (one.getChildrens() != null && one.getChildrens().size() > 0) {
                                one.setExpand(true);
                                for (AreaNameTwoBean two : one.getChildrens()) {
                                    if(two.getLevel() == 6){
                                        two.setChoose(true);
                                    }else{
                                        if (two.getChildrens() != null && two.getChildrens().size() > 0) {
                                            two.setExpand(true);
                                            for (AreaNameThreeBean three : two.getChildrens()) {
                                                if(three.getLevel() == 6){
                                                    three.setChoose(true);
                                                }else{
                                                    if (three.getChildrens() != null && three.getChildrens().size() > 0) {
                                                        three.setExpand(true);
                                                        for (AreaNameFourBean four : three.getChildrens()) {
                                                            if(four.getLevel() == 6){
                                                                four.setChoose(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This search stops at the fourth level, so a level 6 node deeper than that is
                    // never marked.
                    List<com.baozi.treerecyclerview.item.TreeItem> areaNodeList = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(AreaNameActivity.this.areaList);
                    adapter.getItemManager().replaceAllItem(areaNodeList);
                }

            }
        });
    }

    /**
     * 识别语音
     * @param audioFile 音频文件
     */
    public final void recognizeVoice(File audioFile) {
        // Sends the recorded file as a multipart part to the speech recognition call.
        MultipartBody.Part part = AppUtils.createFilePart(audioFile);
        apiService.asrAudio(part).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
            @Override
            public void handleResponse(Object o) {
                BaseResponse response = (BaseResponse) o;
                if(response.getCode() != 0) {
                    AppUtils.showToast("语音未识别");
                    return;
                }
                // Returns without changes when inputEdit is null or the response has no data.
                if(inputEdit == null || response.getData() == null) {
                    return;
                }
                String inputText = inputEdit.getText().toString();
                // Adds the recognized text, with every 。 removed, to the end of the text already
                // in the box. With "东区" in the box and "一街。" returned, the box shows "东区一街".
                String resultText = (String) ((Map) response.getData()).get("text");
                // An empty result writes the current text back unchanged.
                if(CommonUtils.isNotEmpty(resultText)) {
                    resultText = inputText.concat(resultText.replace("。", ""));
                } else {
                    resultText = inputText;
                }
                inputEdit.setText(resultText);
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                AppUtils.showToast("语音未识别");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_name;
    }

    @Override
    public void initViews() {
        structureLabel = (TextView) findView(R.id.structure_label);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        searchEdit = (ClearableEditText) findView(R.id.search_edit);
        voiceButton = (ImageView) findView(R.id.voice_button);
    }

    @Override
    public void initEvents() {
        titleText.setText("选择查看区域");
        structureLabel.setText("组织结构");

        // Caps recordings at 60 of the units PopupHelper uses, and stores them in the record
        // directory, which is created first if it is missing.
        PopupHelper.getInstance(this).maxDuration = 60;
        // 音频文件存放目录
        File audioDir = new File(AppUtils.getRecordDirPath());
        if(!audioDir.exists()) {
            audioDir.mkdirs();
        }
        PopupHelper.getInstance(this).setOutputDir(audioDir.getAbsolutePath());
        // 语音按钮事件
        voiceButton.setOnTouchListener(new AreaNameTouchListener(this, this));
        // 设置录音回调
        PopupHelper.getInstance(this).callback = new AreaNameImageCallback(this, this, contentView);

        // The bundle must be read before loadAreaData below, because the response handler branches
        // on from.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null) {
            from = bundle.getInt("from");
        }

        // The layout manager and adapter are attached before the first load so replaceAllItem has
        // a list to fill.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        ViewHelper.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        loadAreaData();
    }

    @Override
    public void initData() {
        voiceButton.setOnClickListener(this);
        // The search key reloads right away and reports the action as handled; other editor
        // actions return false.
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadAreaData();
                return true;
            }
            return false;
        });


        // Each edit, including clearing the box, sends a new load, so the tree follows the text as
        // it is typed.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshData(AreaNameActivity.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * Static entry points take the activity as an argument and forward to its instance methods.
     */
    public static void recognizeAudio(AreaNameActivity areaNameActivity, File file) {
        areaNameActivity.recognizeVoice(file);
    }

    public static void refreshData(AreaNameActivity areaNameActivity) {
        areaNameActivity.loadAreaData();
    }

    /**
     * Shows a confirm dialog naming the chosen area. Cancel only closes the dialog; confirm saves
     * and announces the choice and closes this screen.
     */
    public final void showChangeDialog(AreaNameBean bean) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.minHeight = 60;
        builder.message = "查看区域是否更改成【" + bean.getName() + "】";
        builder.negativeText = "取消";
        builder.positiveText = "确认";
        // 确定监听器
        builder.positiveListener = (dialog, which) -> {
            AppUtils.showToast("查看区域更改成功！");
            // Mode 4130 writes the plain area keys and posts the organization change event; other
            // modes write the Portrait keys and post the portrait event, so the two selections are
            // stored apart.
            if(from == 4130){
                prefs.put("areaCode", bean.getCode());
                prefs.put("areaName", bean.getName());
                prefs.put("areaLevel", bean.getLevel());
                ViewHelper.postEvent("EVENT_AREA_ORGANIZATION_CHANGE", EventBus.getDefault());
            }else{
                prefs.put("areaCodePortrait", bean.getCode());
                prefs.put("areaNamePortrait", bean.getName());
                prefs.put("areaLevelPortrait", bean.getLevel());
                ViewHelper.postEvent("EVENT_AREA_PORTRAIT_ORGANIZATION_CHANGE", EventBus.getDefault());
            }
            // Closes the screen only after the prefs are written and the event is posted.
            this.finish();
        };
        builder.build().show();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens here, not in onStop, so choice events are still handled while the
        // screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        String message = event.getMessage();
        if("EVENT_AREA_ORGANIZATION_CHOOSE".equals(message)) {
            try {
                // The data must be an AreaNameBean; a cast failure or any other exception is
                // logged at debug level and no dialog appears.
                AreaNameBean bean = (AreaNameBean) event.getData();
                this.showChangeDialog(bean);
            } catch (Exception ex) {
                timber.log.Timber.d(ex);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every restart, and EventBus rejects a second registration of
        // the same subscriber, so this guard is needed.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
