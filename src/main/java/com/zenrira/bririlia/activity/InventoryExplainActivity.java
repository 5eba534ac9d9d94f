/*
 * Shows the details of one item. initEvents puts the bundle's "data" string into the content view
 * and requests the item by its id. InventoryExplainSubscriber gets this activity and handles the
 * response. The static getters return the activity's detail TextViews to callers that hold the
 * activity.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bririlia.callback.InventoryExplainSubscriber;

import com.zenrira.bririlia.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InventoryExplainActivity extends BaseActivity {

  public TextView contentText;
  public TextView titleText4;
  public TextView unitText;
  public TextView typeText;
  public TextView valueText;
  public TextView remarkText;
  public TextView priceText;
  public TextView countText;
  public TextView statusText;
  public TextView dateText;
  public TextView ownerText;
  public TextView codeText;
  public TextView levelText;
  public TextView nameText;

  @Override
  public void onClick(View v) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_explain_inventory;
  }

  @Override
  public void initViews() {
    // These views are looked up with findViewById directly, while the other activities here use
    // findView.
    contentText = (TextView) findViewById(R.id.context_text);
    titleText4 = (TextView) findViewById(R.id.title_text_4);
    unitText = (TextView) findViewById(R.id.unit_text);
    typeText = (TextView) findViewById(R.id.type_text);
    valueText = (TextView) findViewById(R.id.value_text);
    remarkText = (TextView) findViewById(R.id.remark_text);
    priceText = (TextView) findViewById(R.id.price_text);
    countText = (TextView) findViewById(R.id.count_text);
    statusText = (TextView) findViewById(R.id.status_text);
    dateText = (TextView) findViewById(R.id.date_text);
    ownerText = (TextView) findViewById(R.id.owner_text);
    codeText = (TextView) findViewById(R.id.code_text);
    levelText = (TextView) findViewById(R.id.level_text);
    nameText = (TextView) findViewById(R.id.name_text);
  }

  @Override
  public void initEvents() {
    titleText.setText("事项详情");
    Bundle bundle = getIntent().getBundleExtra("bundle");
    // Without a bundle no request is made and every detail view stays empty.
    if (bundle != null) {
      String id = bundle.getString("id");
      String data = bundle.getString("data");
      contentText.setText(data);

      // The request runs on the IO scheduler, and the subscriber is called back on the main
      // thread, where it can update the views.
      apiService.getItemIngridById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new InventoryExplainSubscriber(this,this,true));
    }
  }

  @Override
  public void initData() {

  }

  /**
   * Returns titleText4, the item's title view in the layout, not the screen title titleText that
   * initEvents sets.
   */
  public static TextView getTitleText(InventoryExplainActivity activity) {
    return activity.titleText4;
  }

  public static TextView getUnitText(InventoryExplainActivity activity) {
    return activity.unitText;
  }

  public static TextView getCodeText(InventoryExplainActivity activity) {
    return activity.codeText;
  }

  public static TextView getLevelText(InventoryExplainActivity activity) {
    return activity.levelText;
  }

  public static TextView getNameText(InventoryExplainActivity activity) {
    return activity.nameText;
  }

  public static TextView getTypeText(InventoryExplainActivity activity) {
    return activity.typeText;
  }

  public static TextView getValueText(InventoryExplainActivity activity) {
    return activity.valueText;
  }

  public static TextView getRemarkText(InventoryExplainActivity activity) {
    return activity.remarkText;
  }

  public static TextView getPriceText(InventoryExplainActivity activity) {
    return activity.priceText;
  }

  public static TextView getCountText(InventoryExplainActivity activity) {
    return activity.countText;
  }

  public static TextView getStatusText(InventoryExplainActivity activity) {
    return activity.statusText;
  }

  public static TextView getDateText(InventoryExplainActivity activity) {
    return activity.dateText;
  }

  public static TextView getOwnerText(InventoryExplainActivity activity) {
    return activity.ownerText;
  }
}
