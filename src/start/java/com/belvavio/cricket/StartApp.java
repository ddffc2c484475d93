package com.belvavio.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: launches SplashActivity with the feed stand-in running, follows
 * it to MainActivity's live matches, prints the texts on screen and writes target/screen.png.
 * Run with: mvn -q test -Dtest=StartApp (not part of the normal test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("SplashActivity: " + texts(splash));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final Activity main = next(splash);
        waitUntil(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.matchList);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.progressBar) == null;
        });
        System.out.println(main.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
        for (String text : texts(main)) {
            System.out.println("  " + text);
        }
        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
