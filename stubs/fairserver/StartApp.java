package fairserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test (its name matches no surefire test pattern):
 * <pre>mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dcis.data=seed.json]</pre>
 * Runs the app in its host, Robolectric: starts FairServer (seed data, or the -Dcis.data file), launches
 * the launcher activity as the launcher would, lets the splash and its background update run (looper and
 * clock follow real time), follows each activity the app starts, and prints the screen it reached: the
 * activity class and the texts shown, then the showing dialog's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		String data = System.getProperty("cis.data");
		FairServer server = data == null ? FairServer.start() : FairServer.start(data);
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			ActivityController<? extends Activity> screen = launch(intent);
			long settled = System.currentTimeMillis();
			// Run until a dialog shows, or nothing new has started for 10 s.
			while (System.currentTimeMillis() - settled < 10000) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
				Intent next = shadowOf(screen.get()).getNextStartedActivity();
				if (next != null) {
					if (screen.get().isFinishing())
						screen.pause().stop().destroy();
					else
						screen.pause().stop();
					screen = launch(next);
					settled = System.currentTimeMillis();
				} else if (showingDialog() != null) {
					break;
				}
			}
			System.out.println("Screen: " + screen.get().getClass().getName());
			print(screen.get().getWindow().getDecorView());
			Dialog dialog = showingDialog();
			if (dialog != null) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView());
			}
		} finally {
			server.stop();
		}
	}

	private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup();
	}

	private static Dialog showingDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private static void print(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
