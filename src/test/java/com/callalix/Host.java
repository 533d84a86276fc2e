package com.callalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soltalin.MenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays the phone's part for the game under Robolectric: starts it from its launcher as a new
 * process, keeps the stack of activities that the game starts and finishes and moves each through
 * its lifecycle, shows and hides game surfaces, lets media and web pages load, delivers taps and
 * typed text, and draws the screen as a phone shows it.
 */
public class Host {

	public static final int WIDTH = 320;
	public static final int HEIGHT = 470;

	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final Activity activity;
		/**
		 * setup() leaves the activity created, started and resumed, so a new entry starts resumed
		 * and not stopped.
		 */
		boolean resumed = true;
		boolean stopped;

		Entry(ActivityController<? extends Activity> controller) {
			this.controller = controller;
			this.activity = controller.get();
		}
	}

	private final List<Entry> stack = new ArrayList<>();
	private final Set<WebView> loaded = new HashSet<>();

	private Host() {
	}

	/**
	 * Starts the game from MenuActivity as a phone starts a new process: the game's singletons
	 * begin empty, and the score server is the one given.
	 */
	public static Host launch(String scoresUrl) {
		// Each pair is a class and its static field, and clearing them drops the state an earlier
		// launch left. A renamed class or field makes the launch throw IllegalStateException.
		for (String[] singleton : new String[][] {{"com.VELLALOR.DSL", "dsl"},
				{"com.brilador.ManagerLevel", "managerLevel"}, {"com.syvitra.ManagerAudio", "instance"},
				{"com.syvitra.ScoresOnlineManager", "instance"}}) {
			try {
				Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// Set after the reset above, which would otherwise clear it along with the old DSL.
		com.VELLALOR.DSL.getDsl().scoresURl = scoresUrl;
		// ShadowMediaPlayer restarts a looping sound at its end by scheduling the next end twice, so
		// the pending events double with each loop until the main looper never catches up. The game's
		// music only loops and nothing listens for a sound's end: each lasts longer than any run.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		Host host = new Host();
		host.start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
		host.settle();
		return host;
	}

	/** The activity on top, or null once the game is closed. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
	}

	/** The activities that the game holds, bottom first. */
	public List<Activity> activities() {
		List<Activity> activities = new ArrayList<>();
		for (Entry entry : stack) {
			activities.add(entry.activity);
		}
		return activities;
	}

	/**
	 * A tap at x,y on the screen: on the dialog shown, else on the activity on top. The game's own
	 * threads get a moment to answer it.
	 */
	public void tap(float x, float y) {
		Dialog dialog = dialog();
		// Down and up each get a settle, so whatever the down starts or finishes is in place
		// before the up.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			if (dialog != null) {
				View decor = dialog.getWindow().getDecorView();
				// The dialog is centred: a 280 wide decor sits at left 20, so a tap at x 100
				// reaches it as 80.
				MotionEvent event = MotionEvent.obtain(now, now, action, x - dialogLeft(decor), y - dialogTop(decor), 0);
				dialog.dispatchTouchEvent(event);
			} else if (top() != null) {
				top().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
			}
			settle();
		}
		waitFor(100);
	}

	/** A tap at the middle of a view of the activity on top or of the dialog shown. */
	public void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View root = view.getRootView();
		Dialog dialog = dialog();
		if (dialog != null && root == dialog.getWindow().getDecorView()) {
			at[0] += dialogLeft(root);
			at[1] += dialogTop(root);
		}
		tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** Text typed into the field that has the focus, in place of what it held. */
	public void type(String text) {
		View focus = top() == null ? null : top().getWindow().getDecorView().findFocus();
		if (focus instanceof TextView) {
			((TextView) focus).setText(text);
		}
		settle();
	}

	/** Time passes on the phone while the game runs. */
	public void waitFor(long millis) {
		// Real time passes as well as looper time, so the game's own threads get the time too.
		// Each step is 20 ms, so 0 ms runs no step and 5 ms runs one.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			settle();
		}
	}

	/** The game closes: every activity goes, and every surface with it. */
	public void close() {
		while (!stack.isEmpty()) {
			// Removes the top first, so each activity below is brought back before its own
			// removal, as remove() does for any top.
			remove(stack.get(stack.size() - 1));
		}
	}

	/**
	 * The screen as a phone shows it: the visible activities bottom up, each window over the surfaces
	 * that show through it, and a dialog on top.
	 */
	public Bitmap screen() {
		Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		int first = stack.size() - 1;
		// Walks down past translucent activities to the lowest one still seen. The bottom one is
		// drawn even if it is translucent.
		while (first > 0 && translucent(stack.get(first).activity)) {
			first--;
		}
		for (int index = Math.max(first, 0); index < stack.size(); index++) {
			View decor = stack.get(index).activity.getWindow().getDecorView();
			// Surfaces are drawn first and the window over them. HostSurface clears each
			// SurfaceView's area in the window so the surface shows through.
			for (SurfaceView view : surfaces(decor)) {
				Bitmap frame = ((HostSurface) Shadow.extract(view)).frame();
				if (frame != null) {
					int[] at = new int[2];
					view.getLocationInWindow(at);
					canvas.drawBitmap(frame, at[0], at[1], null);
				}
			}
			Bitmap window = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(window));
			canvas.drawBitmap(window, 0, 0, null);
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			View decor = dialog.getWindow().getDecorView();
			// Dims everything under the dialog to half (alpha 128 of 255).
			canvas.drawColor(Color.argb(128, 0, 0, 0));
			canvas.save();
			canvas.translate(dialogLeft(decor), dialogTop(decor));
			decor.draw(canvas);
			canvas.restore();
		}
		return screen;
	}

	public void save(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The URL that the page on top loads, or null. */
	public String page() {
		List<WebView> views = new ArrayList<>();
		if (top() != null) {
			collect(top().getWindow().getDecorView(), WebView.class, views);
		}
		return views.isEmpty() ? null : shadowOf(views.get(0)).getLastLoadedUrl();
	}

	/** The message of the dialog shown, or null. */
	public String dialogText() {
		Dialog dialog = dialog();
		if (dialog == null) {
			return null;
		}
		TextView message = dialog.findViewById(android.R.id.message);
		// Empty when the dialog has no message view, so null still means no dialog.
		return message == null ? "" : message.getText().toString();
	}

	/** The dialog that the activity on top shows, or null. */
	public Dialog dialog() {
		// Only the newest dialog counts, so an older one still showing is not found.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		Context context = dialog.getContext();
		// A dialog's context may wrap its activity. Unwrapping it lets a dialog belonging to an
		// activity below be ignored.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context == top() ? dialog : null;
	}

	private static int dialogLeft(View decor) {
		return (WIDTH - decor.getWidth()) / 2;
	}

	private static int dialogTop(View decor) {
		// Integer division rounds down: 470 - 201 = 269 gives 134.
		return (HEIGHT - decor.getHeight()) / 2;
	}

	/** Runs what the activities posted, then follows the activities started and finished. */
	private void settle() {
		// Repeats until a pass changes nothing, since a started or finished activity, or a loaded
		// page, can post more work or start more activities.
		boolean changed = true;
		while (changed) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			// Robolectric hands the started activities back newest first.
			List<Intent> started = new ArrayList<>();
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				// Inserting at 0 puts them oldest first, so the stack order matches the order they
				// were started.
				started.add(0, intent);
			}
			for (Intent next : started) {
				start(next);
				changed = true;
			}
			// Goes top down, so removing one leaves the indices still to visit unchanged.
			for (int index = stack.size() - 1; index >= 0; index--) {
				if (stack.get(index).activity.isFinishing()) {
					remove(stack.get(index));
					changed = true;
				}
			}
			changed |= loadPages();
		}
	}

	private void start(Intent intent) {
		Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// The one below is paused before the new activity's onCreate runs.
		if (below != null && below.resumed) {
			below.controller.pause();
			below.resumed = false;
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Entry entry = new Entry(Robolectric.buildActivity(type, intent).setup());
		stack.add(entry);
		shadowOf(Looper.getMainLooper()).idle();
		// A translucent activity leaves those below it started, as they still show.
		if (!translucent(entry.activity)) {
			for (Entry hidden : stack) {
				if (hidden != entry && !hidden.stopped) {
					stop(hidden);
				}
			}
		}
		showSurfaces(entry);
	}

	private void remove(Entry entry) {
		boolean wasTop = entry == stack.get(stack.size() - 1);
		if (entry.resumed) {
			entry.controller.pause();
			entry.resumed = false;
		}
		if (!entry.stopped) {
			stop(entry);
		}
		entry.controller.destroy();
		stack.remove(entry);
		if (wasTop && !stack.isEmpty()) {
			int first = stack.size() - 1;
			while (first > 0 && translucent(stack.get(first).activity)) {
				first--;
			}
			for (int index = first; index < stack.size(); index++) {
				Entry shown = stack.get(index);
				if (shown.stopped) {
					shown.controller.restart();
					shown.stopped = false;
				}
			}
			Entry top = stack.get(stack.size() - 1);
			// One that is finishing is left paused, and the next settle pass removes it.
			if (!top.resumed && !top.activity.isFinishing()) {
				top.controller.resume();
				top.resumed = true;
			}
			shadowOf(Looper.getMainLooper()).idle();
			for (int index = first; index < stack.size(); index++) {
				showSurfaces(stack.get(index));
			}
		}
	}

	private void stop(Entry entry) {
		// Surfaces are destroyed before onStop runs.
		for (SurfaceView view : surfaces(entry.activity.getWindow().getDecorView())) {
			((HostSurface) Shadow.extract(view)).hide();
		}
		entry.controller.stop();
		entry.stopped = true;
	}

	private void showSurfaces(Entry entry) {
		for (SurfaceView view : surfaces(entry.activity.getWindow().getDecorView())) {
			((HostSurface) Shadow.extract(view)).show();
		}
	}

	/** A page that a WebView loads finishes loading, as on a phone. */
	private boolean loadPages() {
		boolean changed = false;
		for (Entry entry : stack) {
			List<WebView> views = new ArrayList<>();
			collect(entry.activity.getWindow().getDecorView(), WebView.class, views);
			for (WebView view : views) {
				WebViewClient client = shadowOf(view).getWebViewClient();
				String url = shadowOf(view).getLastLoadedUrl();
				// loaded.add fails for a view already handled, so each WebView gets onPageFinished
				// once, even if it loads another URL later.
				if (url != null && client != null && loaded.add(view)) {
					client.onPageFinished(view, url);
					changed = true;
				}
			}
		}
		return changed;
	}

	private static boolean translucent(Activity activity) {
		TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
		boolean translucent = attributes.getBoolean(0, false);
		// The TypedArray must be recycled after use. This is false when the theme sets nothing.
		attributes.recycle();
		return translucent;
	}

	private static List<SurfaceView> surfaces(View root) {
		List<SurfaceView> views = new ArrayList<>();
		collect(root, SurfaceView.class, views);
		return views;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int index = 0; index < group.getChildCount(); index++) {
				collect(group.getChildAt(index), type, found);
			}
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, and waitFor keeps looping until its time is up.
			Thread.currentThread().interrupt();
		}
	}
}
