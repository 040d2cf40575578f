package start;

import android.widget.EditText;

import backend.BackendServer;
import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The program's start (not a test; the normal test run skips it by its name): starts the backend
 * replacement, launches the app's launcher activity under Robolectric and prints what the screen
 * shows, then plays the steps given in -Dsteps, printing the screen after each. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.startShared();
        server.reset();
        server.load(new File(System.getProperty("data", "stubs/backend/sample-data.json")));
        System.out.println("backend: " + server.baseUrl());

        AppHost app = new AppHost();
        app.launch();
        System.out.println(app.screen());
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println(">> " + step);
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            switch (verb) {
                case "click":
                    app.click(arg);
                    break;
                case "type":
                    app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "smscode":
                    String mobile = ((EditText) app.view("login_mobile")).getText().toString();
                    app.type(arg, server.lastSmsCode(mobile));
                    break;
                case "wait":
                    app.pass(Long.parseLong(arg));
                    break;
                case "back":
                    app.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.println(app.screen());
        }
    }
}
