/*
 * Drives the kiosk reading screen from the data present after rdc("reset"). It opens the screen
 * from the posting-type menu, loads connection 2001, posts a reading and checks the stored
 * invoice, then tries the payment buttons that open the customer statement or show the posted-cash
 * and M-Pesa lists. The helpers kiosk, start and load keep one order: main must have the server's
 * year code, then the screen must report its data loaded, and only then is a connection number
 * typed. assertBackOnPosting is the shared check that a list has closed and the posting controls
 * are back.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The kiosk posting screen (postkioskreading): load, post, and the kiosk-only payment buttons. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest extends AppTest {
	@Before
	public void resetDatabase() throws Exception {
		// Runs before every test, because posting a reading adds invoices that could change the
		// last reading and statement amounts other tests expect.
		rdc("reset");
	}

	@Test
	public void theKioskScreenFromTheMenusLoadsAKioskConnectionAndPostsItsReading() throws Exception {
		selectpostingtype t = login(start(), "reader", "reader123");
		view(t, "optKiosk").performClick();
		view(t, "btnOpenPosting").performClick();
		assertEquals("Confirm posting meter readings for KIOSK CONNECTIONS?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// Zeroed before the screen starts so that load waits for this screen's own loading to
		// raise the count, not for a value left in the static field by an earlier screen.
		postprivatereading._doneloadingprivatedata = 0;
		postkioskreading k = next(t, postkioskreading.class);
		assertTrue(main._boliskiosk);
		load(k);
		assertEquals("Market Kiosk", text(k, "lblMemberNames"));
		// Straight after the load, the screen is on its posting panel, not on a payment list.
		assertBackOnPosting(k);
		((Spinner) view(k, "cbBillingMonths")).setSelection(1);
		((Spinner) view(k, "cbBillingYear")).setSelection(2);
		((EditText) view(k, "txtNewReading")).setText("750");
		// Month position 1 is January and year position 2 is main._yearcode, as the confirm text
		// shows; 750 against the last reading of 700 gives 50 units.
		view(k, "btnPostReading").performClick();
		assertEquals("Confirm Posting January " + main._yearcode + " Meter Reading for Market Kiosk?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// A cleared meter label marks that the post finished and the screen was reset for the next
		// connection.
		idleUntil(() -> text(k, "lblMeterNo").isEmpty());
		List<Object[]> inv = rdc("select_meter_invoices", "2001");
		// The newest invoice is the last row returned; fields 5, 6, 8 and 10 are compared as
		// units, month, year and amount.
		Object[] i = inv.get(inv.size() - 1);
		// 50 units x 60 (KIOSKS_TARRIF)
		assertEquals("50|January|" + main._yearcode + "|3000.0", i[5] + "|" + i[6] + "|" + i[8] + "|" + i[10]);
	}

	@Test
	public void receivePaymentOpensTheStatementOfTheLoadedKiosk() throws Exception {
		postkioskreading k = kiosk();
		((Spinner) view(k, "cbBillingYear")).setSelection(1);
		// Year position 1 is main._yearcode - 1, so the statement opens for last year.
		view(k, "btnReceivePayment").performClick();
		// The statement is started only after queued work runs, so the test idles until a started
		// activity is recorded.
		idleUntil(() -> shadowOf(k).peekNextStartedActivity() != null);
		displaycustomerstatement d = next(k, displaycustomerstatement.class);
		int ly = main._yearcode - 1;
		// The statement's static fields carry the loaded kiosk, its operator and the fixed current
		// balance of 11200 on to the next screen.
		assertEquals("2001|KSK-2001|" + ly + "|501|Jane Akinyi|0722000501|ACTIVE|11200.0",
				displaycustomerstatement._strcon + "|" + displaycustomerstatement._strmeterno + "|" + displaycustomerstatement._intbillingyear
						+ "|" + displaycustomerstatement._intoperatorid + "|" + displaycustomerstatement._strkioskoperatornames
						+ "|" + displaycustomerstatement._stroperatormobileno + "|" + displaycustomerstatement._stroperatorstatus
						+ "|" + displaycustomerstatement._intfixedcurrentbalance);
		idleUntil(() -> cell(d, "2:Balance") != null);
		// Newest first: December's bill (4800), then November's (7200), the balance walking back from 11200.
		assertEquals("4800|11200", cell(d, "1:Charged") + "|" + cell(d, "1:Balance"));
		// 11200 - 4800 = 6400 is the balance after November's 7200 charge.
		assertEquals("7200|6400", cell(d, "2:Charged") + "|" + cell(d, "2:Balance"));
		// Only two bills exist for that year, so no third row is built.
		assertNull(cell(d, "3:Balance"));
		// Balance, the far-right column, comes fully inside the table's width when the table is scrolled sideways.
		View balance = tag(d, "1:Balance");
		// Two levels up from the cell is the horizontal scroller that holds the table rows.
		HorizontalScrollView table = (HorizontalScrollView) balance.getParent().getParent();
		table.scrollTo(balance.getRight(), 0);
		idle();
		Rect shown = new Rect();
		// getGlobalVisibleRect is true only when some part is on screen; equal widths show that no
		// part of the column is cut off.
		assertTrue(balance.getGlobalVisibleRect(shown) && shown.width() == balance.getWidth());
		// With no year chosen, the statement is for main._yearcode.
		((Spinner) view(k, "cbBillingYear")).setSelection(0);
		view(k, "btnReceivePayment").performClick();
		idleUntil(() -> shadowOf(k).peekNextStartedActivity() != null);
		assertEquals(main._yearcode, displaycustomerstatement._intbillingyear);
	}

	@Test
	public void postedPaymentsListTheKiosksCashAndCloseBackToPosting() throws Exception {
		postkioskreading k = kiosk();
		view(k, "btnViewPostedPayments").performClick();
		idleUntil(() -> cell(k, "2:Receipt No") != null);
		// Newest receipt first: KP0002 of 500, not yet posted, before KP0001 of 300.
		assertEquals("KP0002|500|N|reader", cell(k, "1:Receipt No") + "|" + cell(k, "1:Amount") + "|" + cell(k, "1:Posted") + "|" + cell(k, "1:Received By"));
		assertEquals("KP0001|300|Y|clerk", cell(k, "2:Receipt No") + "|" + cell(k, "2:Amount") + "|" + cell(k, "2:Posted") + "|" + cell(k, "2:Received By"));
		// While the list is open, the posting inputs are removed, so the connection box cannot be
		// found.
		assertNull(view(k, "txtConnNo"));
		view(k, "btnClosePostedPayments").performClick();
		idle();
		assertBackOnPosting(k);
	}

	@Test
	public void mpesaPaymentsListTheKiosksPaymentsAndCloseBackToPosting() throws Exception {
		postkioskreading k = kiosk();
		view(k, "btnViewMpesaPayments").performClick();
		// Waiting for a second row makes sure the whole list has been filled, not just its first
		// line.
		idleUntil(() -> cell(k, "2:Trans ID") != null);
		assertEquals("QK5E6F7G8H|254722000501|Jane Akinyi|750", cell(k, "1:Trans ID") + "|" + cell(k, "1:Phone No") + "|" + cell(k, "1:Payer") + "|" + cell(k, "1:Amount"));
		// The second payment is checked only by its id and amount.
		assertEquals("QK1A2B3C4D|1000", cell(k, "2:Trans ID") + "|" + cell(k, "2:Amount"));
		view(k, "btnCloseMpesaPayments").performClick();
		idle();
		assertBackOnPosting(k);
	}

	/**
	 * The months spinner has its 13 entries (a blank plus twelve months), the kiosk-only payment
	 * button shows, and the fee checkbox, shown on private screens, stays hidden.
	 */
	private static void assertBackOnPosting(postkioskreading k) {
		assertNull(view(k, "tblPostedPayments"));
		assertNull(view(k, "tblMpesaPayments"));
		assertEquals(13, ((Spinner) view(k, "cbBillingMonths")).getCount());
		assertEquals(View.VISIBLE, view(k, "btnReceivePayment").getVisibility());
		assertTrue(view(k, "chkChargeGlobalFees").getVisibility() != View.VISIBLE);
	}

	/** main, the reader signed in as the login does, the kiosk screen opened as SelectPostingType does, and 2001 loaded. */
	private static postkioskreading kiosk() throws Exception {
		main m = start();
		main._struserid = "reader";
		main._boliskiosk = true;
		// Zeroed for the same reason as in the menu test, so load waits for this screen's fresh
		// count.
		postprivatereading._doneloadingprivatedata = 0;
		postkioskreading k = Robolectric.buildActivity(postkioskreading.class, new Intent(m, postkioskreading.class)).setup().get();
		load(k);
		return k;
	}

	/** main, its "enable Bluetooth" box answered, once it has the server's date. */
	private static main start() throws Exception {
		main m = startMain();
		// The Bluetooth prompt may not appear, so it is answered only when a dialog is showing.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) press(AlertDialog.BUTTON_POSITIVE);
		// A positive year code means the server date has arrived; the year choices and the posting
		// checks depend on it.
		idleUntil(() -> main._yearcode > 0);
		return m;
	}

	private static void load(postkioskreading k) throws Exception {
		// Both flags must be set before a number is typed: the server's current date and at least
		// one loaded connection. Otherwise the click could come before the screen is ready.
		idleUntil(() -> codepostreadings._boliscurdate && postprivatereading._doneloadingprivatedata > 0);
		((EditText) view(k, "txtConnNo")).setText("2001");
		view(k, "btnLoadConn").performClick();
		// 700 is the last reading that the posting test subtracts from 750.
		idleUntil(() -> "700".equals(text(k, "lblLastReading")));
		assertEquals("KSK-2001", text(k, "lblMeterNo"));
	}
}
