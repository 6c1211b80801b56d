package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the stand-in server in its own JVM, and what the host (Android, a person) does. */
public abstract class AppTest {
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is static, so it starts once per JVM and is shared by every test class. The
		// shutdown hook stops it when the JVM ends.
		if (server != null) return;
		// The port comes from the same rdc.link URL that rdc() posts to.
		int port = URI.create(System.getProperty("rdc.link")).getPort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The server runs in a child JVM on the same java binary. inheritIO sends its output to
		// the test output.
		server = new ProcessBuilder(java, "-cp", System.getProperty("rdc.classpath"), "RdcServer",
				String.valueOf(port), System.getProperty("rdc.stubs")).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls every 100 ms for up to 30 s until the port accepts a connection. After the
		// deadline the last connect failure is rethrown.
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
		// Each pass advances the main looper by 20 ms and also sleeps 20 ms of real time, so
		// background work can finish and post its result. Fails after 15 s.
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static void idle() throws InterruptedException {
		// A fixed settle of about 200 ms, both looper time and real time, for steps with no
		// condition to wait on.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** main, once it has toasted its server connection (another toast, such as the printer's, may follow it). */
	static main startMain() throws InterruptedException {
		// Cleared so that a toast from an earlier test cannot satisfy the wait.
		ShadowToast.reset();
		main m = Robolectric.buildActivity(main.class).setup().get();
		idleUntil(() -> ShadowToast.showedToast("App Connected to Server successfully!"));
		return m;
	}

	/** The message of the dialog shown last, once one is showing. */
	static String dialogMessage() throws InterruptedException {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	static void press(int which) throws InterruptedException {
		// Waits for a dialog to be showing before clicking one of its buttons.
		dialogMessage();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	/** Waits for the dialog with this message and presses the button. */
	static void answer(String message, int button) throws InterruptedException {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		press(button);
	}

	/** The back key's box is modal: the press is posted first and runs while the box waits. */
	static void answerModal(int which) throws InterruptedException {
		new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick());
		idle();
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		Intent i = shadowOf(from).getNextStartedActivity();
		// An activity may be started from the activity or from the application context, so both
		// are checked.
		if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

	/** Opens the activity's options menu and clicks the item with this title. */
	static void menu(Activity a, String title) throws InterruptedException {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Every item with that title is clicked. With no match, nothing is clicked and no error is
		// raised.
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(menu.getItem(i).getTitle().toString())) ((RoboMenuItem) menu.getItem(i)).click();
		idle();
	}

	/** The view with this tag (a b4xtable cell is "<row>:<column title>"), or null. */
	static View tag(Activity a, String tag) {
		return a.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** The text of a b4xtable cell ("<row>:<column title>"), or null while there is none. */
	static String cell(Activity a, String tag) {
		TextView v = (TextView) tag(a, tag);
		return v == null ? null : v.getText().toString();
	}

	/** Fields from..to-1 of a row, comma-separated. */
	static String join(Object[] row, int from, int to) {
		StringBuilder b = new StringBuilder();
		// For example, join({"a","b","c"}, 0, 2) gives "a,b".
		for (int i = from; i < to; i++) b.append(i > from ? "," : "").append(row[i]);
		return b.toString();
	}

	/** The device: storage mounted, this app allowed to install updates (checked before the staff login). */
	static void allowInstall() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
	}

	/** main, then Staff Login with the user's id and password, as a person would. */
	static selectpostingtype login(String user, String password) throws InterruptedException {
		return login(startMain(), user, password);
	}

	/** On that device, Staff Login from this main with the user's id and password. */
	static selectpostingtype login(main m, String user, String password) throws InterruptedException {
		allowInstall();
		view(m, "btnStaffLogin").performClick();
		// The next activity is built only once main has actually started it.
		idleUntil(() -> shadowOf(m).peekNextStartedActivity() != null);
		stafflogin s = next(m, stafflogin.class);
		((EditText) view(s, "txtUserId")).setText(user);
		((EditText) view(s, "txtPassword")).setText(password);
		view(s, "btnStaffLogin").performClick();
		idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
		return next(s, selectpostingtype.class);
	}

	/** Staff login (reader) -> SelectPostingType -> private -> confirm (on top of its printer box) -> PostPrivateReading, loaded. */
	static postprivatereading openViaMenus() throws InterruptedException {
		selectpostingtype t = login("reader", "reader123");
		view(t, "optPrivate").performClick();
		// Reset so that ready() waits for this activity's load and not one left over from an
		// earlier test.
		postprivatereading._doneloadingprivatedata = 0;
		view(t, "btnOpenPosting").performClick();
		answer("Confirm posting meter readings for PRIVATE CONNECTIONS?", AlertDialog.BUTTON_POSITIVE);
		return ready(next(t, postprivatereading.class));
	}

	/** Starts main, signs the reader in as the login does, and opens PostPrivateReading as SelectPostingType does, loaded. */
	static postprivatereading open() throws InterruptedException {
		main m = startMain();
		// Waits until main has set _yearcode from the server before the activity is opened
		// directly.
		idleUntil(() -> main._yearcode > 0);
		main._struserid = "reader";
		main._boliskiosk = false;
		postprivatereading._doneloadingprivatedata = 0;
		return ready(Robolectric.buildActivity(postprivatereading.class, new Intent(m, postprivatereading.class)).setup().get());
	}

	/** Waits until the server date check and the connections load have completed. */
	static postprivatereading ready(postprivatereading a) throws InterruptedException {
		idleUntil(() -> codepostreadings._boliscurdate && postprivatereading._doneloadingprivatedata > 0);
		idle();
		return a;
	}

	/**
	 * Sends one command to the stand-in server as dbrequestmanager does and returns its rows; "reset" re-creates its
	 * database, "batch" sends the params as the body (n, then n times command and parameters).
	 */
	@SuppressWarnings("unchecked")
	static List<Object[]> rdc(String command, Object... params) throws Exception {
		// reset and batch are their own methods. Any other command is sent as a query, with the
		// command named in the body.
		String method = command.equals("reset") || command.equals("batch") ? command : "query";
		// A query body is the command, its parameter array, and 0.
		Object[] body = method.equals("reset") ? new Object[0] : method.equals("batch") ? params : new Object[] {command, params, 0};
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rdc.link") + "?method=" + method).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/octet-stream");
		try (ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream())) {
			for (Object o : body) out.writeObject(o);
		}
		// A status other than 200 fails with the command as the message.
		assertEquals(command, 200, c.getResponseCode());
		try (ObjectInputStream in = new ObjectInputStream(c.getInputStream())) {
			// The first object in the reply is skipped; the rows are the second.
			in.readObject();
			return (List<Object[]>) in.readObject();
		}
	}
}
