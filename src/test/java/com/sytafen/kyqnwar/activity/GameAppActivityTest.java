/*
 * Robolectric tests that start GameAppActivity as the launcher does. They check the keep-screen-on
 * flag, the GL view's EGL sizes, and that each lifecycle step reaches the channel SDK in order.
 * Each test first resets the shell's static singletons, since instances left by an earlier test
 * would carry their state over.
 */
package com.sytafen.kyqnwar.activity;

import static com.sytafen.kyqnwar.GameTestSupport.launch;
import static com.sytafen.kyqnwar.GameTestSupport.launcherIntent;
import static com.sytafen.kyqnwar.GameTestSupport.logs;
import static com.sytafen.kyqnwar.GameTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.sytafen.kyqnwar.GameTestSupport;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameAppActivityTest {
	@Before
	public void setUp() {
		GameTestSupport.reset();
	}

	@Test
	public void launcherStartsTheGameViewAndTheChannelSdk() {
		// Confirms the package's launch intent names this activity, so launch() starts the real
		// entry point.
		assertEquals(GameAppActivity.class.getName(), launcherIntent().getComponent().getClassName());
		GameAppActivity activity = launch("from-link").get();

		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game view is expected as the content view's first child.
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		// Each pair is a field of the view's config chooser and its expected bit size: 5-6-5
		// colour, no alpha, 16-bit depth and 8-bit stencil, read by reflection.
		for (String[] size : new String[][] { { "mRedSize", "5" }, { "mGreenSize", "6" }, { "mBlueSize", "5" },
				{ "mAlphaSize", "0" }, { "mDepthSize", "16" }, { "mStencilSize", "8" } }) {
			assertEquals(size[0], Integer.parseInt(size[1]), (int) ReflectionHelpers.getField(chooser, size[0]));
		}

		assertTrue(logs("ChannelSdk").contains("onCreate"));
		// onInitialize publishes the launch's "from-link" startApp extra to the scripts as a
		// single-quoted string.
		GameSDKService.onInitialize();
		assertTrue(scripts().contains("window[\"_startApp_\"] = 'from-link';"));
	}

	@Test
	public void lifecycleReachesTheChannelSdk() {
		ActivityController<GameAppActivity> controller = launch(null);
		// The expected list below is the exact hook order the channel SDK saw, with onStart and
		// onResume repeated after onRestart.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
				"onResume", "onPause", "onStop", "onDestroy"), logs("ChannelSdk"));
	}

	@Test
	public void lifecycleBeforeInitializeOnlyWarns() {
		// With nothing launched there is no SDK service, so each lifecycle call only writes a
		// warning under the gameSdk tag.
		GameSDKService.onPause();
		GameSDKService.onRestart();
		assertEquals(Arrays.asList("sdkService not initialized.", "sdkService not initialized."), logs("gameSdk"));
	}
}
