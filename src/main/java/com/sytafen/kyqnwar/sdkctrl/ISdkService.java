/*
 * Contract a channel SDK implements. GameSDKService calls its lifecycle hooks from the activity
 * and its login, logout, role, pay and exit methods on the UI thread.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.app.Activity;

public interface ISdkService {
	void onClientInitialezed();
	void onCreate(Activity activity);
	void onDestroy();

	void onNotifyRoleInfo(GameRole role);

	void onPause();
	void onRequestLogin();
	void onRequestLogout();
	/**
	 * Return true if the channel handled the exit; false makes the game show its own quit dialog.
	 */
	boolean onRequestExit();
	
	void onRequestPay(GameOrder order, GameRole role);
	void onRestart();
	void onResume();
	void onStart();
	
	void onStop();
}
