/*
 * Starts main against the server and checks its title, login, exit and progress views and the
 * version label, then waits for the company name the starter receives.
 */
package b4a.CefaKKWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {
	@Test
	public void startsAgainstTheServer() throws Exception {
		main m = startMain();
		for (String id : new String[] {"lblTitle", "btnStaffLogin", "btnMemberLogin", "btnExit", "txtUpdateProgress"})
			assertNotNull(id, view(m, id));
		assertEquals("Version : 1.0", text(m, "lblVersion"));
		// The name starts empty, so a non-empty value means the server reply has been handled.
		idleUntil(() -> !starter._strconame.isEmpty());
		assertEquals("KKWP Water Services", starter._strconame);
	}
}
