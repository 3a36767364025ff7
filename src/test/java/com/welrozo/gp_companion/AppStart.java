package com.welrozo.gp_companion;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, against the replacement server: the splash, then the
 * MainActivity it starts, until the first screen has loaded. Prints that screen's texts and saves it
 * as target/start.png. Run with {@code mvn -q test -Dtest=AppStart}; {@code mvn test} leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws IOException, InterruptedException {
        Intent main = startedBy(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        assertNotNull("the splash started nothing", main);
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();

        View window = activity.getWindow().getDecorView();
        System.out.print(texts(window));
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
