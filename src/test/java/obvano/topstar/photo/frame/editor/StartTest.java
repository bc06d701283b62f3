package obvano.topstar.photo.frame.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import appserver.RegistrationServer;
import com.sun.net.httpserver.HttpServer;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String COUNTER = "Flower_Photo_Frame(TopStar)";

    /** Launches Start as the launcher does; returns the counter once the upload is done. */
    private int launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The fixed ANDROID_ID reaches the server as regID, so "dev42" appears in the log line
        // that the second test expects.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        int before = preferences.getInt(COUNTER, 0);
        assertTrue(Robolectric.buildActivity(Start.class).setup().get().isFinishing());
        // Moves the main looper's clock on by 100 ms so that delayed work posted during setup runs
        // before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Polls for at most 30 × 100 ms, about 3 s, and stops early once the counter moves. Idling
        // the looper each round lets main-thread callbacks from the background upload run.
        for (int wait = 0; wait < 30 && preferences.getInt(COUNTER, 0) == before; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return preferences.getInt(COUNTER, 0);
    }

    // Nothing listens on port 80 here: the failed upload is caught and still counts.
    @Test
    public void launchOpensMainActivityAndCounts() throws Exception {
        assertEquals(1, launch());
    }

    @Test
    public void registersOnTheFirstTwoLaunchesOnly() throws Exception {
        HttpServer server = RegistrationServer.start();
        try {
            for (int launch = 1; launch <= 3; launch++) {
                // Launches 1, 2 and 3 expect counts of 1, 2 and 2, so the third launch must leave
                // the counter unchanged.
                assertEquals(Math.min(launch, 2), launch());
                List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("****Status Log***");
                assertEquals(Math.min(launch, 2), answers.size());
                // The device count stays 1 because the server keeps each regID in a set.
                assertEquals("Webservice: registered dev42 for YOUR_APP_ID, devices: 1", answers.get(answers.size() - 1).msg);
            }
        } finally {
            server.stop(0);
        }
    }
}
