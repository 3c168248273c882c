/*
 * Singleton bridge that turns SDK events into JavaScript calls in the Cocos2d-x script engine.
 * Every notify method builds a JSON object with an action field and hands it to callJs, which
 * escapes quotes and runs game.sdk.onCallback on the GL thread. initCtrlManager must supply the
 * activity first. Until the script reports clientInitialized, callJs drops messages. The
 * SDK-initialized result is the exception: it is stored and replayed by notifyClientInitialized.
 * Anti-addiction notices also carry the login state last set by notifyQueryLoginUserState.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class GameCtrlManager {
	private static GameCtrlManager _inst;
	private static GameLogger _logger = GameLogger.getInstance();
	
	private Cocos2dxActivity _activity;
	/**
	 * Set by notifyClientInitialized. While it is false, callJs discards every message.
	 */
	private boolean _isClientInitialized = false;
	/**
	 * Ensures the initialized notice reaches the script at most once.
	 */
	private boolean _isNotifyClientInitialized = false;
	/**
	 * Marks that the SDK result arrived before the client was ready and still has to be replayed.
	 */
	private boolean _isSdkInitialized = false;
	private boolean _notifyClientInitializeSuc = false;
	private String  _notifyClientInitializeSubId = null;
	
	private String  _startApp = null;
	/**
	 * Updated only by type-0 state queries and sent with anti-addiction notices.
	 */
	private int _loginUserState = 0;
	
	private String _transferStr(String srcStr){
		String trgStr = srcStr.replaceAll("\"", "@dquot@");
		trgStr = trgStr.replaceAll("'", "@squot@");		
		return trgStr; 
	}
	
	private void _tryInitStartApp(){
		try{			
			// Defines a global _startApp_ string in the script context. A null startApp becomes
			// the text null through string concatenation.
			String script = "window[\"_startApp_\"] = '" + _startApp + "';";
			Cocos2dxJavascriptJavaBridge.evalString(script);
			_logger.info("set start app:"+_startApp);
		}catch(Exception e){
			_logger.error("set start app failed:"+e.getMessage());
		}
	}
	
	private void callJs(final String callbackName, final JSONObject params){
		if(_activity== null){
			System.out.println("callJs with null activity.");
			return;
		}
		if(_isClientInitialized==false){
			Log.i("GameCtrlManager", "callJs before clientInitialzed: "+callbackName);
			
			return;
		}
				
		// Serialisation and evaluation both run on the GL thread, where the Cocos2d-x script
		// engine is driven.
		_activity.runOnGLThread(new Runnable() {			
			@Override
			public void run() {
				final String jsonStr = params.toString();
				final String tparams = _transferStr(jsonStr);		
				try{
					Log.i("GameCtrlManager", "callJS:"+callbackName);
					// The game.sdk guard makes the call do nothing if the script has not yet
					// defined its SDK object.
					Cocos2dxJavascriptJavaBridge.evalString("if(game.sdk){game.sdk.onCallback('" + callbackName + "','" + tparams + "' );}");
				}catch(Exception e){
					_logger.error("Cocos2dxJavascriptJavaBridge.evalString exception:"+e.getMessage());
				}					
			}
		});
	}
		
	public static GameCtrlManager getInstance(){
		if(_inst==null){
			_inst = new GameCtrlManager();
		}
		return _inst;
	}
			
	public void LogInfo(int type, String info){
		// The prefix marks messages from the Java side. They go to logcat first, but reach the
		// script only after client initialisation.
		String tsInfo = "[sdk]"+info;
		
		try{
			JSONObject params = new JSONObject();
			params.put("type", type);
			params.put("msg", tsInfo);
			
			Log.i("GameCtrlManager", tsInfo);
			callJs("log", params);
		}catch(Exception e){
			Log.e("log", e.getMessage());
		}	
	}
	
	public int getLoginUserState(){
		return _loginUserState;
	}
	
	void initCtrlManager(Cocos2dxActivity activity, String startApp){
		_activity = activity;
		_startApp = startApp;
	}
	
	/**
	 * If the client is not ready, this only records the result and returns;
	 * notifyClientInitialized calls back here later. Once the client is ready, the first call
	 * sends an initialized notice and any later call is ignored.
	 */
	public void noitfyInitiliazed(boolean isSuc, String subId){
		if(_isClientInitialized == false){
			_notifyClientInitializeSuc = isSuc;
			_notifyClientInitializeSubId = subId;
			_isSdkInitialized = true;
			return;
		}
		
		if(_isNotifyClientInitialized ){
			return;			
		}
		_isNotifyClientInitialized = true;
		_notifyClientInitializeSuc = isSuc;
		_notifyClientInitializeSubId = subId;
		
		try{
			JSONObject params = new JSONObject();
			params.put("action", "initialized");
			params.put("isSuc", isSuc);
			params.put("subId", subId);		
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("noitfyInitiliazed exception:"+e.getMessage());
		}
		
	}
	
	public void notifyAntiAddiction(boolean isLimit, long second){
		try{
			JSONObject params = new JSONObject();
			params.put("action", "antiAddiction");
			// Sends the cached login state, so the value depends on the last type-0 state query.
			params.put("loginState", _loginUserState);
			params.put("isNotify", isLimit);
			params.put("time", second);
			
			callJs("notify", params);			
		}catch(Exception e){
			Log.e("GameCtrlManager", "notifyAntiAddiction exception: "+e.getMessage());
		}
	}
	
	public void notifyClientInitialized(){
		// Must be set before the replay below. Otherwise the replayed noitfyInitiliazed would only
		// store the result again instead of sending it.
		_isClientInitialized = true;	
		Log.i("GameCtrlManager","clientInitialzed notified.");
		
		// 部分sdk运行流程可能比较快，当收到www初始化完毕回调时，此接口可能已经被调用过，所以这里判断一次.
		if(_isSdkInitialized){
			noitfyInitiliazed(_notifyClientInitializeSuc, _notifyClientInitializeSubId);
		}
	}
	
	public void notifyLoginCancel(){
		try{
			JSONObject params = new JSONObject();
			params.put("action", "loginCancel");
			
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("notifyLoginCancel exception:"+e.getMessage());
		}
	}
	
	public void notifyLoginFailed(){
		try{
			JSONObject params = new JSONObject();
			params.put("action", "loginFailed");
			
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("notifyLoginFailed exception:"+e.getMessage());
		}		
	}
	
	public void notifyLogout(){
		try{
			JSONObject params = new JSONObject();
			params.put("action", "loginout");
			
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("notifyLogout exception:"+e.getMessage());
		}
		
	}
	
	public void notifyPayCancel(){	
		try{
			JSONObject params = new JSONObject();
			params.put("action", "payCancel");
			
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("notifyPayCancel exception:"+e.getMessage());
		}
	}
	
	public void notifyPayFailed(){
		try{
			JSONObject params = new JSONObject();
			params.put("action", "payFailed");
			
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("notifyPayFailed exception:"+e.getMessage());
		}
	}
	
	public void notifyPaySuc(){
		try{
			JSONObject params = new JSONObject();
			params.put("action", "paySuc");
			
			callJs("notify", params);
		}catch(Exception e){
			_logger.error("notifyPaySuc exception:"+e.getMessage());
		}		
	}
			
	public void notifyQueryLoginUserState(int type, int loginUserState){
		// Query types other than 0 are ignored.
		if(type==0){
			_loginUserState = loginUserState;
		}
	}
	
	public void onInitializeSdk(){
		// Only publishes the startApp value. It does not send an initialized notice to the script.
		_tryInitStartApp();
	}
		
	public void setLoginInfo(LoginInfo loginInfo, boolean isNewly){
		// A null loginInfo throws inside this try and is only logged, so no login notice is sent.
		// getUID fills the userId field.
		try{
			JSONObject params = new JSONObject();
			params.put("action","logined");
			params.put("isNewLogin", isNewly);
			params.put("channelId", loginInfo.getChannelId());
			params.put("userId", loginInfo.getUID());
			params.put("userName", loginInfo.getUserName());
			params.put("token", loginInfo.getToken());
			
			callJs("notify", params);			
		}catch(Exception e){
			_logger.error("setLoginInfo exception:"+e.getMessage());
		}
	}
}
