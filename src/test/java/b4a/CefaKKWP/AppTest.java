package b4a.CefaKKWP;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the stand-in server in its own JVM, and what the host (Android, a person) does. */
public abstract class AppTest {
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server != null) return;
		int port = URI.create(System.getProperty("rdc.link")).getPort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "-cp", System.getProperty("rdc.classpath"), "RdcServer",
				String.valueOf(port), System.getProperty("rdc.stubs")).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress("127.0.0.1", port), 200);
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) throw e;
			}
		}
	}

	/** Runs the main looper, as the device would, until the condition holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static void idle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	static main startMain() throws InterruptedException {
		main m = Robolectric.buildActivity(main.class).setup().get();
		idleUntil(() -> "App Connected to Server successfully!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		return m;
	}

	/** The message of the dialog shown last, once one is showing. */
	static String dialogMessage() throws InterruptedException {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	static void press(int which) throws InterruptedException {
		dialogMessage();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null || !i.getComponent().getClassName().equals(cls.getName())) throw new AssertionError("not started: " + cls);
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	static View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}
}
