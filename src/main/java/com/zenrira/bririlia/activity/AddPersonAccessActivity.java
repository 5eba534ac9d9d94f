/*
 * Records a visit: the user picks a time and one of three situations and may add comments, then
 * the form is posted together with identifiers passed in the starting intent. initEvents reads the
 * intent bundle into resCode, objId and gridId, and the submit listener set up in initData sends
 * them later. If no bundle was passed, those three stay null and the submit button stays visible.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;

import app.bririlia.callback.AddPersonAccessSubscriber;
import app.util.CommonUtils;
import app.listener.ClearIconWatcher;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 添加人员走访
 * @see AddPersonAccessSubscriber
 * </p>
 */
public class AddPersonAccessActivity extends BaseActivity {

    public TextView visitTimeView;
    public MaterialSpinner situationSpinner;
    public EditText commentsEdit;
    public TextView submitButton;

    /**
     * The position in this array is sent as the situation code, so changing its order changes what
     * the server receives.
     */
    public final String[] situationOptions = new String[] {
            "情况正常", "情况异常", "其它"
    };

    /**
     * 资源代码
     */
    public String resCode;

    /**
     * 对象ID
     */
    public String objId;

    /**
     * 网格ID
     */
    public String gridId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_person_access;
    }

    @Override
    public void initViews() {
        visitTimeView = (TextView) findView(R.id.visit_time_view);
        situationSpinner = (MaterialSpinner) findView(R.id.situation_spinner);
        commentsEdit = (EditText) findView(R.id.comments_edit);
        submitButton = (TextView) findView(R.id.submit_button);
    }

    @Override
    public void initEvents() {
        AndroidBug5497Workaround.assistActivity(this);
        titleText.setText("走访登记");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null) {
            // canEdit defaults to true, so the submit button is hidden only when the caller sets
            // it to false.
            boolean canEdit = bundle.getBoolean("canEdit", true);
            submitButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            resCode = bundle.getString("resCode");
            objId = bundle.getString("objId");
            // The extra is read under the key grid_id but is sent to the server as gridCode.
            gridId = bundle.getString("grid_id");
        }

        situationSpinner.setItems(situationOptions);
    }

    @Override
    public void initData() {

        visitTimeView.setOnClickListener(v -> {
            CommonUtils.showDateTimePicker(this, visitTimeView);
        });

        // A time and a situation are required and each missing one shows its own toast; comments
        // may be empty.
        submitButton.setOnClickListener(v -> {
            String visitTime = AppUtils.getText(visitTimeView);
            String situation = AppUtils.getText(situationSpinner);
            String comments = AppUtils.getText(commentsEdit);
            if(TextUtils.isEmpty(visitTime)) {
                AppUtils.showToast("请选择走访时间");
                return;
            }
            if(TextUtils.isEmpty(situation)) {
                AppUtils.showToast("请选择走访情况");
                return;
            }
            Map<String, Object> params = new HashMap<>(6);
            // Adds ":00" to the picked text as a seconds field.
            params.put("visitTime", visitTime + ":00");
            // The code is one-based: 情况正常 sends 1, 情况异常 sends 2 and 其它 sends 3.
            params.put("visitSituation", situationSpinner.getSelectedIndex() + 1);
            params.put("comments", comments);
            params.put("gridCode", gridId);
            params.put("objId", objId);
            params.put("resCode", resCode);
            apiService.addPersonAccess(params)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddPersonAccessSubscriber(this));
        });

        // Limits comments to 300 characters. After a paste of 320 characters the first 300 are
        // kept, the cursor moves to the end, the keyboard closes and a toast gives the limit.
        commentsEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = 300;
                if (s.length() > length) {
                    // setText fires this watcher again, but the text is then exactly 300
                    // characters long, so the check fails and the loop stops.
                    commentsEdit.setText(s.subSequence(0, length));
                    commentsEdit.setSelection(length);
                    AppUtils.hideKeyboard(AddPersonAccessActivity.this);
                    AppUtils.showToast(String.format("最多输入%s个字符", length));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
