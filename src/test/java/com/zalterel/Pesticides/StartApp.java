package com.zalterel.Pesticides;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.user.dialog.SelectApiDialog;
import com.zalterel.Pesticides.core.ServiceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (`mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * Robolectric creates App from the manifest, then this starts the manifest's launcher, points the
 * app at the stand-in server the way the test-server setting does, follows the start screens to
 * the main screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** What GuidActivity asks for; granted as a user grants them. */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        placeDevice();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        Activity screen = open(launch);
        useStubServer(screen);
        System.out.println("server: " + ServiceCore.BASE_URL);
        while (!(screen instanceof MainTabActivity)) {
            screen = next(screen);
        }
        System.out.println("main screen shows:");
        for (String text : settled(screen)) {
            System.out.println("  " + text);
        }
    }

    /** The phone is in a town of the seed's city that has a store (the location stand-in reports it). */
    public static void placeDevice() {
        AMapLocationClient.setDeviceLocation(new AMapLocation(22.61, 113.10, "江门市", "江门市蓬江区"));
    }

    /** Types the stand-in's address into the app's test-server setting and applies it, as a tester does. */
    public static void useStubServer(Activity on) {
        SelectApiDialog dialog = new SelectApiDialog(on, 0);
        ((EditText) dialog.findViewById(R.id.ed_testApi)).setText(AppRun.SERVER.baseUrl().replace("nongzuoye/", ""));
        dialog.findViewById(R.id.cancel).performClick();
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("-> " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to start the next one, tapping through guide pages as a user does. */
    public static Activity next(final Activity screen) throws ClassNotFoundException {
        AppRun.waitFor(() -> {
            tapPages(screen.getWindow().getDecorView());
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return open(shadowOf(screen).getNextStartedActivity());
    }

    private static void tapPages(View v) {
        if (v instanceof ViewPager) {
            for (int i = 0; i < ((ViewPager) v).getChildCount(); i++) {
                ((ViewPager) v).getChildAt(i).performClick();
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The screen's texts once the answers have arrived: unchanged for a second, at most 15 s. */
    static List<String> settled(Activity screen) throws InterruptedException {
        List<String> last = AppRun.texts(screen.getWindow().getDecorView());
        int still = 0;
        for (long end = System.currentTimeMillis() + 15000; still < 10 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> now = AppRun.texts(screen.getWindow().getDecorView());
            still = now.equals(last) ? still + 1 : 0;
            last = now;
        }
        return last;
    }
}
