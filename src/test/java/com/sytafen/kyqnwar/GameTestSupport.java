package com.sytafen.kyqnwar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sytafen.kyqnwar.activity.GameAppActivity;
import com.sytafen.kyqnwar.sdkctrl.GameCtrlManager;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game as Android does and reads what reached the scripts and the log. */
public final class GameTestSupport {
	private static final String CALLBACK = "if(game.sdk){game.sdk.onCallback('";

	/** The shell keeps static state; each test starts from a new process's. */
	public static void reset() {
		ReflectionHelpers.setStaticField(GameCtrlManager.class, "_inst", null);
		ReflectionHelpers.setStaticField(GameSDKService.class, "_sdkService", null);
	}

	public static Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tallario.dwzl");
	}

	public static ActivityController<GameAppActivity> launch(String startApp) {
		Intent intent = launcherIntent().putExtra("startApp", startApp);
		return Robolectric.buildActivity(GameAppActivity.class, intent).setup();
	}

	/** Launches the game and sends clientInitialized, as the scripts do once they are ready. */
	public static ActivityController<GameAppActivity> launchReady() {
		ActivityController<GameAppActivity> controller = launch(null);
		GameSDKService.onRequest("clientInitialized", "{}");
		return controller;
	}

	public static List<String> logs(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/** Each script that reached the engine. */
	public static List<String> scripts() {
		return logs("Cocos2dxJavascriptJavaBridge");
	}

	/** The params of each game.sdk.onCallback(name, ...) that reached the scripts, quotes restored. */
	public static List<JSONObject> callbacks(String name) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (String script : scripts()) {
			if (script.startsWith(CALLBACK + name + "','")) {
				String params = script.substring(CALLBACK.length() + name.length() + 3, script.lastIndexOf("' );}"));
				found.add(new JSONObject(params.replace("@dquot@", "\"").replace("@squot@", "'")));
			}
		}
		return found;
	}

	/** The notify callbacks with this action. */
	public static List<JSONObject> notified(String action) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject params : callbacks("notify")) {
			if (action.equals(params.optString("action"))) {
				found.add(params);
			}
		}
		return found;
	}
}
