/*
 * Stand-in for the channel SDK (the store's sign-in and billing service), which is not rebuilt
 * here. It logs each hook it gets, signs in a local guest, and answers every payment as unpaid
 * unless a test's own call sets it paid. It leaves exit to the game.
 */
package com.sytafen.kyqnwar.channel;

import android.app.Activity;
import android.util.Log;

import com.sytafen.kyqnwar.sdkctrl.GameCtrlManager;
import com.sytafen.kyqnwar.sdkctrl.GameOrder;
import com.sytafen.kyqnwar.sdkctrl.GameRole;
import com.sytafen.kyqnwar.sdkctrl.LoginInfo;
import com.sytafen.kyqnwar.sdkctrl.SdkServiceBase;

import java.util.UUID;

public class ChannelSdkService extends SdkServiceBase {
	private static final String TAG = "ChannelSdk";
	private static final String CHANNEL_ID = "local";
	private static final String SUB_CHANNEL_ID = "local-guest";

	private String _userId = null;
	private boolean _paid = false;

	/** Only a test's own call sets payments paid. */
	public void setPaid(boolean paid) {
		_paid = paid;
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
		GameCtrlManager.getInstance().noitfyInitiliazed(true, SUB_CHANNEL_ID);
	}

	@Override
	public void onClientInitialezed() {
		Log.i(TAG, "onClientInitialezed");
	}

	@Override
	public void onRequestLogin() {
		Log.i(TAG, "onRequestLogin");
		boolean isNewly = _userId == null;
		if (isNewly) {
			_userId = UUID.randomUUID().toString().replace("-", "");
		}
		LoginInfo info = new LoginInfo(CHANNEL_ID, _userId, "guest_" + _userId.substring(0, 8),
				UUID.randomUUID().toString());
		GameCtrlManager.getInstance().setLoginInfo(info, isNewly);
	}

	@Override
	public void onRequestLogout() {
		Log.i(TAG, "onRequestLogout");
		GameCtrlManager.getInstance().notifyLogout();
	}

	@Override
	public void onRequestPay(GameOrder order, GameRole role) {
		Log.i(TAG, "onRequestPay " + order.getCpOrderID() + " goods " + order.getGoodsID() + " amount "
				+ order.getAmount() + " role " + role.getRoleId());
		if (_paid) {
			GameCtrlManager.getInstance().notifyPaySuc();
		} else {
			GameCtrlManager.getInstance().notifyPayFailed();
		}
	}

	@Override
	public void onNotifyRoleInfo(GameRole role) {
		Log.i(TAG, "onNotifyRoleInfo " + role.getRoleId() + " " + role.getRoleName() + " level "
				+ role.getRoleLevel() + " server " + role.getServerId());
	}

	@Override
	public boolean onRequestExit() {
		Log.i(TAG, "onRequestExit");
		return super.onRequestExit();
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
	}

	@Override
	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
	}

	@Override
	public void onStop() {
		Log.i(TAG, "onStop");
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
