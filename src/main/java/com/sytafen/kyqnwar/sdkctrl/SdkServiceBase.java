/*
 * Implements every ISdkService method as a no-op, so a subclass can override only the hooks it
 * needs.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.app.Activity;

public class SdkServiceBase implements ISdkService{

	@Override
	public void onClientInitialezed() {		
	}

	@Override
	public void onCreate(Activity activity) {		
		
	}

	@Override
	public void onDestroy() {		
		
	}

	@Override
	public void onNotifyRoleInfo(GameRole role) {
		
	}

	@Override
	public void onPause() {		
		
	}

	@Override
	public void onRequestLogin() {		
		
	}

	@Override
	public void onRequestLogout() {		
		
	}

	@Override
	public boolean onRequestExit() {
		// Returning false makes GameSDKService show its own quit confirmation dialog.
		return false;
	}

	@Override
	public void onRequestPay(GameOrder order, GameRole role) {		
		
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {		
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

}
