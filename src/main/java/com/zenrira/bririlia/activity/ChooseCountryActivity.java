/*
 * Fetches the "country" enum list when the screen starts and shows each entry's code value in a
 * plain list; tapping a row returns that string with RESULT_OK and closes the screen. The adapter
 * draws from the countries field, so the response refills that list in place and then notifies the
 * adapter.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Picks a nationality from the "country" code list; the chosen name goes back as "data". */
public class ChooseCountryActivity extends BaseActivity {
    public ListView listView;
    public final List<String> countries = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    public void initViews() {
        listView = findView(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        titleText.setText("选择国籍");
        apiService.getEnumList("country", true, false, null, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        // A non-zero code is a failure: its message is toasted and the list stays
                        // as it was.
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else if (response.getData() != null) {
                            // Cleared before the refill so that a repeated response does not
                            // duplicate rows.
                            countries.clear();
                            for (EnumTypeBean bean : (List<EnumTypeBean>) response.getData()) {
                                countries.add(bean.getCodeVal());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void initEvents() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes countries directly, which holds because the adapter draws from that
            // same list.
            setResult(RESULT_OK, new Intent().putExtra("data", countries.get(position)));
            finish();
        });
    }
}
