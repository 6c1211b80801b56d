/*
 * Opens the meter reading sheet and checks its rows for a month, a year and a service line or
 * chamber. Read meters show their reading on a green background, and unread ones say Unread on
 * red. The load helper sets month and year by spinner position, types into the suggestion field
 * and taps the named suggestion before pressing Load. openSheet needs main's year code first,
 * because the year spinner is checked against it.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ReadingSheetTest extends AppTest {
	/**
	 * Opaque red and green in ARGB, the cell background colours for unread and read meters.
	 */
	private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00;

	@Test
	public void sheetByServiceLineShowsReadAndUnreadMeters() throws Exception {
		displaymeterreadingsheet s = openSheet(true);
		assertEquals("Search Service Line :", text(s, "lblServiceLine"));
		// March of last year on Main Line A; typing lower-case "line a" still offers Main Line A.
		load(s, 3, 1, "line a", "Main Line A");
		idleUntil(() -> tag(s, "3:Conn No") != null);
		idle();
		// Only three connections are on that line.
		assertNull(tag(s, "4:Conn No"));
		assertRow(s, 1, "1001", "John Kamau", "165", GREEN);
		assertRow(s, 2, "1002", "Grace Njeri", "Unread", RED);
		assertRow(s, 3, "1004", "Alice Wambui", "20", GREEN);
		assertEquals("MTR-1002", cell(s, "2:Meter No"));
		assertEquals("Lower Chamber", cell(s, "2:Residence"));
		// The red also covers other cells of the unread row, such as Mobile No.
		assertEquals(RED, colour(s, 2, "Mobile No"));
	}

	@Test
	public void sheetByChamber() throws Exception {
		displaymeterreadingsheet s = openSheet(false);
		// Ticking the chamber box switches the label and the search to chamber names.
		view(s, "chkUseChamber").performClick();
		idle();
		assertEquals("Search Chamber Name :", text(s, "lblServiceLine"));
		// March of last year in Upper Chamber.
		load(s, 3, 1, "upper", "Upper Chamber");
		idleUntil(() -> tag(s, "2:Conn No") != null);
		idle();
		assertNull(tag(s, "3:Conn No"));
		assertRow(s, 1, "1001", "John Kamau", "165", GREEN);
		assertRow(s, 2, "1003", "Samuel Otieno", "55", GREEN);
		// Each row still shows the connection's service line.
		assertEquals("Main Line B", cell(s, "2:ServiceLine"));
		// January of last year: only 1001 was read then.
		load(s, 1, 1, "upper", "Upper Chamber");
		// The second row turning Unread marks that the January reload is done.
		idleUntil(() -> "Unread".equals(cell(s, "2:Reading")));
		idle();
		assertRow(s, 1, "1001", "John Kamau", "100", GREEN);
		assertEquals(RED, colour(s, 2, "Reading"));
	}

	@Test
	public void missingChoiceShowsTheCodesMessage() throws Exception {
		displaymeterreadingsheet s = openSheet(false);
		// Month position 0 is blank, so the month check fires first.
		load(s, 0, 1, "Main Line A", null);
		assertEquals("Select Billing MONTH to view meter reading sheet!!", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// Year position 0 is blank.
		load(s, 3, 0, "Main Line A", null);
		assertEquals("Select Billing YEAR to view meter reading sheet!!", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// Empty text with no pick names no line or chamber.
		load(s, 3, 1, "", null);
		assertEquals("Select Service Line or Chamber to view meter reading sheet!!", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// None of the three checks let a sheet load.
		assertNull(tag(s, "1:Conn No"));
	}

	@Test
	public void exitAsksFirst() throws Exception {
		displaymeterreadingsheet s = openSheet(false);
		view(s, "btnExitMeterReadingSheet").performClick();
		assertEquals("This will Close Meter Reading Sheet Window, continue?", dialogMessage());
		// No keeps the sheet open; Yes on the second try finishes it.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(s.isFinishing());
		view(s, "btnExitMeterReadingSheet").performClick();
		idle();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(s.isFinishing());
	}

	/**
	 * Starts main (which fills the period from the server), then the sheet: as a person does (staff login as reader,
	 * private posting, its menu "Meter Reading Sheet"), or directly.
	 */
	private static displaymeterreadingsheet openSheet(boolean viaMenu) throws Exception {
		displaymeterreadingsheet s;
		// Through the menu, the reader's private posting screen opens the sheet; otherwise main is
		// started and the sheet is built once the year code has arrived.
		if (viaMenu) {
			postprivatereading p = openViaMenus();
			RoboMenu menu = new RoboMenu(p);
			p.onCreateOptionsMenu(menu);
			menu.findMenuItem("Meter Reading Sheet").click();
			idle();
			s = next(p, displaymeterreadingsheet.class);
		} else {
			main m = startMain();
			idleUntil(() -> main._yearcode > 0);
			s = Robolectric.buildActivity(displaymeterreadingsheet.class, new Intent(m, displaymeterreadingsheet.class)).setup().get();
			idle();
		}
		// Either path must give last year at year position 1.
		assertEquals(String.valueOf(main._yearcode - 1), ((Spinner) view(s, "cbBillingYear")).getItemAtPosition(1));
		return s;
	}

	/** Picks month and year, types a name (and picks the suggestion), then presses Load. */
	private static void load(displaymeterreadingsheet s, int month, int year, String typed, String pick) throws Exception {
		((Spinner) view(s, "cbBillingMonths")).setSelection(month);
		((Spinner) view(s, "cbBillingYear")).setSelection(year);
		// The suggestion field is found by the tag textfield, and suggestions carry the tag item:
		// plus their text.
		EditText field = (EditText) tag(s, "textfield");
		field.setText(typed);
		idle();
		if (pick != null) {
			// Tapping the suggestion must copy its full text into the field.
			tag(s, "item:" + pick).performClick();
			assertEquals(pick, field.getText().toString());
		}
		view(s, "btnLoadReadingSheet").performClick();
		idle();
	}

	/**
	 * Checks a row's connection, names and reading, and that both the reading and connection cells
	 * carry the expected colour.
	 */
	private static void assertRow(displaymeterreadingsheet s, int row, String conn, String names, String reading, int colour) {
		assertEquals(conn, cell(s, row + ":Conn No"));
		assertEquals(names, cell(s, row + ":Member Names"));
		assertEquals(reading, cell(s, row + ":Reading"));
		assertEquals(colour, colour(s, row, "Reading"));
		assertEquals(colour, colour(s, row, "Conn No"));
	}

	private static int colour(displaymeterreadingsheet s, int row, String column) {
		// Cell backgrounds are expected to be plain ColorDrawables; the cast fails otherwise.
		return ((ColorDrawable) tag(s, row + ":" + column).getBackground()).getColor();
	}
}
