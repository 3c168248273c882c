/*
 * Tests how GameCtrlManager reports to the scripts after launchReady, reading each message back
 * from the logged scripts through the GameTestSupport helpers.
 */
package com.sytafen.kyqnwar.sdkctrl;

import static com.sytafen.kyqnwar.GameTestSupport.callbacks;
import static com.sytafen.kyqnwar.GameTestSupport.launchReady;
import static com.sytafen.kyqnwar.GameTestSupport.notified;
import static com.sytafen.kyqnwar.GameTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytafen.kyqnwar.GameTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCtrlManagerTest {
	@Before
	public void setUp() {
		GameTestSupport.reset();
	}

	@Test
	public void logInfoSendsTheSdkMessageWithQuotesEscaped() throws Exception {
		launchReady();
		// The apostrophe and the double quotes must reach the script as @squot@ and @dquot@
		// markers so the single-quoted argument stays whole. The double quotes also keep JSON's
		// backslash, and callbacks() restores both to return the text with a [sdk] prefix.
		GameCtrlManager.getInstance().LogInfo(2, "can't \"pay\"");

		String script = scripts().get(scripts().size() - 1);
		assertTrue(script.contains("can@squot@t \\@dquot@pay\\@dquot@"));
		JSONObject log = callbacks("log").get(0);
		assertEquals(2, log.getInt("type"));
		assertEquals("[sdk]can't \"pay\"", log.getString("msg"));
	}

	@Test
	public void onlyQueryTypeZeroSetsTheLoginStateThatAntiAddictionCarries() throws Exception {
		launchReady();
		GameCtrlManager ctrl = GameCtrlManager.getInstance();
		// Only a type-0 query stores its state, so the type-1 query with state 5 leaves the value
		// at 2.
		ctrl.notifyQueryLoginUserState(0, 2);
		ctrl.notifyQueryLoginUserState(1, 5);
		assertEquals(2, ctrl.getLoginUserState());

		// The antiAddiction notice carries the stored state as loginState, along with the flag and
		// time passed here.
		ctrl.notifyAntiAddiction(true, 90);
		JSONObject notice = notified("antiAddiction").get(0);
		assertEquals(2, notice.getInt("loginState"));
		assertTrue(notice.getBoolean("isNotify"));
		assertEquals(90, notice.getLong("time"));
	}
}
