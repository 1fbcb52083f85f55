package com.meltelix.homemaking.tools;

import android.app.Activity;
import android.net.Uri;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.server.CompanyServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app in its host, Robolectric: the server stand-in listens where BASE_URL points, the
 * manifest's launcher activity starts, and whatever screen it leads to is printed with its visible
 * texts and saved as target/start/screen.png. Run by the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner set up the Android environment
        // that the test needs.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when the test passed, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // BASE_URL must spell out its port, because Uri gives -1 when none is written.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.BASE_URL)).getPort();
        CompanyServer server = new CompanyServer();
        // The server is started before the launch so that the app's first requests find it
        // listening.
        server.start(port);
        try {
            Screens.launch();
            // The launcher hands over to the login or the main screen and finishes itself.
            Activity screen = Screens.next();
            System.out.println("Server stand-in on port " + port);
            System.out.println("Activity on screen: " + screen.getClass().getName());
            for (String text : Screens.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            // The path is relative to the working directory of the run.
            File shot = new File("target/start/screen.png");
            shot.getParentFile().mkdirs();
            Screens.screenshot(screen, shot.getPath());
            System.out.println("Screenshot: " + shot.getAbsolutePath());
        } finally {
            // Runs even when waiting times out, so the port is always released.
            server.stop();
        }
    }
}
