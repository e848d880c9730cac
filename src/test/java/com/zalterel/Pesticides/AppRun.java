package com.zalterel.Pesticides;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens against the stand-in server, the way a user would reach them. */
public final class AppRun {
    public static final StubServer SERVER = StubServer.start();

    private AppRun() {
    }

    /** Points the app at the stand-in server, as the test-server setting does. */
    public static void useStubServer() {
        ServiceCore.BASE_URL = SERVER.baseUrl();
    }

    /**
     * Adds a test's own account to the server: a fresh id and a username that no other test's
     * account holds (all of them are made here), so each test sees only its own data.
     */
    public static JSONObject newUser() {
        Store st = SERVER.store();
        synchronized (st) {
            int id = st.nextId("user");
            JSONObject row = new JSONObject(true).fluentPut("id", id).fluentPut("username", String.format("1370%07d", id));
            st.table("user").add(row);
            return row;
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        useStubServer();
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lets the request threads answer and the main looper deliver, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the screen has drawn each of the texts (within a longer one too), scrolling its lists and scroll views
     * down between looks, as a user reads a page longer than the phone.
     */
    public static void waitForDrawn(View root, Collection<String> wanted) {
        Set<String> seen = new HashSet<>();
        waitFor(() -> {
            seen.addAll(texts(root));
            if (wanted.stream().allMatch(w -> seen.stream().anyMatch(t -> t.contains(w)))) {
                return true;
            }
            scrollDown(root);
            return false;
        });
    }

    private static void scrollDown(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getHeight() == 0) {
            return;
        }
        if (v.canScrollVertically(1)) {
            if (v instanceof RecyclerView) {
                ((RecyclerView) v).scrollBy(0, v.getHeight() / 2);
            } else if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            } else {
                v.scrollBy(0, v.getHeight() / 2);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollDown(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The laid-out text view that draws the text, or null. */
    public static View drawn(View v, String text) {
        if (!laidOut(v)) {
            return null;
        }
        if (v instanceof TextView && text.equals(shown((TextView) v))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = drawn(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a goods page's head reads once the user scrolls its scollerBar down past the head. */
    public static String titleScrolledPastHead(Activity page) {
        HeadLayout head = (HeadLayout) page.findViewById(R.id.head_view);
        ViewGroup bar = (ViewGroup) page.findViewById(R.id.scollerBar);
        bar.getChildAt(0).setMinimumHeight(bar.getHeight() * 2); // details longer than the screen, as a goods' description is
        waitFor(() -> bar.canScrollVertically(1));
        bar.scrollTo(0, head.getHeight() + 1);
        return head.getmTitleTv().getText().toString();
    }

    /** The first text field in the view tree, or null. */
    public static EditText editIn(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** The bytes the server answers for an address. */
    public static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    /** Every text that the laid-out view tree draws, in order: a view of no width or height draws nothing. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!laidOut(v)) {
            return;
        }
        if (v instanceof TextView && shown((TextView) v).length() > 0) {
            out.add(shown((TextView) v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The shown, tappable views that draw nothing a user could find them by: no text, hint or picture of their own or
     * inside them (a background alone does not count; a view class of this project or a library draws itself). Each is
     * named by its id.
     */
    public static List<String> blanks(View root) {
        List<String> out = new ArrayList<>();
        collectBlanks(root, out);
        return out;
    }

    private static void collectBlanks(View v, List<String> out) {
        if (!laidOut(v)) {
            return;
        }
        if (v.hasOnClickListeners() && !draws(v)) {
            out.add(v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectBlanks(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static boolean draws(View v) {
        if (!laidOut(v)) {
            return false;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            return shown(t).length() > 0 || Arrays.stream(t.getCompoundDrawables()).anyMatch(Objects::nonNull)
                    || v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null;
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null;
        }
        if (!(v instanceof ViewGroup)) {
            return !v.getClass().getName().startsWith("android.");
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (draws(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is shown with a size: a view of no width or height draws nothing. */
    private static boolean laidOut(View v) {
        return v.getVisibility() == View.VISIBLE && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** What a text view draws: its text, or its hint while the text is empty. */
    private static String shown(TextView v) {
        CharSequence s = v.getText().length() > 0 || v.getHint() == null ? v.getText() : v.getHint();
        return s.toString();
    }
}
