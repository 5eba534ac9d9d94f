/*
 * Extends the practice list with a per-row countdown for exams whose answer status is false.
 * Binding computes the remaining seconds and starts a one-thread scheduled executor that ticks
 * them down, posting label updates to the main thread. Detaching or recycling the row shuts the
 * executor down, and attaching restarts it from the seconds left.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.utils.TimeUtils;
import app.listener.ItemClickCallback;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExamListAdapter extends PracticeListAdapter {

    public ExamListAdapter(Context context, List<ExamBean> examBeans, ItemClickCallback onItemClickListener) {
        super(context, examBeans, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        ExamBean item = examList.get(position);
        if (!item.getPaperAnsStatus()) {
            holder.examTime.setVisibility(View.VISIBLE);
            // The long literals make the sum long; for 1 h 30 min 5 s it is 5,405,000 ms, so
            // timeRemainder becomes 5405.
            long totalMillis = item.getHour() * 3600000L + item.getMinute() * 60000L + item.getSecond() * 1000L;
            holder.timeRemainder = totalMillis / 1000L;
            holder.examTime.setText(TimeUtils.s2HMS((int) holder.timeRemainder));
            // A rebound holder may still own a running executor; shutting it down first keeps two
            // timers from ticking the same label.
            if (null != holder.timer) {
                holder.timer.shutdown();
            }
            startCountdown(holder);
        } else {
            holder.examTime.setVisibility(View.GONE);
        }
    }

    private void startCountdown(@NonNull ItemVH holder) {
        // Count the remaining seconds down once per second
        holder.timer = new ScheduledThreadPoolExecutor(1);
        // The first tick comes after one second, so 5405 stays on screen for that second and then
        // becomes 5404. The tick runs off the main thread, which is why view changes are posted.
        holder.timer.scheduleAtFixedRate(() -> {
            holder.timeRemainder--;
            ThreadUtil.postOnMainThread(() -> holder.examTime.setText(TimeUtils.s2HMS((int) holder.timeRemainder)));
            if (holder.timeRemainder <= 0) {
                holder.timer.shutdown();
                ThreadUtil.postOnMainThread(() -> holder.examTime.setVisibility(View.GONE));
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemVH holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts only a countdown that was stopped, still has seconds left and is still shown; a
        // row that ran out or never counted is left alone.
        if (null != holder.timer && holder.timer.isShutdown() && holder.timeRemainder > 0
                && holder.examTime.getVisibility() == View.VISIBLE) {
            startCountdown(holder);
        }
    }

    /**
     * Stops the countdown when a row leaves the window. Binding again starts a new one from the
     * item's full time; reattaching without a bind resumes it.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ItemVH holder) {
        if (null != holder.timer) {
            holder.timer.shutdown();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ItemVH holder) {
        // Recycling also stops the timer, so a pooled holder has no thread updating its label.
        if (null != holder.timer) {
            holder.timer.shutdown();
        }
    }
}
