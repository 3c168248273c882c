package com.sytafen.kyqnwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sytafen.kyqnwar.activity.GameAppActivity;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on Robolectric as Android's launcher does, then plays the game scripts' part of
 * one session and prints the log, with each script that reached the engine stand-in. Left out of
 * the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<GameAppActivity> controller = GameTestSupport.launch("launcher");
		System.out.println("launched: " + controller.getIntent());

		GameSDKService.onInitialize();
		String[][] requests = { { "clientInitialized", "{}" }, { "requestLogin", "{}" },
				{ "notifyRoleInfo", "{\"serverId\":1,\"roleId\":1001,\"roleName\":\"Hero\",\"roleLevel\":12}" },
				{ "requestPay", "{\"money\":6,\"name\":\"60 gems\"}" }, { "requestExit", "{}" } };
		for (String[] request : requests) {
			GameSDKService.onRequest(request[0], request[1]);
			shadowOf(Looper.getMainLooper()).idle();
		}

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("finishing after quit confirmed: " + controller.get().isFinishing());
		controller.pause().stop().destroy();
	}
}
