/*
 * Lets the user type a news comment. When the right button is pressed, the text goes back to the
 * caller under NEWS_COMMENT_INFO with RESULT_OK, and the screen closes.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenrira.bririlia.college.R;

import app.util.AppUtils;

public class NewsCommentActivity extends BaseActivity {

    public EditText contentEdit;


    @Override
    public void initViews() {
        contentEdit = (EditText) findView(R.id.et_content);
    }

    @Override
    public void initEvents() {
        titleText.setText("资讯详情");
        rightButton.setText("发表评论");
        // Reads the same keys that NewsDetailActivity.openCommentPage puts in the bundle.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String dataTitle = bundle.getString("NEWS_TITLE");
            String dataId = bundle.getString("NEWS_ID");
            String dataInfo = bundle.getString("NEWS_INFO");
            String dataDetail = bundle.getString("NEWS_DETAIL");
            String dataDataInfo = bundle.getString("NEWS_DATA_INFO");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_comment;
    }

    @Override
    public void onClick(View v) {
        // No clickable views are handled here.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRightClick() {
        // The text is toasted and then returned even when it is empty; nothing checks it first.
        String content = AppUtils.getText(contentEdit);
        AppUtils.showToast(content);
        Intent intent = new Intent();
        intent.putExtra("NEWS_COMMENT_INFO",content);
        this.setResult(RESULT_OK,intent);
        this.finish();
    }
}
