package com.dalvoto.manage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.util.SPUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (bin/start): runs the app under Robolectric from the manifest's launcher against the
 * server replacement, follows the steps file (system property "steps"), and prints the screen after each
 * step. Not a test: Surefire does not pick this name up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void run() throws Exception {
        String server = AppDriver.serverUrl();
        System.out.println("server replacement: " + server);
        String steps = System.getProperty("steps", "");
        List<String> lines = steps.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        start(new AppDriver().printTo(System.out, new File(System.getProperty("pictures", "target/screens"))), lines);
    }

    /**
     * Saves the server replacement's address as the app's server setting (as the login screen's server
     * field saves it; BaseApplication read the setting before the run began), launches the app and
     * follows the steps, printing the screen after each.
     */
    static void start(AppDriver app, List<String> lines) {
        String server = AppDriver.serverUrl();
        SPUtils.saveIpString("ip", server);
        BaseApplication.ip = server;
        app.launch();
        app.show();
        for (String raw : lines) {
            String line = raw.replace("${server}", server).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "click": app.click(w[1]); break;
                    case "code": app.type(w[1], AppDriver.sentCode(w[2])); break;
                    case "menu": app.menu(line.substring(5).trim()); break;
                    case "item":
                        if (w.length > 2) app.item(app.view(w[2]), Integer.parseInt(w[1]));
                        else app.item(Integer.parseInt(w[1]));
                        break;
                    case "add": app.addCommonApp(line.substring(4).trim()); break;
                    case "date":
                        String[] day = w[1].split("-");
                        app.setDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
                        break;
                    case "time":
                        String[] time = w[1].split(":");
                        app.setTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                        break;
                    case "wheel": app.wheel(line.substring(6).trim()); break;
                    case "ok": app.confirm(); break;
                    case "place": place(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                    case "back": app.back(); break;
                    case "open": app.open(intent(line.substring(5).trim().split("\\s+"))); break;
                    case "show": break;
                    default: System.out.println("unknown step: " + w[0]); continue;
                }
                app.settle(1500);
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            app.show();
        }
    }

    /** Gives the device a position, as its GPS reports it (the location stand-in reads Android's LocationManager). */
    private static void place(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static Intent intent(String[] words) {
        String name = words[0].contains(".manage.") ? words[0] : "com.dalvoto.manage.ui.activity." + words[0];
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(), name);
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return intent;
    }
}
