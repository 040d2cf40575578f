package start;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import backend.BackendServer;
import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start (not a test; the normal test run skips it by its name): starts the backend
 * replacement, launches the app's launcher activity under Robolectric and prints what the screen
 * shows, then plays the steps given in -Dsteps, printing the screen after each. See README. The
 * screen is tall, so that every row of a short list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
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
                    // click:ID@N (or TEXT@N) taps the N-th shown view with that id (or text)
                    int at = arg.lastIndexOf('@');
                    if (at > 0 && arg.substring(at + 1).matches("\\d+")) {
                        app.click(arg.substring(0, at), Integer.parseInt(arg.substring(at + 1)));
                    } else {
                        app.click(arg);
                    }
                    break;
                case "type":
                    app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "smscode":
                    // smscode:FIELD types the login mobile's code; smscode:FIELD=MOBILE another mobile's
                    int eq = arg.indexOf('=');
                    String mobile = eq >= 0 ? arg.substring(eq + 1) : ((EditText) app.view("login_mobile")).getText().toString();
                    app.waitUntil("the SMS code", () -> server.lastSmsCode(mobile) != null);
                    app.type(eq >= 0 ? arg.substring(0, eq) : arg, server.lastSmsCode(mobile));
                    break;
                case "start":
                    app.start(intent(app.context(), arg));
                    break;
                case "relaunch":
                    app.relaunch();
                    break;
                case "scroll":
                    if (arg.endsWith("=top")) {
                        app.scrollToStart(view(app, arg.substring(0, arg.length() - 4)));
                    } else {
                        app.scrollToEnd(view(app, arg));
                    }
                    break;
                case "pull":
                    app.pullToRefresh(view(app, arg));
                    break;
                case "touch":
                    String[] point = arg.substring(arg.indexOf('=') + 1).split(",");
                    app.tapAt(view(app, arg.substring(0, arg.indexOf('='))), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
                    break;
                case "allow":
                    app.allow();
                    break;
                case "gallery":
                    app.gallery(Arrays.stream(arg.split(",")).map(File::new).toArray(File[]::new));
                    break;
                case "wheel":
                    app.turn(wheel(app, arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1));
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

    /**
     * An explicit Intent for a manifest activity (its full name, a name starting with "." under the
     * app's package, or its simple name) with the string extras of "?key=value&key=value", as
     * {@code am start -n ... --es key value} sends them (values URL-encoded where they hold & or =).
     */
    private static Intent intent(Context context, String arg) throws Exception {
        int query = arg.indexOf('?');
        String name = query < 0 ? arg : arg.substring(0, query);
        if (name.startsWith(".")) {
            name = context.getPackageName() + name;
        } else if (!name.contains(".")) {
            for (ActivityInfo info : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + name)) {
                    name = info.name;
                }
            }
        }
        Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(), name));
        for (String pair : query < 0 ? new String[0] : arg.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            intent.putExtra(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8.name()),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
        }
        return intent;
    }

    private static View view(AppHost app, String idName) {
        if (app.view(idName) == null) {
            throw new AssertionError("no #" + idName + "\n" + app.screen());
        }
        return app.view(idName);
    }

    /** The wheel with this id name, or else the n-th wheel (from 0) that the front window shows. */
    private static NumberPicker wheel(AppHost app, String idOrIndex) {
        if (app.view(idOrIndex) instanceof NumberPicker) {
            return (NumberPicker) app.view(idOrIndex);
        }
        List<NumberPicker> wheels = new ArrayList<>();
        collect(app.front(), wheels);
        return wheels.get(Integer.parseInt(idOrIndex));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker && view.isShown()) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
