package com.sytafen.kyqnwar.sdkctrl;

import android.util.Log;

/**
 * Singleton that writes the game shell's messages to the Android log.
 */
public class GameLogger {
	private static final String TAG = "GameLogger";
	private static GameLogger _inst;
	
	public static GameLogger getInstance(){
		if(_inst==null){
			_inst = new GameLogger();
		}
		return _inst;
	}
	
	public void info(String msg){
		Log.i(TAG, msg);
	}
	
	public void warn(String msg){
		Log.w(TAG, msg);
	}
	
	public void error(String msg){
		Log.e(TAG, msg);
	}
}
