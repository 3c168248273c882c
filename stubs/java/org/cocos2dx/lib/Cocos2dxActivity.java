/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is not rebuilt here. It only shows
 * the view that onCreateView() returns, and runs GL-thread tasks on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity {
	private final Handler _handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	/** Posts the task to the main thread, in place of the engine's GL thread. */
	public void runOnGLThread(Runnable runnable) {
		_handler.post(runnable);
	}
}
