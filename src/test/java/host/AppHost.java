package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.http.BaseApi;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Plays Android's part for the app under Robolectric: launches the manifest's launcher activity,
 * starts the activities the app asks for (delivering results back to their callers), finishes
 * what the app finishes, lets time pass on the main looper, and reads or touches the screen the way
 * a person would: by the texts it shows.
 */
public class AppHost {

    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode;
        Entry caller;
        boolean stopped;
    }

    private final List<Entry> stack = new ArrayList<>();
    private List<File> galleryPick;
    private int galleryRows;
    private ShadowActivity.PermissionsRequest answeredPermission;

    {
        // Media the app plays from a URL streams as a device would: 3 s long, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The app runs in a new process: PictureSelector's guard against opening twice within 800 ms
        // (a static of wall time, which Robolectric keeps from test to test) starts afresh.
        try {
            Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastOpen.setAccessible(true);
            lastOpen.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does and lets it settle. */
    public Activity launch() {
        Context context = context();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Starts one screen of the app by an Intent, as another app or a notification would. */
    public Activity start(Intent intent) {
        open(intent, -1, null);
        settle();
        return top();
    }

    /** Starts the app again from the launcher, on the same backend and preferences, as a second start does. */
    public Activity relaunch() {
        for (Entry entry : new ArrayList<>(stack)) {
            entry.activity.finish();
            close(entry);
        }
        return launch();
    }

    /** Builds the top screen again from its saved state, as a turn of the screen does. */
    public Activity recreate() {
        Entry entry = stack.get(stack.size() - 1);
        entry.activity = entry.controller.recreate().get();
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** Lets about 50 ms pass: background answers arrive, delayed work runs, screens come and go. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            step();
        }
    }

    /** Lets time pass until the condition holds; fails after about 10 s of waiting. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + screen());
            }
            step();
        }
        settle();
    }

    /** Lets the given time pass on the app's clock. */
    public void pass(long millis) {
        for (long t = 0; t < millis; t += 10) {
            step();
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Robolectric keeps one list of started activities for the whole app (whichever
            // activity is asked): each start is taken as made by the screen on top, the one in
            // use, which then gets the result.
            Entry starter = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            ShadowActivity.IntentForResult next = starter == null ? null
                    : shadowOf(starter.activity).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode, starter);
                changed = true;
            }
            for (Entry entry : new ArrayList<>(stack)) {
                if (entry.activity.isFinishing() && stack.contains(entry)) {
                    close(entry);
                    changed = true;
                }
            }
        }
    }

    private void open(Intent intent, int requestCode, Entry caller) {
        Context context = context();
        if (intent.getComponent() == null) {
            // Intents for other apps (browser, dialer, installer) leave the app as it is.
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (galleryPick != null && PictureSelectorActivity.class.isAssignableFrom(type)) {
            answerGallery(intent, caller);
            return;
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = context.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("not in the manifest: " + intent.getComponent().getClassName());
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : new ArrayList<>(stack)) {
                entry.activity.finish();
                close(entry);
            }
        }
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity.getClass() == type) {
                    for (Entry above : new ArrayList<>(stack.subList(i + 1, stack.size()))) {
                        above.activity.finish();
                        close(above);
                    }
                    Entry existing = stack.get(i);
                    existing.controller.newIntent(intent);
                    return;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.activity.isFinishing()) {
            below.controller.pause();
        }
        Entry entry = new Entry();
        entry.intent = intent;
        entry.requestCode = requestCode;
        entry.caller = caller;
        entry.controller = Robolectric.buildActivity(type, delivered(intent)).setup();
        entry.activity = entry.controller.get();
        stack.add(entry);
        // A screen that fills the window hides the one below, which Android then stops (and restarts
        // when it comes back); a floating or translucent one leaves it paused.
        if (below != null && !below.activity.isFinishing() && !seeThrough(entry.activity)) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /**
     * The next time the app opens PictureSelector's gallery, it is answered as the gallery answers a
     * pick of these image files, in place of the library's own screen (no gallery holds pictures here).
     */
    public void gallery(File... files) {
        galleryPick = Arrays.asList(files);
    }

    /**
     * The gallery's answer: each file as the media store hands it out (a content:// row with the
     * file's real path, type and size), compressed by the library's Luban as the app's selection
     * asks, as PictureSelector's result intent.
     */
    private void answerGallery(Intent intent, Entry caller) {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        if (galleryPick.size() > config.maxSelectNum) {
            throw new AssertionError("the gallery lets pick at most " + config.maxSelectNum + "\n" + screen());
        }
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : galleryPick) {
            BitmapFactory.Options image = new BitmapFactory.Options();
            image.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), image);
            Uri row = Uri.parse("content://media/external/images/media/" + ++galleryRows);
            shadowOf(context().getContentResolver()).registerInputStreamSupplier(row, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            picked.add(LocalMedia.parseLocalMedia(galleryRows, row.toString(), file.getAbsolutePath(), file.getName(),
                    file.getParentFile().getName(), 0, config.chooseMode, image.outMimeType, image.outWidth,
                    image.outHeight, file.length(), 0, file.lastModified() / 1000));
        }
        galleryPick = null;
        try {
            if (config.isCompress) {
                picked = Luban.with(context()).loadMediaData(picked).ignoreBy(config.minimumCompressSize)
                        .setCompressQuality(config.compressQuality).setTargetDir(config.compressSavePath)
                        .isAutoRotating(config.isAutoRotating).setFocusAlpha(config.focusAlpha)
                        .setNewCompressFileName(config.renameCompressFileName).get();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(caller.activity).receiveResult(intent, Activity.RESULT_OK, delivered(PictureSelector.putIntentResult(picked)));
    }

    /**
     * Answers the pending permission request of the screen on top as a user who taps "allow": the
     * permissions are granted and the screen gets its callback (where it has none, the user taps again).
     */
    public void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answeredPermission) {
            throw new AssertionError("no permission request is pending\n" + screen());
        }
        answeredPermission = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle();
    }

    private static boolean seeThrough(Activity activity) {
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /** The intent as the other side gets it: a copy through a parcel, as Android hands it across. */
    private static Intent delivered(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private void close(Entry entry) {
        boolean wasTop = top() == entry.activity;
        stack.remove(entry);
        entry.controller.pause().stop().destroy();
        if (entry.requestCode >= 0 && entry.caller != null && stack.contains(entry.caller)) {
            ShadowActivity shadow = shadowOf(entry.activity);
            shadowOf(entry.caller.activity).receiveResult(entry.intent, shadow.getResultCode(), delivered(shadow.getResultIntent()));
        }
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            Entry back = stack.get(stack.size() - 1);
            if (back.stopped) {
                back.stopped = false;
                back.controller.restart();
            }
            if (!back.activity.isFinishing()) {
                back.controller.resume();
            }
        }
    }

    // ---- the screen, as a person reads and touches it ----

    /** The dialogs showing now, latest last. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog left open by a screen that is gone goes with that screen's window; one of a
            // screen under another stays hidden behind it.
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            Activity owner = context instanceof Activity ? (Activity) context : dialog.getOwnerActivity();
            if (dialog.isShowing() && (owner == null || !(owner.isFinishing() || owner.isDestroyed()) && owner == top())) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** The windows a person sees, front first: showing dialogs, then the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The window in front: the latest dialog, or else the top screen. */
    public View front() {
        return windows().get(0);
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Everything the screen shows, as text: the top activity, its dialogs and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no screen)" : top().getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                out.append("-- dialog --\n");
            }
            dump(roots.get(i), 0, out);
        }
        if (latestToast() != null) {
            out.append("(toast) ").append(latestToast()).append('\n');
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            String[] labels = wheel.getDisplayedValues();
            line = "{" + (labels == null ? String.valueOf(wheel.getValue()) : labels[wheel.getValue() - wheel.getMinValue()]) + "}";
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            line = "[" + edit.getText() + "] (" + edit.getHint() + ")";
        } else if (view instanceof CompoundButton) {
            CharSequence text = ((TextView) view).getText();
            line = "<" + (text.length() > 0 ? text : view.getClass().getSimpleName()) + ">"
                    + (((CompoundButton) view).isChecked() ? " (on)" : " (off)");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line = (view.isClickable() ? "<" + text + ">" : text.toString()) + (view.isSelected() ? " *" : "");
            }
        } else if (view instanceof ImageView && (view.isClickable() || pictureCell(view))) {
            line = "<image>";
        }
        if (line != null) {
            String id = idName(view);
            out.append("  ".repeat(Math.min(depth, 12))).append(line).append(id == null ? "" : "  #" + id).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), line == null ? depth : depth + 1, out);
            }
        }
    }

    /** Whether the view is in a row without text of a list or grid (a picture's cell), which takes a tap on it. */
    private static boolean pictureCell(View view) {
        while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view.getParent() instanceof AdapterView && !hasText(view);
    }

    private static boolean hasText(View view) {
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        for (int i = 0; !text && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text = hasText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x7f000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view, front window first, that shows exactly this text. */
    public View find(String text) {
        for (View root : windows()) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id name nearest the visible view that shows this text (in its list row). */
    public View inRow(String text, String idName) {
        int id = context().getResources().getIdentifier(idName, "id", context().getPackageName());
        View view = find(text);
        while (view != null && view.findViewById(id) == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null || view.findViewById(id) == null) {
            throw new AssertionError("no #" + idName + " near " + text + "\n" + screen());
        }
        return view.findViewById(id);
    }

    /** The visible view with this id name, front window first. */
    public View view(String idName) {
        int id = context().getResources().getIdentifier(idName, "id", context().getPackageName());
        for (View root : windows()) {
            View found = root.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown views with this id name, front window first, in the order of the screen's tree. */
    private List<View> shown(String idName) {
        int id = context().getResources().getIdentifier(idName, "id", context().getPackageName());
        return shown(view -> id != 0 && view.getId() == id);
    }

    private List<View> shown(Predicate<View> match) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collectShown(root, match, found);
        }
        return found;
    }

    private static void collectShown(View view, Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectShown(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /** The n-th shown view (from 1) that shows this text, or else the n-th with this id name. */
    private View target(String textOrId, int n) {
        List<View> views = shown(view -> view instanceof TextView && textOrId.contentEquals(((TextView) view).getText()));
        if (views.isEmpty()) {
            views = shown(textOrId);
        }
        return views.size() >= n ? views.get(n - 1) : null;
    }

    /**
     * Taps the view that shows this text (or, failing that, a shown view with this id name), then
     * settles. A view under a showing dialog (a loading dialog) is tapped once that dialog has gone,
     * as a person must.
     */
    public void click(String textOrId) {
        click(textOrId, 1);
    }

    /** Taps the n-th shown view (from 1) with this text or id name, for rows that share them. */
    public void click(String textOrId, int n) {
        int[] quietSteps = {0};
        waitUntil("the screen to finish loading", () -> (quietSteps[0] = requestsRunning() ? 0 : quietSteps[0] + 1) >= 3);
        waitUntil("\"" + textOrId + "\" in front", () -> {
            View shown = target(textOrId, n);
            return shown == null || shown.getRootView() == windows().get(0);
        });
        View view = target(textOrId, n);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + textOrId + "\"" + (n > 1 ? " #" + n : "") + "\n" + screen());
        }
        View target = view;
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.hasOnClickListeners() && target.getParent() instanceof AdapterView) {
            // a row of a ListView or ExpandableListView: the list takes the tap
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.hasOnClickListeners() ? target : view).performClick();
        }
        settle();
    }

    /**
     * Ends the run as a person leaving the app: its screens close, the backend answers under way
     * arrive, and the main looper is left with nothing to run, so that nothing of this run reaches the next.
     */
    public void quit() {
        for (Entry entry : new ArrayList<>(stack)) {
            entry.activity.finish();
            close(entry);
        }
        int[] quietSteps = {0};
        waitUntil("the app's requests to end", () -> (quietSteps[0] = requestsRunning() ? 0 : quietSteps[0] + 1) >= 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's backend calls are still under way (their answers not yet handed on). */
    private static boolean requestsRunning() {
        return ((OkHttpClient) BaseApi.getRetrofit().callFactory()).dispatcher().runningCallsCount() > 0;
    }

    /**
     * Types into the field with this id name (or the field inside a view of that id made of several,
     * a text box with its clear button), or else the field that shows this hint.
     */
    public void type(String idNameOrHint, String text) {
        View view = view(idNameOrHint);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof EditText) {
                view = ((ViewGroup) view).getChildAt(i);
            }
        }
        for (int i = 0; !(view instanceof EditText) && i < windows().size(); i++) {
            view = withHint(windows().get(i), idNameOrHint);
        }
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field #" + idNameOrHint + "\n" + screen());
        }
        // A person taps into the field first: it takes the focus, and the field left loses it.
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    private View withHint(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Puts a finger on the view, moves it by (dx, dy) in small steps and lifts it. */
    public void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, down, x, y);
        int steps = 12;
        long time = down;
        for (int i = 1; i <= steps; i++) {
            pass(10);
            time = SystemClock.uptimeMillis();
            touch(view, MotionEvent.ACTION_MOVE, down, time, x + dx * i / steps, y + dy * i / steps);
        }
        touch(view, MotionEvent.ACTION_UP, down, time, x + dx, y + dy);
        pass(1500);
    }

    private static void touch(View view, int action, long down, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A pull far enough down the list (the refresh layout, or the list inside one): the layout shows
     * its spinner and tells its listener, as it does when the finger is lifted (its own drag
     * animation does not run under Robolectric).
     */
    public void pullToRefresh(View list) {
        View view = list;
        while (!(view instanceof SwipeRefreshLayout) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
            layout.setRefreshing(true);
            listener.onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /**
     * Swipes the list toward its end in its own direction (up, or sideways for a horizontal one), as
     * a finger does, and stops there or once more rows have come.
     */
    public void scrollToEnd(View list) {
        swipe(list, 1);
    }

    /** Swipes the list back toward its start (down, or sideways), and stops there or once more rows have come. */
    public void scrollToStart(View list) {
        swipe(list, -1);
    }

    private void swipe(View list, int direction) {
        boolean sideways = list instanceof RecyclerView && ((RecyclerView) list).getLayoutManager() != null
                ? ((RecyclerView) list).getLayoutManager().canScrollHorizontally()
                : list.canScrollHorizontally(1) || list.canScrollHorizontally(-1);
        int rows = rows(list);
        int swipes = 0;
        do {
            drag(list, sideways ? -direction * list.getWidth() * 0.8f : 0, sideways ? 0 : -direction * list.getHeight() * 0.8f);
        } while ((sideways ? list.canScrollHorizontally(direction) : list.canScrollVertically(direction))
                && rows(list) == rows && ++swipes < 30);
        settle();
    }

    /** A finger's tap at a point of the view, in dp from its top-left corner. */
    public void tapAt(View view, float xDp, float yDp) {
        float density = view.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, down, xDp * density, yDp * density);
        pass(50);
        touch(view, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), xDp * density, yDp * density);
        settle();
    }

    private static int rows(View list) {
        if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            return ((RecyclerView) list).getAdapter().getItemCount();
        }
        return list instanceof AdapterView ? ((AdapterView<?>) list).getCount() : -1;
    }

    /**
     * Turns the wheel, as a finger does, one row at a time to the row that shows this text (or,
     * for a number, the row whose leading digits are it); its listeners hear each row pass.
     */
    public void turn(NumberPicker wheel, String value) {
        String[] labels = wheel.getDisplayedValues();
        int target = -1;
        for (int i = wheel.getMinValue(); i <= wheel.getMaxValue() && target < 0; i++) {
            String label = labels == null ? String.valueOf(i) : labels[i - wheel.getMinValue()];
            String digits = label.replaceAll("\\D.*", "");
            if (label.equals(value) || (!digits.isEmpty() && value.matches("\\d+") && Integer.parseInt(digits) == Integer.parseInt(value))) {
                target = i;
            }
        }
        if (target < 0) {
            throw new AssertionError("no " + value + " on the wheel\n" + screen());
        }
        try {
            Method state = NumberPicker.class.getDeclaredMethod("onScrollStateChange", int.class);
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            state.setAccessible(true);
            set.setAccessible(true);
            state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            while (wheel.getValue() != target) {
                set.invoke(wheel, wheel.getValue() + (target > wheel.getValue() ? 1 : -1), true);
            }
            state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    public boolean shows(String text) {
        return find(text) != null;
    }
}
