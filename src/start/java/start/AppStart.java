/*
 * Keeps a stack of Robolectric activity controllers that mirrors the back stack. start launches
 * the main activity and prints it. Each comma-separated entry of the clicks property is then
 * either a back press or a click on the first visible text matching it. After each click the main
 * looper is drained, and any activity the top screen started is built and pushed, so later clicks
 * and prints target it. The print methods walk the view trees of the top activity and of each
 * showing dialog.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotix.vng.demovn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app as its launcher does (VelriRelApplication, then MainActivity) and prints what the
 * screen shows. -Dclicks="Login,Auto login,OK,back" then presses those buttons (or list rows) in turn (the newest
 * dialog first, "back" leaves the screen) and prints the screen after each.
 * Run: mvn -q test -Dtest=AppStart [-Dclicks=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that every row of a list is laid out
public class AppStart {
    /**
     * The head of the deque is the current screen: push mirrors starting an activity, pop mirrors
     * pressing back.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        print("start");
        // An unset property gives "", which splits to one empty entry that is skipped, so only the
        // start screen is printed; "Login,,OK" likewise skips its middle entry.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.trim().isEmpty()) {
                continue;
            }
            click(click.trim());
            print(click.trim());
        }
    }

    private void click(String text) throws Exception {
        // Matched exactly, so a button labelled "Back" is clicked like any other text rather than
        // treated as a back press.
        if (text.equals("back")) {
            // the screen's dialogs go with it
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            // Lifecycle order: pause, stop, destroy. This needs at least two screens, because
            // after popping the last one peek() returns null.
            screens.pop().pause().stop().destroy();
            screens.peek().restart().resume(); // restart() starts it again
            return;
        }
        View button = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches the showing dialogs newest first, so a text in the top dialog wins over the
        // same text lower down or on the activity.
        for (int i = dialogs.size() - 1; i >= 0 && button == null; i--) {
            if (dialogs.get(i).isShowing()) {
                button = find(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        if (button == null) {
            button = find(screens.peek().get().getWindow().getDecorView(), text);
        }
        if (button == null) {
            throw new IllegalArgumentException("no button \"" + text + "\" on the screen");
        }
        // a list row: the clickable view that holds the text
        while (!button.isClickable() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Runs the work the click posted (dialogs, toasts, activity starts) before the
        // started-activity check below.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each start is handled once; an
        // intent without an explicit component leaves the stack unchanged.
        Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            // The old screen is only paused and stopped, not destroyed, so "back" can restart it.
            screens.peek().pause().stop();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Building from the intent passes its extras on to the new activity.
            screens.push(Robolectric.buildActivity(type, next).setup());
        }
    }

    private static View find(View view, String text) {
        // Case-insensitive, so "ok" matches "OK". Hidden views never match, and the depth-first
        // walk returns the first match in layout order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String after) {
        Activity activity = screens.peek().get();
        System.out.println("== after " + after + ": " + activity.getClass().getSimpleName() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  [dialog]");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        // Reset so the same toast is not printed again after the next step.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable texts print in brackets, e.g. [Login], marking what a click entry can
            // press.
            System.out.println(indent + (view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
