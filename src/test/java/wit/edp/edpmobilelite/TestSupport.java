package wit.edp.edpmobilelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStub;
import wit.edp.edpmobilelite.activities.StartActivity;
import wit.edp.edpmobilelite.utils.Contract;

/** Drives the app under Robolectric as its users and the system would. */
public class TestSupport {

    /** The intents that started the activities opened for a result, to give the result back. */
    private static final Map<Activity, Intent> requests = new HashMap<>();

    /** Starts the backend replacement with fresh data and points the app at it. */
    public static void startBackend() throws Exception {
        // The stub reports the port it listens on; the app finds it through edp.backend.url.
        int port = BackendStub.start(0);
        System.setProperty("edp.backend.url", "http://127.0.0.1:" + port);
    }

    /** A fresh backend replacement for each test. */
    public static ExternalResource backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                startBackend();
            }

            @Override
            protected void after() {
                // JUnit runs this after every test, failed ones included, so no stub outlives its
                // test.
                BackendStub.stop();
            }
        };
    }

    /** Lets background work and the main looper run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s, polling every 20 ms; each round first drains the main looper so
        // posted results land.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one met on the last round still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Runs what the main looper holds. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app as the launcher does and gives the screen it lands on after the splash. */
    public static <T extends Activity> T launch() throws Exception {
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("wit.edp.edpmobilelite", StartActivity.class.getName()));
        return openNext();
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component class; an implicit intent has none and fails here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that was started last, once something has started one. */
    public static <T extends Activity> T openNext() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the list, so each started activity is opened
        // once.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides all of its children too; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The application under test must be an ApplicationBase.
     */
    public static ApplicationBase app() {
        return (ApplicationBase) RuntimeEnvironment.getApplication();
    }

    /** Stores a contract and the user's details as the configuration screen does. */
    public static void seed(String cil, String cpe, String description) {
        app().getContractsManager().addContract(new Contract(cil, cpe, description, 1, 1));
        app().getContractsManager().setUserDetails("Ana Silva", "ana@mail.example");
    }

    /** Opens the activity that the caller started for a result; give back its result with back(). */
    public static <T extends Activity> T openForResult(Activity caller) throws Exception {
        final IntentForResult[] next = new IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        // Also take the intent off the application's list, so a later openNext does not open the
        // callee a second time.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T callee = open(next[0].intent);
        // Kept under the callee until back() hands its result over.
        requests.put(callee, next[0].intent);
        return callee;
    }

    /** Hands the finished callee's result to its caller, as the system does. */
    public static void back(Activity callee, Activity caller) {
        // Only a finished callee has a result to give; anything else is a failure of the screen
        // under test.
        if (!callee.isFinishing()) {
            throw new AssertionError(callee.getClass().getSimpleName() + " did not finish");
        }
        // Removed so each request is answered once; a callee not opened through openForResult
        // gives a null intent here.
        shadowOf(caller).receiveResult(requests.remove(callee), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /** The alert dialog shown last, once one with the message or title is showing. */
    public static AlertDialog alert(String text) throws InterruptedException {
        waitUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Adding "" turns a null message or title into "null", so a dialog without one only
            // matches that exact text.
            return dialog != null && dialog.isShowing() && (text.equals(shadowOf(dialog).getMessage() + "")
                    || text.equals(shadowOf(dialog).getTitle() + ""));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click posted before the caller checks the outcome.
        idle();
    }

    /** The edit texts under the view, in layout order. */
    public static List<EditText> fields(View view) {
        List<EditText> fields = new ArrayList<>();
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields.addAll(fields(((ViewGroup) view).getChildAt(i)));
            }
        }
        return fields;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row that shows the text, as a user would. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        // Clicks usually belong to the row, not its text view, so climb to the first ancestor that
        // has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View find(View view, String text) {
        // Whole-text, exact match; the first hit in depth-first layout order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** The button that a screen puts last at its bottom, such as Save. */
    public static Button save(Activity activity) {
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.bottom);
        // The last child of the bottom bar.
        return (Button) bottom.getChildAt(bottom.getChildCount() - 1);
    }
}
