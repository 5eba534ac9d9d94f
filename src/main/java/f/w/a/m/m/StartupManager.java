package f.w.a.m.m;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.service.CoreService;

/**
 * Runs once before the call stack starts: brings up the foreground CoreService, which keeps the
 * process alive so incoming calls can reach it.
 */
public class StartupManager {
    public static StartupManager instance;
    public boolean started;

    public void start() {
        if (started) {
            return;
        }
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, CoreService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        started = true;
    }
}
