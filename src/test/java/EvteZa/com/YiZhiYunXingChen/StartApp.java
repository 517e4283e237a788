/*
 * For each line it prints three things: the app's own messages, the reply, and the activities
 * started. Nothing is asserted, so it passes unless setup or reading the file throws.
 */
package EvteZa.com.YiZhiYunXingChen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * The app's start (README): boots App and LauncherActivity under Robolectric and plays the Dart
 * side, sending each line of the file named by -Dmessages on FlutterMainChannel.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        BasicMessageChannel<String> dart = FlutterHostTest.dart(activity, LauncherActivity.CHANNEL);
        dart.setMessageHandler((message, reply) -> System.out.println("app sends: " + message));
        // Without -Dmessages the property is null and Paths.get throws.
        for (String message : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            System.out.println("dart sends: " + message);
            dart.send(message, reply -> System.out.println("reply: " + reply));
            // Lets posted searches answer before the next line is sent, so replies print in order.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes what it returns, so this loop drains the queue and
            // each start prints once.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started.getComponent().getClassName());
            }
        }
    }
}
