/*
 * Tests how GameSDKService dispatches requests. Each test feeds onRequest an action name and a
 * JSON string, as the scripts would. It then checks the toast, dialog, log line or
 * game.sdk.onCallback script that results, or what a recording SDK received. Tests that need an
 * activity but their own SDK launch first, reset the singletons, and then call initialize with a
 * RecordingSdk. This discards the launch's channel SDK, whose onCreate already reported a
 * successful init.
 */
package com.sytafen.kyqnwar.sdkctrl;

import static com.sytafen.kyqnwar.GameTestSupport.launch;
import static com.sytafen.kyqnwar.GameTestSupport.launchReady;
import static com.sytafen.kyqnwar.GameTestSupport.logs;
import static com.sytafen.kyqnwar.GameTestSupport.notified;
import static com.sytafen.kyqnwar.GameTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sytafen.kyqnwar.GameTestSupport;
import com.sytafen.kyqnwar.activity.GameAppActivity;
import com.sytafen.kyqnwar.channel.ChannelSdkService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameSDKServiceTest {
	/** Keeps what the game hands to the channel SDK. */
	static class RecordingSdk extends SdkServiceBase {
		/**
		 * Each hook call overwrites these, so a test sees only the last role and order handed
		 * over.
		 */
		GameRole role;
		GameOrder order;

		@Override
		public void onNotifyRoleInfo(GameRole role) {
			this.role = role;
		}

		@Override
		public void onRequestPay(GameOrder order, GameRole role) {
			this.order = order;
		}
	}

	@Before
	public void setUp() {
		GameTestSupport.reset();
	}

	/** Launches the game, then hands it a channel SDK that has not reported its init result. */
	private RecordingSdk recordingSdk() {
		GameAppActivity activity = launch(null).get();
		// Resetting after launch drops the manager and service the activity built, including the
		// init result its channel SDK held, so the service initialized below starts with none.
		GameTestSupport.reset();
		RecordingSdk sdk = new RecordingSdk();
		GameSDKService.initialize(activity, sdk, null);
		return sdk;
	}

	@Test
	public void onInitializePublishesANullStartAppAsTheStringNull() {
		launch(null);
		GameSDKService.onInitialize();
		// With no startApp extra, null becomes the text 'null' inside the quotes, so the scripts
		// see a string rather than JavaScript null.
		assertEquals("window[\"_startApp_\"] = 'null';", scripts().get(0));
	}

	@Test
	public void clientInitializedSendsTheHeldInitResultOnceAndDropsEarlierMessages() throws Exception {
		launch(null);
		// Sent before clientInitialized, so the test expects it never to reach the scripts.
		GameCtrlManager.getInstance().LogInfo(1, "early");
		GameSDKService.onRequest("clientInitialized", "{}");
		// A second init result after the first was sent is expected to be ignored.
		GameCtrlManager.getInstance().noitfyInitiliazed(false, "again");

		List<JSONObject> initialized = notified("initialized");
		assertEquals(1, initialized.size());
		assertTrue(initialized.get(0).getBoolean("isSuc"));
		assertEquals("local-guest", initialized.get(0).getString("subId"));
		// Exactly one script, the held initialized notice: neither the early log nor the repeated
		// result adds one.
		assertEquals(1, scripts().size());
		assertTrue(logs("ChannelSdk").contains("onClientInitialezed"));
	}

	@Test
	public void anInitResultAfterClientInitializedIsStillSent() throws Exception {
		// No init result is held here, so clientInitialized sends nothing, and the result that
		// arrives afterwards is sent at once with its own subId.
		recordingSdk();
		GameSDKService.onRequest("clientInitialized", "{}");
		GameCtrlManager.getInstance().noitfyInitiliazed(true, "late");

		List<JSONObject> initialized = notified("initialized");
		assertEquals(1, initialized.size());
		assertTrue(initialized.get(0).getBoolean("isSuc"));
		assertEquals("late", initialized.get(0).getString("subId"));
	}

	@Test
	public void showMessageToastsOrAlerts() {
		launch(null);
		// isAlert false shows a toast; true shows a dialog whose positive button is shown and
		// whose negative button is not.
		GameSDKService.onRequest("showMessage", "{\"msg\":\"saved\",\"isAlert\":false}");
		assertEquals("saved", ShadowToast.getTextOfLatestToast());

		GameSDKService.onRequest("showMessage", "{\"msg\":\"server down\",\"isAlert\":true}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("server down", shadowOf(dialog).getMessage());
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void showLogWritesTheMessageToTheLog() {
		launch(null);
		GameSDKService.onRequest("showLog", "{\"msg\":\"level 3 loaded\"}");
		assertEquals("level 3 loaded", logs("gameLog").get(0));
	}

	@Test
	public void notifyRoleInfoFillsTheSharedRoleForTheSdk() {
		RecordingSdk sdk = recordingSdk();
		// Each key fills the role field of the same name, except "nation", which fills nationKind.
		GameSDKService.onRequest("notifyRoleInfo", "{\"serverId\":3,\"areaId\":\"a1\",\"areaName\":\"East\","
				+ "\"roleId\":42,\"roleName\":\"Hero\",\"roleLevel\":17,\"roleVipLevel\":2,\"balance\":900,"
				+ "\"roleCreateTime\":\"1700000000\",\"clubId\":\"c9\",\"clubName\":\"Wolves\",\"nation\":1,"
				+ "\"nationName\":\"Wei\",\"rolePower\":5000,\"sdkLoginId\":\"u1\"}");

		GameRole role = sdk.role;
		// Identity, not equality: the SDK gets the shared role object itself.
		assertSame(GameSDKService.getGameRole(), role);
		assertEquals(3, role.getServerId());
		assertEquals("a1", role.getAreaId());
		assertEquals("East", role.getAreaName());
		assertEquals(42, role.getRoleId());
		assertEquals("Hero", role.getRoleName());
		assertEquals(17, role.getRoleLevel());
		assertEquals(2, role.getRoleVipLevel());
		assertEquals(900, role.getBalance());
		assertEquals("1700000000", role.getRoleCreateTime());
		assertEquals("c9", role.getClubId());
		assertEquals("Wolves", role.getClubName());
		assertEquals(1, role.getNationKind());
		assertEquals("Wei", role.getNationName());
		assertEquals(5000, role.getRolePower());
		assertEquals("u1", role.getSdkLoginId());
	}

	@Test
	public void requestPayReportsTheSdkResultToTheScripts() throws Exception {
		launchReady();
		GameSDKService.onRequest("requestPay", "{\"money\":6,\"name\":\"60 gems\"}");
		// The launch's channel SDK starts unpaid, so the first request reports payFailed.
		assertEquals(1, notified("payFailed").size());

		// Takes the launch's own channel SDK from the service's static field to switch it to paid.
		ChannelSdkService channel = ReflectionHelpers.getStaticField(GameSDKService.class, "_sdkService");
		channel.setPaid(true);
		GameSDKService.onRequest("requestPay", "{\"money\":6,\"name\":\"60 gems\"}");
		assertEquals(1, notified("paySuc").size());
	}

	@Test
	public void requestPayFillsTheOrderWithItsFallbacks() {
		RecordingSdk sdk = recordingSdk();
		// With no payTypeId or orderId, the goods id falls back to "1", extras stay null and a
		// 32-digit hex order id is generated.
		GameSDKService.onRequest("requestPay", "{\"money\":12345678.9,\"name\":\"gems\",\"payToken\":\"t\"}");
		assertEquals("1", sdk.order.getGoodsID());
		assertNull(sdk.order.getExtrasParams());
		assertTrue(sdk.order.getCpOrderID().matches("[0-9a-f]{32}"));
		assertEquals(1.2345679E7f, sdk.order.getAmount(), 0f);
		assertEquals("gems", sdk.order.getGoodsName());
		assertEquals("t", sdk.order.getPayToken());

		// payTypeId fills both goods id and extras, and a given orderId is used unchanged.
		GameSDKService.onRequest("requestPay", "{\"money\":6,\"payTypeId\":\"p6\",\"orderId\":\"o-1\"}");
		assertEquals("p6", sdk.order.getGoodsID());
		assertEquals("p6", sdk.order.getExtrasParams());
		assertEquals("o-1", sdk.order.getCpOrderID());
	}

	@Test
	public void requestLoginSendsTheSignedInAccount() throws Exception {
		launchReady();
		GameSDKService.onRequest("requestLogin", "{}");

		// Every double quote in the params is expected as a marker, so the JSON cannot end the
		// single-quoted script string early. The decoded params carry a guest account whose three
		// ids are non-empty.
		String script = scripts().get(scripts().size() - 1);
		assertTrue(script.contains("@dquot@action@dquot@:@dquot@logined@dquot@"));
		assertFalse(script.substring(script.indexOf("','")).contains("\""));
		JSONObject login = notified("logined").get(0);
		assertEquals("local", login.getString("channelId"));
		// The first login on a fresh channel SDK counts as new.
		assertTrue(login.getBoolean("isNewLogin"));
		for (String key : new String[] { "userId", "userName", "token" }) {
			assertFalse(key, login.getString(key).isEmpty());
		}
	}

	@Test
	public void requestLogoutReachesTheScripts() throws Exception {
		launchReady();
		GameSDKService.onRequest("requestLogout", "{}");
		assertEquals(1, notified("loginout").size());
	}

	@Test
	public void requestExitAsksAndConfirmingFinishes() {
		GameAppActivity activity = launch(null).get();
		// The dialog only asks; the activity must not finish until the positive button is clicked
		// and the main looper is idled.
		GameSDKService.onRequest("requestExit", "{}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(activity.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownActionsAndBadParamsAreOnlyLogged() {
		launchReady();
		int scriptCount = scripts().size();
		// An unknown action and unparseable params are each logged under GameLogger and send no
		// script, and the bad showLog never writes to gameLog.
		GameSDKService.onRequest("dance", "{}");
		GameSDKService.onRequest("showLog", "not json");

		List<String> logged = logs("GameLogger");
		assertTrue(logged.contains("unknown request:dance"));
		// The parse failure, from the second request, is expected as the last GameLogger line.
		assertTrue(logged.get(logged.size() - 1).startsWith("sdk onRequest exception:"));
		assertTrue(logs("gameLog").isEmpty());
		assertEquals(scriptCount, scripts().size());
	}
}
