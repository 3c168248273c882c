/*
 * Stand-in for the cocos2d-x engine's script bridge, which is not rebuilt here: in place of the
 * script engine it logs each script it is given, so that a run shows what reached the game's
 * scripts.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	private static final String TAG = "Cocos2dxJavascriptJavaBridge";

	public static void evalString(String script) {
		Log.i(TAG, script);
	}
}
