package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostingTypeTest extends AppTest {
	@Test
	public void privateAsMeterReaderAsksForPostPrivateReading() throws Exception {
		selectpostingtype s = login("reader", "reader123");
		assertEquals("Welcome reader, Select Function Below:", text(s, "lblWelcomeMsg"));
		open(s, "optPrivate");
		assertEquals("Confirm posting meter readings for PRIVATE CONNECTIONS?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(postprivatereading.class.getName(), started(s).getComponent().getClassName());
		assertFalse(main._boliskiosk);
		assertTrue(s.isFinishing());
	}

	@Test
	public void privateAsNonReaderIsRefused() throws Exception {
		selectpostingtype s = login("clerk", "clerk123");
		open(s, "optPrivate");
		assertEquals("You have NOT been maintained as a Meter Reader to Post Readings!!", dialogMessage());
		assertNull(started(s));
	}

	@Test
	public void noOptionChosen() throws Exception {
		selectpostingtype s = login("reader", "reader123");
		open(s, null);
		assertEquals("Please select an option for meter type first!!", dialogMessage());
		assertNull(started(s));
	}

	@Test
	public void kioskAsMeterReaderAsksForPostKioskReading() throws Exception {
		selectpostingtype s = login("reader", "reader123");
		// Private ticked first, then Kiosk: the options form one group, so only Kiosk stays ticked.
		view(s, "optPrivate").performClick();
		open(s, "optKiosk");
		assertFalse(((RadioButton) view(s, "optPrivate")).isChecked());
		assertEquals("Confirm posting meter readings for KIOSK CONNECTIONS?", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(started(s));
		open(s, "optKiosk");
		assertEquals("Confirm posting meter readings for KIOSK CONNECTIONS?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(postkioskreading.class.getName(), started(s).getComponent().getClassName());
		assertTrue(main._boliskiosk);
	}

	@Test
	public void collectionsTableEndsWithTheTotal() throws Exception {
		// (The reprint test uses the clerk's receipts, so this row needs no reset.) A second cash receipt taken by the reader today, besides KP0002 (500) in data.sql.
		rdc("batch", 1, "insert_operator_Payments", new Object[] {501, "2001", "KP0009", "reader", "Payment from Jane Akinyi", 0, 250.5, "N"});
		selectpostingtype s = login("reader", "reader123");
		open(s, "optInspectorCollections");
		idleUntil(() -> tag(s, "3:Narration") != null);
		assertEquals("Complete Collections List", s.getTitle().toString());
		assertEquals("KP0009", cell(s, "1:Receipt No"));
		assertEquals("250.5", cell(s, "1:Amount"));
		assertEquals("Jane Akinyi", cell(s, "1:Kiosk Operator"));
		assertEquals("KP0002", cell(s, "2:Receipt No"));
		assertEquals("2001", cell(s, "2:Conn No"));
		assertEquals("Total Collected", cell(s, "3:Narration"));
		assertEquals("750.5", cell(s, "3:Amount"));
		assertNull("RefID hidden", tag(s, "1:RefID"));
		assertNull("clerk's receipt", tag(s, "4:Receipt No"));
		// Close puts the menu back in place and, as the code does, also asks for SelectPostingType again.
		view(s, "btnExitInspectorAllCollectionsPnl").performClick();
		idle();
		assertEquals("Welcome reader, Select Function Below:", text(s, "lblWelcomeMsg"));
		assertEquals(selectpostingtype.class.getName(), started(s).getComponent().getClassName());
	}

	@Test
	public void reprintSendsTheReceiptToThePairedPrinter() throws Exception {
		// The host: Bluetooth on, the app allowed to use it, one paired printer whose received bytes are read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(Set.of(printer));
		InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(cl_printer._sppuuid)).getOutputStreamSink();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		Thread reader = new Thread(() -> {
			byte[] b = new byte[4096];
			try {
				for (int n; (n = sink.read(b)) >= 0; ) synchronized (got) { got.write(b, 0, n); }
			} catch (Exception ignored) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		// main's resume connects to the paired printer.
		selectpostingtype s = login("clerk", "clerk123");
		idleUntil(() -> starter._bolprinterconnected);
		open(s, "optInspectorCollections");
		idleUntil(() -> tag(s, "2:Narration") != null);
		tag(s, "1:Narration").performClick();
		idle();
		assertEquals("Reprint receipt KP0001 of Kshs 300.00?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> received(got).contains("Thank you."));
		String text = received(got);
		assertTrue(text.startsWith("\u001b@\u001ba\u0001\u001dv0\u0000"));
		for (String part : new String[] {"KKWP Water Services", "Official Receipt - Kiosk CASH", "Receipt No:", "KP0001",
				"Conn No:", "2001", "Payment from Jane Akinyi", "300.00", "Served by: clerk", "\u001bd\u0004"})
			assertTrue(part, text.contains(part));
	}

	@Test
	public void cancelAsksBeforeLoggingOff() throws Exception {
		selectpostingtype s = login("reader", "reader123");
		// Back: the modal Msgbox2 is answered No.
		s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answerModal(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Cancelled loggin off", ShadowToast.getTextOfLatestToast());
		view(s, "btnCancel").performClick();
		assertEquals("This will automatically LOG you OFF the app, continue?", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Thanks for not loggin off", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		view(s, "btnCancel").performClick();
		dialogMessage();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(s.isFinishing());
		assertEquals(selectpostingtype.class.getName(), started(s).getComponent().getClassName());
	}

	/** Ticks the option and presses Open. */
	private static void open(selectpostingtype s, String option) throws Exception {
		if (option != null) view(s, option).performClick();
		view(s, "btnOpenPosting").performClick();
		idle();
	}

	private static Intent started(selectpostingtype s) {
		Intent i = shadowOf(s).getNextStartedActivity();
		return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String received(ByteArrayOutputStream got) {
		synchronized (got) { return new String(got.toByteArray(), StandardCharsets.ISO_8859_1); }
	}
}
