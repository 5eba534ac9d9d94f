/*
 * Screen where a pattern is drawn on a locker view while an indicator view mirrors it point by
 * point. The activity keeps its own list of the last completed pattern's indexes. It seeds that
 * list with five points and shows it on the indicator before any drawing. When a drawing
 * completes, the list is replaced by the new indexes, and patterns of fewer than four points are
 * flagged as errors. The two buttons either clear the locker and hide the second indicator, or
 * show the stored indexes in a toast.
 */
package com.welridor.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welridor.lockview.PatternIndicatorView;
import com.welridor.lockview.PatternLockerView;
import com.welridor.lockview.R;

import gesture.pattern.core.OnPatternChangedListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerActivity
        extends AppCompatActivity implements View.OnClickListener {

    /**
     * Result of the most recent completed drawing: true when it had fewer than four points.
     */
    public boolean tooShort = false;

    public Context context;
    public PatternIndicatorView showIndicatorView;
    public PatternIndicatorView patternIndicatorView;
    public PatternLockerView patternLockerView;
    public Button repaintButton;
    public Button positiveButton;

    // 存储手势记录
    public ArrayList<Integer> hitIndexList;


    /**
     * Logs at error level under the tag "MainActivity".
     */
    public final void logHitIndexes(String event, List<Integer> hitIndexList) {
        Log.e("MainActivity", event + ",\t hitIndexList= " + formatIndexList(hitIndexList));
    }

    /**
     * Joins indexes with dashes; for example [0, 8, 3] gives "0-8-3". Null or empty input gives a
     * tab followed by "null".
     */
    public final String formatIndexList(List<Integer> indexes) {
        if (indexes != null && indexes.size() != 0) {
            StringBuffer buffer = new StringBuffer(indexes.get(0).toString());
            for (int i = 1; i < indexes.size(); i++) {
                buffer.append("-").append(indexes.get(i));
            }
            return buffer.toString();
        }
        return "\tnull";
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_repaint) {// 重绘
            logHitIndexes("btn_repaint", hitIndexList);
            patternLockerView.clearHitState();
            // 隐藏图案哦
            showIndicatorView.setVisibility(View.GONE);
        } else if (id == R.id.btn_positive) { // 图案对
            logHitIndexes("btn_positive", hitIndexList);
            Toast.makeText(context, formatIndexList(hitIndexList), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_locker);

        context = this;
        patternIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorView);
        patternLockerView = (PatternLockerView) findViewById(R.id.patternLockerView);
        // 图案
        showIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorShow);
        repaintButton = (Button) findViewById(R.id.btn_repaint);
        positiveButton = (Button) findViewById(R.id.btn_positive);

        repaintButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);


        // 存储手势
        hitIndexList = new ArrayList<>();
        hitIndexList.add(0);
        hitIndexList.add(8);
        hitIndexList.add(3);
        hitIndexList.add(2);
        hitIndexList.add(6);
        // The indicator keeps a reference to this same list, not a copy, until onChange hands it
        // the locker's list.
        patternIndicatorView.setSelectedIndexes(hitIndexList, false);

        patternLockerView.setEnableAutoClean(false);
        patternLockerView.setOnPatternChangedListener(new OnPatternChangedListener() {
            @Override
            public void onStart(PatternLockerView patternlockerview) {
                // Passes false, the same flag onComplete passes for a pattern that is long enough.
                patternlockerview.updateStatus(false);
                logHitIndexes("onStart", null);
            }

            @Override
            public void onChange(PatternLockerView patternlockerview, List<Integer> hitIndexList) {
                logHitIndexes("onChange", hitIndexList);
                // Redraws the indicator after every added point, never in error mode.
                patternIndicatorView.setSelectedIndexes(hitIndexList, false);
            }

            @Override
            public void onComplete(PatternLockerView patternlockerview, List<Integer> hitIndexList) {
                logHitIndexes("onComplete", hitIndexList);
                // For example, a three-point pattern sets tooShort, turns the indicator red and
                // shows the toast. Four points clears the error.
                tooShort = hitIndexList.size() < 4;
                patternIndicatorView.setErrorMode(tooShort);
                patternlockerview.updateStatus(tooShort);
                if (PatternLockerActivity.this.hitIndexList != null) {
                    if (PatternLockerActivity.this.hitIndexList.size() > 0) {
                        // Contents are copied with clear and addAll, so the field keeps its own
                        // list object. Short patterns are stored too.
                        PatternLockerActivity.this.hitIndexList.clear();
                    }
                    PatternLockerActivity.this.hitIndexList.addAll(hitIndexList);
                }
                if (tooShort)
                    Toast.makeText(context, "手势密码不能少于4个点", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onClear(PatternLockerView patternlockerview) {
                logHitIndexes("onClear", null);
            }
        });
    }
}
