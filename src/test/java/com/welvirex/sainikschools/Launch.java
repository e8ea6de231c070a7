/*
 * Gives the other tests their way in. launcher resolves the MAIN/LAUNCHER intent through the
 * package manager that Robolectric builds from the manifest and runs the full start-up sequence on
 * the class found. open does the same for the intent an activity last passed to startActivity. The
 * start test draws the resulting window with native graphics into a bitmap and writes it as PNG.
 */
package com.welvirex.sainikschools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: finds the activity that the manifest declares MAIN/LAUNCHER, starts
 * it as Android would and saves a picture of its screen to target/launcher.png. The README's start
 * command runs it; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    static Activity launcher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager makes the test follow the manifest instead of
        // naming MainActivity.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        // Setting the component makes the activity receive the same explicit intent that the host
        // would send.
        main.setClassName(info.packageName, info.name);
        // setup runs create, start, postCreate, resume and visible, so the window is attached when
        // this returns.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
    }

    /** Starts the activity that {@code from} asked for last, as the host would. */
    static Activity open(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity also removes the intent from the queue, so each call sees the
        // next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void start() throws Exception {
        View screen = launcher().getWindow().getDecorView();
        // The decor view has a size only because setup made the activity visible, and createBitmap
        // throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in target under the working directory.
        File picture = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen: " + picture.getAbsolutePath());
    }
}
