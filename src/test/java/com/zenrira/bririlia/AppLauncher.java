package com.zenrira.bririlia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrira.bririlia.activity.FeaturePage2Activity;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.activity.RoleSwitchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in its host, Robolectric. Starts the backend stand-in, launches the
 * manifest's launcher activity and follows the user's path from screen to screen, printing each activity with its
 * visible texts and writing a PNG of it to target/screens/. With -Dlogin=USER:PASSWORD it logs in on the login
 * screen. Not a test of its own (its name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.shared();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.system();
        // the home's animations run without end: a frame waits for the clock that the waits below move (the host's timing)
        ShadowChoreographer.setPaused(true);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String login = System.getProperty("login");
        int screen = 0;
        while (intent != null && screen < 8) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            show(activity, ++screen);
            if (login != null) {
                goOn(activity, login.split(":", 2));
            }
            long end = System.currentTimeMillis() + 20000;
            for (int i = 0; i < 500 && System.currentTimeMillis() < end && (intent = nextScreen(app)) == null; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        }
    }

    /**
     * What the user does on the way to the home screen: pages through the feature page, logs in (the captcha the
     * screen shows is the one the stand-in keeps), picks the first role.
     */
    static void goOn(Activity activity, String[] account) {
        if (activity instanceof FeaturePage2Activity) {
            ViewPager pager = activity.findViewById(R.id.guide_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            activity.findViewById(R.id.next_page).performClick();
        } else if (activity instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) activity;
            login.accountInput.setText(account[0]);
            login.passwordInput.setText(account[1]);
            login.captchaInput.setText((String) server.store.get("captcha:" + login.sessionId));
            login.loginButton.performClick();
            System.out.println("  logging in as " + account[0]);
        } else if (activity instanceof RoleSwitchActivity) {
            RecyclerView list = activity.findViewById(R.id.recycle_view);
            for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
    }

    /** The next screen of the app that was started; what the app asks of the system (no screen of its own) is printed. */
    static Intent nextScreen(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("  (asks the system: " + intent.getAction() + ")");
        }
        return intent;
    }

    static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        collect(root, views);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        for (View v : views) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText());
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + png.getPath() + ")");
    }

    static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
