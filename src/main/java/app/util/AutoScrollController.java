/*
 * Rotates a list of texts through an AutoVerticalScrollTextView on a timer and reports clicks with
 * the index on show. With one text, startScroll shows it once; with more, it starts a
 * self-reposting runnable that sends message 200 every intervalMillis, and the handler then picks
 * the next text and plays the slide-up. stop removes every pending callback and message and drops
 * the texts, so texts must be set again before restarting.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import app.listener.ItemClickCallback;

import com.zenrira.bririlia.view.AutoVerticalScrollTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * 文字滚动处理
 */
public class AutoScrollController {
    public static class ScrollHandler extends Handler {
        /**
         * The handler holds its controller only through a weak reference, so the handler does not
         * keep the controller alive by itself.
         */
        public final WeakReference<AutoScrollController> controllerRef;

        public ScrollHandler(AutoScrollController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollController controller = controllerRef.get();
            switch (msg.what) {
                case 200:
                    // 重复滚动
                    controller.currentIndex = controller.tickCount % controller.texts.size();
                    controller.tickCount++;
                    CharSequence currentText = controller.texts.get(controller.currentIndex);
                    controller.textView.prepareSlideUp();
                    controller.textView.setText(currentText);
                    break;
            }
        }
    }

    public ItemClickCallback clickListener;
    public int currentIndex;
    public int tickCount;
    public ArrayList<CharSequence> texts;
    public long intervalMillis;
    public AutoVerticalScrollTextView textView;
    public ScrollHandler handler;

    public AutoScrollController(AutoVerticalScrollTextView textView1) {
        handler = new ScrollHandler(this);
        intervalMillis = 3000;
        tickCount = 0;
        currentIndex = 0;
        textView = textView1;
        textView.setOnClickListener(v -> {
            if (clickListener != null) {
                // currentIndex is the text last shown, and it stays 0 before the first tick.
                Timber.i("click position = %s", currentIndex);
                clickListener.onItemClick(currentIndex);
            }
        });
    }

    public void startScroll() {
        if (texts != null && texts.size() > 0) {
            if (texts.size() == 1) {
                textView.setText(texts.get(0));
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first message goes out at once, and each run schedules the next one
                        // intervalMillis later (3000 ms by default).
                        handler.sendEmptyMessage(200);
                        handler.postDelayed(this, intervalMillis);
                    }
                });
            }
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        texts = null;
    }
}
