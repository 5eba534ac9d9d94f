/*
 * Holds an app-wide online flag in a lazily created singleton and refreshes it through ApiService.
 * checkOnline sends at most one request per minute, subscribes on the IO scheduler and writes the
 * flag on the main thread. isOnline therefore returns whatever the last completed request left,
 * and false until one completes.
 */
package app.util;

import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OnlineStatus {

    public static volatile OnlineStatus instance;
    public boolean online;
    public long lastCheckTime = 0;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static OnlineStatus getInstance() {
        if (instance == null) {
            synchronized (OnlineStatus.class) {
                if (instance == null) {
                    instance = new OnlineStatus();
                }
            }
        }
        return instance;
    }

    public boolean isOnline() {
        return online;
    }

    public synchronized void checkOnline(ApiService apiService) {
        try {

            long now = System.currentTimeMillis();
            // lastCheckTime is updated before the request, so failing requests also count toward
            // the limit. Calls at 0 s and 30 s send one request; a call at 60 s sends the next.
            if (now - lastCheckTime < 60 * 1000) {
                return;
            }

            lastCheckTime = now;

            apiService.getUserOnline()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void handleResponse(Object o) {
                            BaseResponse resp = (BaseResponse) o;
                            // Any code other than 0 marks the user offline.
                            online = resp.getCode() == 0;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // 如果请求有报错，那么就假设一直是在线的
                            online = true;
                        }
                    });


        } catch (Throwable ignored) {
        }

    }
}
