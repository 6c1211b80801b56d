/*
 * Robolectric tests that drive the displaycustomerstatement activity for kiosk connection 2001.
 * Each test starts from reset data, then opens the screen through statement(), which starts main
 * and sets the screen's static inputs before building the activity. Cash is entered in
 * txtAmountReceived and posted with btnPostCash, and the resulting dialogs are answered through
 * their buttons. The tests then check the posted-payment rows, the bytes sent to a shadow
 * Bluetooth printer, the SMS outbox and OTP flow, and the statement and commission grid cells.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The kiosk operator's statement (displaycustomerstatement): cash payments, the OTP and the commission. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest extends AppTest {
	/**
	 * Runs before every test, so the row counts asserted below (two posted payments for 2001
	 * before a new one) hold in each test.
	 */
	@Before
	public void resetDatabase() throws Exception {
		rdc("reset");
	}

	@Test
	public void cashWithYesPostsThePaymentAndPrintsTheReceipt() throws Exception {
		// A paired Bluetooth printer, switched on: main connects to it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		// The printer is set up before statement() starts main, because the test expects main to
		// connect to a printer that is already paired and switched on.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(Set.of(printer));
		displaycustomerstatement d = statement();
		// The socket sink is fetched only after the app reports the printer connected.
		idleUntil(() -> starter._bolprinterconnected);
		// The test reads the bytes the app writes to the printer's RFCOMM socket for
		// cl_printer._sppuuid through this piped sink.
		PipedInputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(cl_printer._sppuuid)).getOutputStreamSink();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// A piped stream blocks its writer once the pipe's buffer is full, so the sink is drained
		// on its own thread. Access to printed is synchronized because the test thread also reads
		// it.
		Thread reader = new Thread(() -> {
			byte[] b = new byte[4096];
			try {
				for (int n; (n = sink.read(b)) > 0; ) synchronized (printed) { printed.write(b, 0, n); }
			} catch (Exception ignored) {
			}
		});
		// As a daemon thread, the reader does not keep the JVM alive after the test ends.
		reader.setDaemon(true);
		reader.start();

		postCash(d, "250");
		// The first dialog confirms the amount. Its positive button leads to the second dialog,
		// where positive means YES (print) and negative means OTP, as the cash OTP test uses it.
		assertEquals("Receive 250.00 from Jane Akinyi for Connection Number 2001, continue?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("To Print Transaction Receipt, click YES\nTo Send OTP to Mobile No. 0722000501, click OTP", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Cash Payment POSTED successfully", dialogMessage());
		// Row 0 is taken to be the payment just posted. The columns are p[1] receipt number, p[2]
		// description, p[3] amount, p[4] flag and p[5] user.
		Object[] p = rdc("select_kiosk_posted_payments", "2001").get(0);
		assertEquals("Payment from Jane Akinyi|250.0|N|reader", p[2] + "|" + p[3] + "|" + p[4] + "|" + p[5]);
		// The receipt line is padded to 32 characters after the 11-character "Receipt No:". For
		// example, a 6-character receipt number gets 32 - 11 - 6 = 15 spaces.
		String receipt = "Receipt No:" + " ".repeat(32 - 11 - p[1].toString().length()) + p[1];
		// "Thank you." marks the end of the printout. ISO_8859_1 maps each byte to one character,
		// so non-text printer bytes still decode.
		idleUntil(() -> { synchronized (printed) { return printed.toString(StandardCharsets.ISO_8859_1).contains("Thank you."); } });
		String text = printed.toString(StandardCharsets.ISO_8859_1);
		for (String s : new String[] {"Official Receipt - Kiosk CASH", receipt, "Conn No:", "2001", "Payment from Jane Akinyi", "250.00"})
			assertTrue(s, text.contains(s));
	}

	@Test
	public void cashWithYesAndNoPrinterStillConfirmsThePayment() throws Exception {
		// There is no Bluetooth setup, so no printer is connected, yet the YES path must still
		// post.
		displaycustomerstatement d = statement();
		postCash(d, "250");
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Cash Payment POSTED successfully", dialogMessage());
		// The two reset rows plus the new payment make three.
		assertEquals(3, rdc("select_kiosk_posted_payments", "2001").size());
	}

	@Test
	public void cashWithTheOtpRefusesAWrongCodeAndPostsWithTheRightOne() throws Exception {
		displaycustomerstatement d = statement();
		postCash(d, "150");
		press(AlertDialog.BUTTON_POSITIVE);
		// Negative is the OTP choice, which texts the code to the operator's mobile instead of
		// printing.
		press(AlertDialog.BUTTON_NEGATIVE);
		idleUntil(() -> "Message sent successfully with Receipt details to operator".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		List<Object[]> sms = rdc("select_sms_outbox");
		Object[] row = sms.get(sms.size() - 1);
		assertEquals("0722000501", row[1]);
		String msg = row[2].toString();
		assertTrue(msg, msg.startsWith("Greetings Jane Akinyi, Your payment receipt of Kshs 150.00 is ***"));
		// The OTP is the text between the first and last "***" of the SMS.
		String otp = msg.substring(msg.indexOf("***") + 3, msg.lastIndexOf("***"));
		assertEquals("Time left 2:00", text(d, "lblRctNo"));
		// Waiting for the label to change shows that the two-minute countdown is running.
		idleUntil(() -> !"Time left 2:00".equals(text(d, "lblRctNo")));

		((EditText) view(d, "txtOTP")).setText("999");
		view(d, "btnVerifyOTP").performClick();
		idle();
		assertEquals("INVALID Receipt Number, verify details from kiosks operator and Retry", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rdc("select_kiosk_posted_payments", "2001").size());
		((EditText) view(d, "txtOTP")).setText(otp);
		view(d, "btnVerifyOTP").performClick();
		assertEquals("Cash Payment POSTED successfully", dialogMessage());
		Object[] p = rdc("select_kiosk_posted_payments", "2001").get(0);
		// On the OTP path, p[1] holds the OTP and the description gains a "Cash Payment" prefix,
		// unlike the YES path.
		assertEquals(otp + "|Cash Payment from Jane Akinyi|150.0|reader", p[1] + "|" + p[2] + "|" + p[3] + "|" + p[5]);
		press(AlertDialog.BUTTON_POSITIVE);
		// After the final OK, the screen is back to cash entry: btnPostCash is shown and txtOTP is
		// gone.
		assertTrue(view(d, "btnPostCash") != null && view(d, "txtOTP") == null);
	}

	@Test
	public void anEmptyAmountIsRefused() throws Exception {
		displaycustomerstatement d = statement();
		// A blank amount is refused before any posting.
		postCash(d, " ");
		assertEquals("Please enter Amount Received as Payment by selected Operator!!", dialogMessage());
		assertEquals(2, rdc("select_kiosk_posted_payments", "2001").size());
	}

	@Test
	public void aDuplicateIsRefused() throws Exception {
		displaycustomerstatement d = statement();
		// 500 matches an existing reset-data payment for 2001 (KP0002, 500, today), so the post is
		// refused as a duplicate.
		postCash(d, "500");
		assertEquals("You have another POSTED Payment for Conn no. 2001 with amount of Kshs 500.00", dialogMessage());
		assertEquals(2, rdc("select_kiosk_posted_payments", "2001").size());
	}

	@Test
	public void theBalanceWalksBackThroughEachPaymentAndStaysOnReopening() throws Exception {
		// A second cash payment of 500 today beside KP0002 (500, today) from data.sql: rows 1 and 2, in either order.
		rdc("batch", 1, "insert_operator_Payments", new Object[] {501, "2001", "KP0009", "reader", "Payment from Jane Akinyi", 0, 500, "N"});
		displaycustomerstatement d = statement();
		// Balances step back one payment per row: row 1 shows 11200, and row 2 shows 11200 + 500 =
		// 11700.
		assertEquals("500|11200|500|11700", cell(d, "1:Paid") + "|" + cell(d, "1:Balance") + "|" + cell(d, "2:Paid") + "|" + cell(d, "2:Balance"));
		menu(d, "View Connection Statement");
		// Reopening the statement from the menu rebuilds the grid; the same balances show it does
		// not subtract the payments a second time.
		idleUntil(() -> cell(d, "1:Balance") != null);
		assertEquals("11200|11700", cell(d, "1:Balance") + "|" + cell(d, "2:Balance"));
	}

	@Test
	public void theCommissionMenuListsTheOperatorsCommission() throws Exception {
		displaycustomerstatement d = statement();
		menu(d, "View Operator Commision");
		idleUntil(() -> cell(d, "2:Amount") != null);
		// The reset data holds the commission in the previous year: 480 for December and 720 for
		// November, listed in that order.
		int ly = main._yearcode - 1;
		assertEquals("1|December|" + ly + "|480", cell(d, "1:No") + "|" + cell(d, "1:Month") + "|" + cell(d, "1:Year") + "|" + cell(d, "1:Amount"));
		assertEquals("2|November|" + ly + "|720", cell(d, "2:No") + "|" + cell(d, "2:Month") + "|" + cell(d, "2:Year") + "|" + cell(d, "2:Amount"));
	}

	/** main, the reader signed in, and the statement of kiosk 2001 opened with the inputs btnReceivePayment gives it. */
	private static displaycustomerstatement statement() throws Exception {
		startMain();
		// main may open a startup dialog, which is accepted so that startup can continue.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) press(AlertDialog.BUTTON_POSITIVE);
		// The billing year below is copied from main._yearcode, so the test waits until main has
		// set it.
		idleUntil(() -> main._yearcode > 0);
		// These statics are the activity's inputs and are read when it is created, so they must be
		// set before buildActivity.
		main._struserid = "reader";
		displaycustomerstatement._strcon = "2001";
		displaycustomerstatement._strmeterno = "KSK-2001";
		displaycustomerstatement._intbillingyear = main._yearcode;
		displaycustomerstatement._intoperatorid = 501;
		displaycustomerstatement._strkioskoperatornames = "Jane Akinyi";
		displaycustomerstatement._stroperatormobileno = "0722000501";
		displaycustomerstatement._stroperatorstatus = "ACTIVE";
		displaycustomerstatement._intcurrentbalance = 11200;
		displaycustomerstatement._intfixedcurrentbalance = 11200;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), displaycustomerstatement.class);
		// setup() runs the activity through create, start and resume.
		displaycustomerstatement d = Robolectric.buildActivity(displaycustomerstatement.class, i).setup().get();
		// Returns only once the post button and the first statement row exist.
		idleUntil(() -> view(d, "btnPostCash") != null && cell(d, "1:Balance") != null);
		return d;
	}

	private static void postCash(displaycustomerstatement d, String amount) throws InterruptedException {
		((EditText) view(d, "txtAmountReceived")).setText(amount);
		// idle() lets the click's dialog or queued work run before the caller asserts.
		view(d, "btnPostCash").performClick();
		idle();
	}
}
