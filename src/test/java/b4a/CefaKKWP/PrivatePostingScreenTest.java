/*
 * Checks the private-meter posting screen without posting anything. It covers the start state
 * reached from the menus and loading a connection by number, including blank, unknown, kiosk and
 * alerted numbers. It also covers the long-click readings list, the search list, the options menu
 * and the two ways out. The load helper only types and clicks, so tests that need the loaded
 * details wait on the label they expect. The menu helper builds a fresh options menu on each call.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivatePostingScreenTest extends AppTest {

	@Test
	public void opensFromThePostingTypeMenu() throws Exception {
		postprivatereading a = openViaMenus();
		// Months hold a blank plus the twelve months; years hold a blank, last year and this year.
		Spinner months = (Spinner) view(a, "cbBillingMonths"), years = (Spinner) view(a, "cbBillingYear");
		assertEquals(13, months.getCount());
		assertEquals("", months.getItemAtPosition(0));
		assertEquals("December", months.getItemAtPosition(12));
		assertEquals(0, months.getSelectedItemPosition());
		assertEquals(3, years.getCount());
		assertEquals("", years.getItemAtPosition(0));
		assertEquals(String.valueOf(main._yearcode - 1), years.getItemAtPosition(1));
		assertEquals(String.valueOf(main._yearcode), years.getItemAtPosition(2));
		// On the private screen the fee checkbox shows, while the kiosk payment button and the
		// unit label are hidden.
		assertEquals(View.VISIBLE, view(a, "chkChargeGlobalFees").getVisibility());
		assertFalse(view(a, "btnReceivePayment").getVisibility() == View.VISIBLE);
		assertFalse(view(a, "lblUnitName").getVisibility() == View.VISIBLE);
		assertEquals("", text(a, "lblMemberNames"));
		// The dialog title is the app's label from the package manager.
		assertEquals(String.valueOf(a.getApplicationInfo().loadLabel(a.getPackageManager())), a._dialog._title);
		RoboMenu menu = menu(a);
		// Two menu items; the second is the reading sheet.
		assertEquals(2, menu.size());
		assertEquals("Meter Reading Sheet", menu.getItem(1).getTitle().toString());
		// The private connections 1001-1005, without the kiosk 2001.
		assertEquals(5, postprivatereading._doneloadingprivatedata);
		// The static count and the screen's data list agree at 5.
		assertEquals(5, a._privateconnsdata.getSize());
	}

	@Test
	public void loadsAConnectionWithReadings() throws Exception {
		postprivatereading a = open();
		// Spaces around the number are ignored: " 1001 " loads connection 1001.
		load(a, " 1001 ");
		idleUntil(() -> "165".equals(text(a, "lblLastReading")));
		assertEquals("March " + (main._yearcode - 1), text(a, "lblLastReadingPeriod"));
		assertEquals("John Kamau", text(a, "lblMemberNames"));
		assertEquals("M-001", text(a, "lblMemberNumber"));
		assertEquals("MTR-1001", text(a, "lblMeterNo"));
		assertEquals("PRIVATE", text(a, "lblTariffName"));
		assertEquals("0712000001", text(a, "lblContact"));
		// Global fees are ticked once a private connection is loaded.
		assertTrue(((CheckBox) view(a, "chkChargeGlobalFees")).isChecked());
		// The comma formatter groups thousands and keeps one decimal: 1234567.5 becomes
		// 1,234,567.5.
		assertEquals("1,234,567.5", scaleviews._formatvaluewithcomma(null, 1234567.5));
	}

	@Test
	public void loadsANewConnectionWithItsInitialReading() throws Exception {
		postprivatereading a = open();
		load(a, "1001");
		idleUntil(() -> "165".equals(text(a, "lblLastReading")));
		// Loading a second connection replaces the first; 1002 has no readings, so its initial
		// reading of 15 is shown as the last one.
		load(a, "1002");
		idleUntil(() -> "Initial Reading".equals(text(a, "lblLastReadingPeriod")));
		assertEquals("15", text(a, "lblLastReading"));
		assertEquals("Grace Njeri", text(a, "lblMemberNames"));
		assertEquals("MTR-1002", text(a, "lblMeterNo"));
	}

	@Test
	public void emptyNumberAsksForOne() throws Exception {
		postprivatereading a = open();
		load(a, "1001");
		idleUntil(() -> "165".equals(text(a, "lblLastReading")));
		// Spaces alone count as no number, and the earlier connection's labels are cleared.
		load(a, "  ");
		assertEquals("Please enter Connection to Load Member Details!!", dialogMessage());
		assertEquals("", text(a, "lblMemberNames"));
		assertEquals("", text(a, "lblLastReading"));
	}

	@Test
	public void unknownNumberIsNotFound() throws Exception {
		postprivatereading a = open();
		load(a, "9999");
		assertEquals("No records found for Connection No :9999, consult System Admin", dialogMessage());
		// No details are filled in for a number that is not found.
		assertEquals("", text(a, "lblMeterNo"));
	}

	@Test
	public void kioskNumberIsRefused() throws Exception {
		postprivatereading a = open();
		load(a, "2001");
		// The refusal comes as a toast, so the test waits for one containing the spelling used in
		// the message.
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("KISOK"));
		assertEquals("Selected Connection Number relates to a KISOK, your currently posting PRIVATE METERS ONLY!!",
				ShadowToast.getTextOfLatestToast());
		// The kiosk's details are not shown.
		assertEquals("", text(a, "lblMemberNames"));
		assertEquals("", text(a, "lblMeterNo"));
	}

	@Test
	public void activeAlertWarnsAndStillLoads() throws Exception {
		postprivatereading a = open();
		load(a, "1003");
		assertEquals("Connection No. 1003 has an ACTIVE alert for DISCONNECTION. Remember to CLOSE this Connection after posting this reading!!!",
				dialogMessage());
		// The warning sets codepostreadings._boldisconnectafterposting, and loading still goes on
		// after it.
		assertTrue(codepostreadings._boldisconnectafterposting);
		idleUntil(() -> "Samuel Otieno".equals(text(a, "lblMemberNames")));
	}

	@Test
	public void longClickShowsTheMetersReadings() throws Exception {
		postprivatereading a = open();
		load(a, "1001");
		idleUntil(() -> "165".equals(text(a, "lblLastReading")));
		// A long click on Load, not a short one, asks to open the meter's readings list.
		view(a, "btnLoadConn").performLongClick();
		assertEquals("Confirm Load Meter Readings for John Kamau Connection Number 1001, continue?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		displaymeterreadings d = next(a, displaymeterreadings.class);
		// Waits for a third row; no fourth follows, since 1001 has three readings.
		idleUntil(() -> tag(d, "3:Period") != null);
		String ly = String.valueOf(main._yearcode - 1);
		assertNull(tag(d, "4:Period"));
		assertEquals("March " + ly, cell(d, "1:Period"));
		// Newest first: March's 165 minus 130 gives 35 units, and the last row is January.
		assertEquals("130", cell(d, "1:Previous Reading"));
		assertEquals("165", cell(d, "1:Current Reading"));
		assertEquals("35", cell(d, "1:Units"));
		assertEquals("January " + ly, cell(d, "3:Period"));
		view(d, "btnExitReadings").performClick();
		// Exit finishes the readings screen.
		assertTrue(d.isFinishing());
	}

	@Test
	public void searchListsPrivateConnectionsAndLoadsTheChosenOne() throws Exception {
		postprivatereading a = open();
		search(a);
		// While the search list is open, the posting inputs are gone.
		assertNull(view(a, "txtConnNo"));
		// Walks the rows from 1 until no row tag exists; kiosk 2001 must never be listed.
		for (int r = 1; tag(a, r + ":Conn No") != null; r++) assertFalse("2001".equals(cell(a, r + ":Conn No")));
		view(a, "btnExitSearchKiosk").performClick();
		assertEquals("Close Connections Search window, continue?", dialogMessage());
		// Confirming the close brings the posting panel back with its 13 month entries.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(13, ((Spinner) view(a, "cbBillingMonths")).getCount());
		search(a);
		assertEquals("1001", cell(a, "1:Conn No"));
		assertEquals("John Kamau", cell(a, "1:Member Names"));
		// A tap on the names cell asks to post for that connection; Yes loads it into the posting
		// fields.
		tag(a, "1:Member Names").performClick();
		assertEquals("Post reading for 1001?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> "165".equals(text(a, "lblLastReading")));
		assertEquals("1001", text(a, "txtConnNo"));
		assertEquals("MTR-1001", text(a, "lblMeterNo"));
		// The search hand-off value is emptied once it has been used.
		assertEquals("", main._strconnosearchfound);
	}

	@Test
	public void sheetMenuOpensTheReadingSheet() throws Exception {
		postprivatereading a = open();
		// The sheet menu item starts the reading sheet screen.
		menu(a).findMenuItem("Meter Reading Sheet").click();
		idle();
		next(a, displaymeterreadingsheet.class);
	}

	@Test
	public void exitAndBackAskThenGoToPostingType() throws Exception {
		postprivatereading a = open();
		view(a, "btnExit").performClick();
		assertEquals("Cancel Private Meters Posting, continue?", dialogMessage());
		// No on the Exit question keeps the screen open.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		// The back key uses a modal box, which is answered through answerModal rather than press.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answerModal(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		view(a, "btnExit").performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// Yes finishes this screen and starts the posting-type screen.
		assertTrue(a.isFinishing());
		next(a, selectpostingtype.class);
	}

	@Test
	public void backKeyYesGoesToPostingType() throws Exception {
		postprivatereading a = open();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes on the back-key box leaves the same way Exit does.
		answerModal(AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		next(a, selectpostingtype.class);
	}

	/**
	 * Types the number and presses Load, idling once; it does not wait for the result.
	 */
	private static void load(postprivatereading a, String no) throws Exception {
		((EditText) view(a, "txtConnNo")).setText(no);
		view(a, "btnLoadConn").performClick();
		idle();
	}

	/** Menu "Search Connection", until the list shows and its progress box is gone. */
	private static void search(postprivatereading a) throws Exception {
		menu(a).findMenuItem("Search Connection").click();
		// Waits for the first row and for the progress dialog to close, so later taps reach the
		// finished list.
		idleUntil(() -> tag(a, "1:Conn No") != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static RoboMenu menu(postprivatereading a) {
		// A fresh RoboMenu filled through onCreateOptionsMenu lets tests find and click items by
		// their titles.
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}
}
