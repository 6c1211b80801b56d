/*
 * Drives main, the home screen, under Robolectric along the paths a person takes: closing the app
 * with Exit or the back key, a staff login gated by storage, install permission and the update
 * check, a version file that cannot be fetched, and the Bluetooth printer menus. Most tests start
 * main through startMain, which waits for the server toast, and then clear the Bluetooth prompt
 * before acting. Process-wide fields in starter and main, such as the printer, its connected flag
 * and the user id, carry over between steps, and the printer test reads what starter sends from a
 * shadow socket's output sink.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {
	/** Checks the message of the dialog showing last and dismisses it. */
	private static void expectMessage(String msg) throws InterruptedException {
		assertEquals(msg, dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Runs the main looper until a toast with exactly this text has shown since startMain last
	 * reset the toasts.
	 */
	private static void toast(String t) throws InterruptedException {
		idleUntil(() -> ShadowToast.showedToast(t));
	}

	@Test
	public void exitMemberAndBackKey() throws Exception {
		main m = startMain();
		// Clearing the Bluetooth prompt first means later dialogMessage calls see the next dialog
		// rather than this one.
		expectMessage("Please enable Bluetooth and connect a Bluetooth printer.");
		view(m, "btnMemberLogin").performClick();
		toast("You will Login a Member User");
		view(m, "btnExit").performClick();
		assertEquals("Do you want to close app??", dialogMessage());
		// A negative answer leaves main open, so the back key can be tried on the same activity.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(m.isFinishing());
		// Back: the modal box answers the button press posted beforehand.
		for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			answerModal(which);
			// Each round checks that the box asked the quit question and that only the positive
			// answer finishes main.
			assertEquals("Do you really want to quit the program ?", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
			assertEquals(which == AlertDialog.BUTTON_POSITIVE, m.isFinishing());
		}
	}

	@Test
	public void exitYesFinishesAndARelaunchedHomeStillLogsIn() throws Exception {
		main m = startMain();
		view(m, "btnExit").performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(m.isFinishing());
		// Launched again in the same process (not the first time): staff login still runs the update check.
		allowInstall();
		main again = startMain();
		expectMessage("Please enable Bluetooth and connect a Bluetooth printer.");
		view(again, "btnStaffLogin").performClick();
		// The staff login moves on to stafflogin only once the progress text reports that no newer
		// version is available.
		idleUntil(() -> text(again, "txtUpdateProgress").contains("No newer version available"));
		assertEquals(stafflogin.class.getName(), started(again));
	}

	@Test
	public void staffLoginChecksUpdatesThenSignsIn() throws Exception {
		// Install permission starts off and storage is not mounted yet, so the first click stops
		// at the storage message and the second at the permission one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		main m = c.get();
		expectMessage("Please enable Bluetooth and connect a Bluetooth printer.");
		view(m, "btnStaffLogin").performClick();
		expectMessage("Storage card not available. Make sure that your device is not connected in USB storage mode.");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		view(m, "btnStaffLogin").performClick();
		expectMessage("Please ALLOW CefaKKWP to install applications under Phone Settings.");
		// The permission box opens the system screen for unknown app sources, scoped by its data
		// to this package.
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
		assertEquals("package:b4a.CefaKKWP", settings.getDataString());
		// The user allows it in the system screen and comes back to main.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
		// Pausing and resuming main carries on with the login now that permission is granted,
		// without another click.
		c.pause().resume();
		idleUntil(() -> text(m, "txtUpdateProgress").contains("No newer version available"));
		stafflogin s = next(m, stafflogin.class);

		ViewGroup panel = (ViewGroup) view(s, "panel1");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < panel.getChildCount(); i++)
			ids.append(s.getResources().getResourceEntryName(panel.getChildAt(i).getId())).append(' ');
		// The panel's children must appear in this order: each label before its field, then the
		// button.
		assertEquals("lblUserId txtUserId lblPassword txtPassword btnStaffLogin ", ids.toString());
		view(s, "btnStaffLogin").performClick();
		expectMessage("Please enter your User ID and Password!!");
		((TextView) view(s, "txtUserId")).setText("reader");
		((TextView) view(s, "txtPassword")).setText("wrong");
		view(s, "btnStaffLogin").performClick();
		expectMessage("Wrong User ID or Password, please try again!!");
		((TextView) view(s, "txtPassword")).setText("reader123");
		view(s, "btnStaffLogin").performClick();
		// A correct password finishes stafflogin, keeps the id in main._struserid and starts
		// selectpostingtype.
		idleUntil(s::isFinishing);
		assertEquals("reader", main._struserid);
		assertEquals(selectpostingtype.class.getName(), started(s));
	}

	@Test
	public void unreachableVersionFileStopsStaffLogin() throws Exception {
		allowInstall();
		String url = System.getProperty("update.url");
		// Nothing listens on port 1 of the loopback address, so the version check fails; the
		// finally block restores the property for the other tests.
		System.setProperty("update.url", "http://127.0.0.1:1/");
		try {
			main m = startMain();
			expectMessage("Please enable Bluetooth and connect a Bluetooth printer.");
			view(m, "btnStaffLogin").performClick();
			assertEquals("System unable to check for new app updates.\nSystem will not proceed. Error!!\n", dialogMessage());
		} finally {
			System.setProperty("update.url", url);
		}
	}

	@Test
	public void printerMenusEventsAndBytes() throws Exception {
		// The connect permission, an enabled adapter and one bonded device let main open the
		// printer by itself.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(Set.of(dev));
		main m = startMain();
		// main connects on resume
		toast("Printer Connected successfully");
		assertTrue(starter._bolprinterconnected);
		menu(m, "Check Status");
		expectMessage("Printer is Connected successfully.");
		menu(m, "Connect Printer");
		assertTrue(starter._printer1._isconnected());

		// The printed bytes are read from the output sink of an RFCOMM socket for the same device
		// and cl_printer._sppuuid.
		BluetoothSocket socket = dev.createRfcommSocketToServiceRecord(cl_printer._sppuuid);
		PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
		// The receipt waits until main has filled the company name from the server, so its header
		// is not blank.
		idleUntil(() -> !starter._strconame.isEmpty());
		starter._printreceipt("CEFA_KKWP_Logo.png", "METER READING", "R-77", "2024-03-01", "1001", "March reading", 1234.5, 165, 180);
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		// The sink is drained until the last three bytes are ESC d 4, the feed that printreceipt
		// writes last.
		idleUntil(() -> {
			try {
				while (sink.available() > 0) got.write(sink.read());
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
			byte[] b = got.toByteArray();
			return b.length > 3 && b[b.length - 3] == 0x1B && b[b.length - 2] == 0x64 && b[b.length - 1] == 4;
		});
		byte[] b = got.toByteArray();
		// ESC @, ESC a 1, then GS v 0 opening the raster: the logo asset loaded and went out
		// first.
		assertEquals("1b401b61011d7630", hex(b, 0, 8));
		// ISO-8859-1 maps each byte to one char, so the strings can be searched in the raw bytes;
		// 1234.5 with two decimals and grouping prints as 1,234.50.
		String text = new String(b, "ISO-8859-1");
		for (String s : new String[] {"KKWP Water Services\n", "METER READING\n", "R-77", "Amount (Kshs):", "1,234.50\n", "Thank you.\n"})
			assertTrue(s, text.contains(s));

		// The printer drops the connection.
		shadowOf(socket).getInputStreamFeeder().close();
		toast("Printer Connection has been terminated.");
		assertFalse(starter._bolprinterconnected);
		menu(m, "Check Status");
		expectMessage("Printer NOT Connected!!");
		menu(m, "Connect Printer");
		// After the drop, connecting again fails and shows the socket error in a box titled Error
		// connecting.
		assertEquals("Unable to connect to the printer: socket closed", dialogMessage());
		assertEquals("Error connecting.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		menu(m, "Disconnect Printer");
		assertFalse(starter._bolprinterconnected);

		// With the adapter off, both menu items fall back to the Bluetooth prompt.
		shadowOf(adapter).setEnabled(false);
		for (String item : new String[] {"Check Status", "Connect Printer"}) {
			menu(m, item);
			expectMessage("Please enable Bluetooth and connect a Bluetooth printer.");
		}
	}

	/**
	 * Class name of the next activity started from a, or else from the application, or null; each
	 * call takes that intent off the queue.
	 */
	private static String started(android.app.Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/**
	 * Bytes from..to-1 as two lowercase hex digits each, so {0x1B, 0x40} gives "1b40".
	 */
	private static String hex(byte[] b, int from, int to) {
		StringBuilder s = new StringBuilder();
		for (int i = from; i < to; i++) s.append(String.format("%02x", b[i]));
		return s.toString();
	}
}
