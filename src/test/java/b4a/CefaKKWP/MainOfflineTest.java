/*
 * Points the app's remote link at port 1 on the local host, taken to be closed, starts main and
 * expects the retry message for a failed server connection.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainOfflineTest extends AppTest {
	@Test
	public void closedPortShowsConnectionFailed() throws Exception {
		System.setProperty("rdc.link", "http://127.0.0.1:1/rdc");
		Robolectric.buildActivity(main.class).setup();
		assertEquals("Connection Failed to Server, retry.", dialogMessage());
	}
}
