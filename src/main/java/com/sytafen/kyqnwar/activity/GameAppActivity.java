/*
 * Hosts the Cocos2d-x game and passes each Android lifecycle callback to GameSDKService once the
 * base class has handled it. onCreate must call GameSDKService.initialize before any later hook
 * arrives. Until a channel service is set, the service skips forwarding.
 */
package com.sytafen.kyqnwar.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.sytafen.kyqnwar.channel.ChannelSdkService;
import com.sytafen.kyqnwar.sdkctrl.GameLogger;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameAppActivity extends Cocos2dxActivity {
	GameLogger _logger = GameLogger.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//防止锁屏
        Window window = getWindow();
        // Applied before super.onCreate, so the window already has the flag when the base class
        // sets up its content.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);

		// The startApp intent extra may be null. It is passed through unchanged and later set as a
		// script global by GameCtrlManager.
		GameSDKService.initialize(this, new ChannelSdkService(), getIntent().getStringExtra("startApp"));
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Requests a 16-bit RGB565 colour buffer with no alpha (5+6+5 bits), a 16-bit depth buffer
		// and an 8-bit stencil buffer.
		int redBits = 5;
		int greenBits = 6;
		int blueBits = 5;
		int alphaBits = 0;
		int depthBits = 16;
		int stencilBits = 8;

		glSurfaceView.setEGLConfigChooser(redBits, greenBits, blueBits, alphaBits,
	            depthBits, stencilBits);
		
		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		// Each lifecycle hook lets the base class run first and then forwards to GameSDKService,
		// which logs exceptions from the channel service instead of rethrowing them.
		super.onDestroy();		
		GameSDKService.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameSDKService.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameSDKService.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
				
		GameSDKService.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameSDKService.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		GameSDKService.onStop();
	}
	
}
