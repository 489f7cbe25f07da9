package com.cytevik.chetaknewyork;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app's launcher activity under Robolectric, prints its view tree and writes a PNG of
 * its screen. Not matched by surefire's default includes (*Test), so plain `mvn test` skips it.
 * The app talks to the service at the "base.url" property (pom.xml: the stand-in on port 8765).
 * Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so work posted during setup has run before the tree and the
        // screenshot are taken.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launched " + activity.getClass().getName()
                + " title='" + activity.getSupportActionBar().getTitle() + "'");
        dump(activity.findViewById(android.R.id.content), "  ");
        View decor = activity.getWindow().getDecorView();
        // Size follows the qualifiers: 360x640 dp at xhdpi, i.e. twice that, 720x1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/launch.png");
        // Creates target/screenshots when missing, so a first run in a clean build works.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Subclasses such as Button and EditText are TextViews too, so their text is printed as
        // well.
        String text = v instanceof TextView ? " text='" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    public static void main(String[] args) {
        // Set before JUnitCore starts, so Robolectric sees it when it loads the Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit code lets a calling script tell a pass from a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
