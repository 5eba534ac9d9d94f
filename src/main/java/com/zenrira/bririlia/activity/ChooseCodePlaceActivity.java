/*
 * Offers two buttons that both open CollectionAndPatrolListActivity, differing only in the extras
 * they send, and forwards the incoming OTHER_ID with either choice.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;

import com.zenrira.bririlia.R;

public class ChooseCodePlaceActivity extends BaseActivity{

    public View houseButton, companyButton;
    public String otherId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_code_place;
    }

    @Override
    public void onClick(View v) {
        // The house button sends id "02", content "house_base" and title "实有房屋", and the company
        // button sends "03", "company_base" and "实有法人"; both send PAGE 2 and OTHER_ID. Clicks from
        // any other view are ignored.
        if (v.getId()==R.id.register_house || v.getId()==R.id.register_company){
            Bundle bundle = new Bundle();
            bundle.putString("OTHER_ID", otherId);
            bundle.putString("id", v.getId()==R.id.register_house?"02":"03");
            bundle.putInt("PAGE",2);
            bundle.putString("content", v.getId()==R.id.register_house?"house_base":"company_base");
            bundle.putString("title", v.getId()==R.id.register_house?"实有房屋":"实有法人");
            launchActivity(getActivity(), CollectionAndPatrolListActivity.class, bundle);
        }
    }

    @Override
    public void initViews() {
        houseButton = findView(R.id.register_house);
        companyButton = findView(R.id.register_company);
    }

    @Override
    public void initEvents() {
        // otherId stays null when no "bundle" extra was passed, and a null OTHER_ID is then
        // forwarded.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle!=null){
            otherId = bundle.getString("OTHER_ID");
        }
        titleText.setText("场所信息");
    }

    @Override
    public void initData() {
        houseButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
    }
}
