/*
 * Runs the app on the host as a scripted session and prints what each screen shows. A stack of
 * activity controllers mirrors Android's back stack: open() pushes a fully set-up screen, leave()
 * pauses and stops the top one and drops it if it finished itself, and after each tap a top screen
 * that finished without starting anything is destroyed and the one below is restarted and resumed.
 * Every intent a tap started is handled before the screen is printed, and the toast count makes
 * each toast print once.
 */
package com.obtalia.lifehacks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start on this host, where there is no phone: starts MainActivity under Robolectric as
 * the launcher icon would, then for each tap of -Dtaps (an id name, or back for the Back key)
 * clicks the first shown view with that id or presses Back, opens the activities that the app
 * starts as Android's activity manager would, and prints the current screen after each step.
 * mvn -B test -Dtest=StartApp -Dtaps=cvTech,btnView,btn_copy
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the screen in front; push, peek and pop all work on it.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * How many toasts were already printed; ShadowToast's count only grows during the run.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print("start");
        // An empty or missing property splits into one empty string, and double commas give more,
        // all skipped below.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            Activity current = activities.peek().get();
            if (tap.equals("back")) {
                current.onBackPressed();
            } else {
                // getIdentifier gives 0 for an unknown name, which matches no view, so the
                // assertion below reports the tap by name.
                View view = find(current.getWindow().getDecorView(), app.getResources().getIdentifier(tap, "id", app.getPackageName()));
                assertNotNull("No shown view with the id " + tap, view);
                view.performClick();
            }
            // Runs tasks the tap posted, such as a dialog button's handler, before the started
            // intents are read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            // Takes every intent the tap started, oldest first, until the queue is empty.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // With no component the intent is implicit, such as a chooser or the store page,
                // and is only printed; a chooser is unwrapped to show the intent it carries.
                if (intent.getComponent() == null) {
                    if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                        intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    }
                    System.out.println("Started outside the app: " + intent + " " + intent.getExtras());
                } else {
                    // The current screen is stopped before the new one is pushed, and dropped if
                    // it finished itself, as the pager does when it switches to the list.
                    leave();
                    open(intent);
                }
            }
            // Covers Back and any finish that started no screen.
            if (activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                activities.peek().restart().resume();
            }
            print(tap);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Throws if the class is not on the classpath or is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void leave() {
        ActivityController<? extends Activity> current = activities.peek();
        current.pause().stop();
        if (current.get().isFinishing()) {
            activities.pop().destroy();
        }
    }

    /**
     * Searches depth first and returns the first match that is shown, which needs the view and all
     * its ancestors visible.
     */
    private View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String step) {
        Activity current = activities.peek().get();
        System.out.println("== " + step + ": " + current.getClass().getSimpleName());
        printTexts(current.getWindow().getDecorView());
        // Only the latest toast is printed, so if one step shows two, the first is not.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog stays returned after it closes, so only a showing one is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }

    private void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
