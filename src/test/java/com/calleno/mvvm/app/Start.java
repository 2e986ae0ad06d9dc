package com.calleno.mvvm.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

// The program (README): the stand-in server, the launcher started as Android starts it, and the screen it opens,
// its texts printed and its picture written to target/screen.png. Not a test (surefire runs the *Test classes); run
// with mvn -q -B test -Dtest=Start [-Demail=ana@calleno.test -Dpassword=karaoke1] to start signed in.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // Without -Demail the launcher runs signed out; a missing -Dpassword is passed on as null.
        if (System.getProperty("email") != null) {
            TestSessions.signedIn(server.getBaseUrl(), System.getProperty("email"), System.getProperty("password"));
        }
        // The intent is built as the launcher builds it, so the splash screen sees the same action
        // and category as on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = next(start(SplashActivity.class, launcher));
        // Three seconds of wall time let the opened screen load its data before its texts are
        // read.
        long shown = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > shown);

        View view = screen.getWindow().getDecorView();
        System.out.println("CalleNo shows " + screen.getClass().getSimpleName() + ":");
        for (String text : texts(view)) {
            System.out.println("  " + text);
        }
        // The view's size follows the w360dp-h720dp qualifier, so every run writes a picture of
        // the same size.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // images fade in from their first drawing on (Glide's cross-fade): draw again once they have
        long faded = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > faded);
        view.draw(new Canvas(picture));
        // The path is relative to the working directory, which is the project root under Maven.
        try (OutputStream file = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("its picture: target/screen.png");
    }
}
