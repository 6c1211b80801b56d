/*
 * Posts private meter readings through the reading screen and checks what the server stored:
 * readings, invoices, bill and fee transactions, the queued SMS and the sent-bill record. Each
 * test runs after rdc("reset"), so connection 1001's last reading of 165 (March of last year) and
 * the existing rows are the same every time. The post helper picks month and year by spinner
 * position: months 1 to 12 are January to December, and year 1 is main._yearcode - 1. Refused
 * cases check that the reading count does not change; others cover an unknown tariff and closing a
 * meter after a disconnection alert.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostReadingTest extends AppTest {
	@Before
	public void resetDatabase() throws Exception {
		rdc("reset");
	}

	@Test
	public void postsTheReadingInvoiceBillFeesAndSms() throws Exception {
		postprivatereading a = openViaMenus();
		int ly = main._yearcode - 1;
		load(a, "1001", "165");
		// April of last year with reading 180: 180 - 165 = 15 units.
		post(a, 4, 1, "180");
		answer("Confirm Posting April " + ly + " Meter Reading for John Kamau?", AlertDialog.BUTTON_POSITIVE);
		// Both the SMS toast and the cleared meter label must appear before the stored rows are
		// read.
		idleUntil(() -> "Message sent successfully with billing details to Member".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		idleUntil(() -> text(a, "lblMeterNo").isEmpty());
		Object[] r = rdc("select_meter_readings", "1001", "MTR-1001").get(0);
		// Readings come back newest first, so row 0 is the April reading just posted.
		assertEquals("April " + ly + ",165,180,15,April,3," + ly + ",9,reader", join(r, 0, 9));
		// The newest invoice is the last row. The replaceFirst below drops the first comma-bounded
		// field made only of digits and dashes, so that value is left out of the comparison.
		List<Object[]> inv = rdc("select_meter_invoices", "1001");
		// 15 units x 100 (tariff PRIVATE)
		assertEquals("9,1001,MTR-1001,John Kamau,15,April,3," + ly + ",Payment Pending,1500.0,0.0,1500.0",
				join(inv.get(inv.size() - 1), 0, 13).replaceFirst(",[-0-9]+,", ","));
		List<Object[]> bills = rdc("select_bills_transactions", "1001");
		// Seven bill transactions after the post; the new water bill and its two fees sit at
		// indexes 4, 5 and 6.
		assertEquals(7, bills.size());
		assertEquals("9,BILL-0009,1001,Water Bill for the Month Of April " + ly + " invoice no  9 (Billed),1500.0,0.0",
				join(bills.get(4), 1, 4) + "," + join(bills.get(4), 5, 8));
		// The two fees add 50 + 30 = 80 to the 1500 bill.
		assertEquals("SRV-01,Water charges : Meter Rent. (Billed),50.0", join(bills.get(5), 2, 3) + "," + join(bills.get(5), 5, 7));
		assertEquals("SRV-02,Water charges : Sewer Levy. (Billed),30.0", join(bills.get(6), 2, 3) + "," + join(bills.get(6), 5, 7));
		List<Object[]> sms = rdc("select_sms_outbox");
		// Exactly one SMS is queued for the post.
		assertEquals(1, sms.size());
		// owed: 8500 billed before - 2000 paid + 1500 + 80 fees; due in 14 days
		String due = java.time.LocalDate.now().plusDays(14).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// The due date is computed when the test runs, so the expected text holds on any day.
		assertEquals("0712000001,Hello John Kamau Conn No 1001. April " + ly + ", Current Rdng 180 Prev Rdng 165 Consmpt 15 units,"
				+ "Your Bill Is Kshs 1,500.00. Balance Due Kshs 8,080.00. Due date is " + due
				+ ". Use Paybill 123456 and Acc No is your Conn No. Thankyou. For Enquiries 0700123456,SMS_SENDER_ID,SMS_USERNAME,N",
				join(sms.get(0), 1, 6));
		// The sent-bill row is read twice so that two separate field ranges can be joined.
		assertEquals("1001,M-001,3," + ly, join(rdc("select_sent_billsms", "1001").get(0), 1, 3) + ","
				+ join(rdc("select_sent_billsms", "1001").get(0), 4, 6));
	}

	@Test
	public void refusesALowerReadingAPostedOrOlderPeriodAndAClosedConnection() throws Exception {
		postprivatereading a = open();
		int ly = main._yearcode - 1;
		load(a, "1001", "165");
		// A reading of 100 is below the last 165 and is refused; that message is answered with OK
		// only.
		post(a, 4, 1, "100");
		answer("Meter Current Reading of 100 CANNOT be less than Previous reading!! of 165", AlertDialog.BUTTON_POSITIVE);
		// March of last year already has the 165 reading, so a second reading for it is refused.
		post(a, 3, 1, "170");
		answer("This connection has another reading for March " + ly + ", Check your selections and retry.", AlertDialog.BUTTON_NEGATIVE);
		// February is before March, the latest posted period.
		post(a, 2, 1, "170");
		answer("You have selected to post for February " + ly + " which is older than latest reading.", AlertDialog.BUTTON_NEGATIVE);
		// April with 170 passes every check and reaches the confirm box, which is cancelled
		// instead of answered.
		post(a, 4, 1, "170");
		assertEquals("Confirm Posting April " + ly + " Meter Reading for John Kamau?", dialogMessage());
		ShadowDialog.getLatestDialog().cancel();
		// Lets any queued work run, so a post sent despite the cancel would be counted below.
		for (int i = 0; i < 10; i++) idle();
		// Still three readings for 1001, so neither the refusals nor the cancel stored one.
		assertEquals(3, rdc("select_meter_readings", "1001", "MTR-1001").size());
		load(a, "1005", "12");
		// Connection 1005 loads but is closed, so a reading of 20 over its 12 is still refused.
		post(a, 4, 1, "20");
		answer("Connection No. 1005 is CLOSED and Cannot be posted readings!!!", AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, rdc("select_meter_readings", "1001", "MTR-1001").size());
		// 1005 keeps its single reading.
		assertEquals(1, rdc("select_meter_readings", "1005", "MTR-1005").size());
	}

	@Test
	public void unknownTariffGivesTheBillError() throws Exception {
		postprivatereading a = open();
		load(a, "1004", "20");
		post(a, 4, 1, "30");
		answer("Confirm Posting April " + (main._yearcode - 1) + " Meter Reading for Alice Wambui?", AlertDialog.BUTTON_POSITIVE);
		// No tariff matches 1004, so the bill amount cannot be worked out after the confirm.
		idleUntil(() -> "Error Calculating Bill Amount!!!, consult your developer!!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		idle();
		// No new invoice is stored, and the screen still shows the meter because it was not
		// cleared.
		assertEquals(1, rdc("select_meter_invoices", "1004").size());
		assertEquals("MTR-1004", text(a, "lblMeterNo"));
	}

	@Test
	public void closesTheMeterAfterAnActiveDisconnectionAlert() throws Exception {
		postprivatereading a = open();
		((EditText) view(a, "txtConnNo")).setText("1003");
		// Loading 1003 first shows the disconnection warning, which must be answered before the
		// details fill in.
		view(a, "btnLoadConn").performClick();
		answer("Connection No. 1003 has an ACTIVE alert for DISCONNECTION. Remember to CLOSE this Connection after posting this reading!!!",
				AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> "55".equals(text(a, "lblLastReading")));
		post(a, 4, 1, "70");
		answer("Confirm Posting April " + (main._yearcode - 1) + " Meter Reading for Samuel Otieno?", AlertDialog.BUTTON_POSITIVE);
		// After the reading is confirmed, the alert leads to a second question; Yes opens the
		// input box for reasons.
		answer("This connection has an ALERT to CLOSE METER after posting reading, would you like to CLOSE METER?", AlertDialog.BUTTON_POSITIVE);
		// the input dialog for the reasons
		idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && reasons() != null);
		reasons().setText("Unpaid bills");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for the success toast and then the cleared screen before the stored rows are
		// checked.
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Meter closed successfully"));
		idleUntil(() -> text(a, "lblMeterNo").isEmpty());
		// The meter is closed, the log keeps the typed reason and the reading of 70, and the alert
		// is marked Y.
		assertEquals("MTR-1003,1003,CLOSED", join(rdc("select_closed_connections", "1003").get(0), 0, 3));
		assertEquals("MTR-1003,1003,Unpaid bills,CLOSED,70", join(rdc("select_closed_conn_log", "1003").get(0), 0, 5));
		assertEquals("Y", rdc("select_disconnection_alerts", "1003").get(0)[2]);
		// The posting still queues one SMS alongside the closure.
		assertEquals(1, rdc("select_sms_outbox").size());
	}

	/**
	 * Types the number, presses Load and waits until the last reading shows the expected value,
	 * which shows that the details arrived.
	 */
	private static void load(postprivatereading a, String no, String lastReading) throws Exception {
		((EditText) view(a, "txtConnNo")).setText(no);
		view(a, "btnLoadConn").performClick();
		idleUntil(() -> lastReading.equals(text(a, "lblLastReading")));
	}

	/** Chooses month and year by position (0 = blank), types the reading and presses Post. */
	private static void post(postprivatereading a, int month, int year, String reading) throws Exception {
		((Spinner) view(a, "cbBillingMonths")).setSelection(month);
		((Spinner) view(a, "cbBillingYear")).setSelection(year);
		((EditText) view(a, "txtNewReading")).setText(reading);
		view(a, "btnPostReading").performClick();
	}

	/**
	 * The reason box is the field tagged textfield1 in the latest dialog's window; it is null
	 * until that dialog is built.
	 */
	private static EditText reasons() {
		return (EditText) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("textfield1");
	}

}
