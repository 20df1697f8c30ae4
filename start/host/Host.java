package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Android's part under Robolectric: runs the main thread's clock and starts each activity the app
 * asks for, as the system would.
 */
public class Host {

    /** Runs the main looper, its clock 100 ms a step, until done holds; fails after seconds of real time. */
    public static void runUntil(BooleanSupplier done, long seconds) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + seconds * 1000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not get there in " + seconds + " s");
            }
            main.idleFor(Duration.ofMillis(100));
            main.poll(20);
        }
    }

    /** Waits for the app's next request to start an activity and returns it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20);
        return next[0];
    }

    /** Waits for the next activity the app starts, starts it as Android would and returns it. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = nextStarted();
        if (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("the app started " + next + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
