/*
 * Runs the whole app against the FeedServer on loopback and saves a screenshot of the main screen.
 * Splash is started as the launcher, and Host.startNext takes the MainActivity it opens. The test
 * waits until the lists, the images and the positions list's animation are done before drawing the
 * window into a PNG. Native graphics mode makes the drawing real pixels, and the qualifiers fix a
 * 360 by 640 dp, xhdpi screen.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.ui.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import feed.FeedServer;

/**
 * The start: the feed's stand-in, then the app from its launcher activity (Splash); once the main
 * screen shows its data, a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // useAsProxy sets the JVM's HTTP proxy properties, so the app's plain HTTP requests reach
        // the loopback server.
        FeedServer feed = FeedServer.fromSettings().useAsProxy();
        try {
            Robolectric.buildActivity(Splash.class).setup();
            MainActivity main = Host.startNext(MainActivity.class);
            RecyclerView positions = main.findViewById(R.id.rv_positions);
            RecyclerView schedules = main.findViewById(R.id.rv_schedules);
            View slider = main.findViewById(R.id.slider);
            // Waits up to 30 s of real time; getAnimation() has to be non-null when the earlier
            // conditions hold.
            Host.runUntil(() -> positions.getChildCount() > 0 && schedules.getChildCount() > 0
                    && shows(positions.getChildAt(0).findViewById(R.id.img_team))
                    && shows(slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image))
                    && positions.getAnimation().hasEnded(), 30);
            View root = main.getWindow().getDecorView();
            // A frame's drawing time, as the window's renderer gives it, so running animations show their state.
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The screenshot.dir property picks the folder, else target/screenshots.
            File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen: " + file.getAbsolutePath());
        } finally {
            // In finally, so the proxy properties are cleared even when the wait fails.
            feed.stop();
        }
    }

    private static boolean shows(View image) {
        return image != null && ((ImageView) image).getDrawable() != null;
    }
}
