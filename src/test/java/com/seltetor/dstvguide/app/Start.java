package com.seltetor.dstvguide.app;

import android.content.Intent;

import com.seltetor.dstvguide.app.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the Android host: creates the application from the manifest,
 * starts the launcher activity and runs the app as the device would until it waits for the
 * user, saving each screen that shows under target/screens. Not a test; run it with
 * {@code mvn -B test -Dtest=Start}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHost {

    @Test
    public void start() throws Exception {
        record(true);
        launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }
}
