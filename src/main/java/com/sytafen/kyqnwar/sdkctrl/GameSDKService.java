/*
 * Static hub between the activity, the script side and a pluggable ISdkService channel
 * implementation. initialize stores the activity and channel service and wires GameCtrlManager;
 * after that, lifecycle hooks forward to the channel service, or log a warning when none is set.
 * Script requests arrive through onRequest as an action name plus a JSON string and are dispatched
 * in _onDealRequest. Role, login, logout, pay and exit requests are posted to the UI thread before
 * they reach the channel. The latest role from notifyRoleInfo is kept and attached to each pay
 * request.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.sytafen.kyqnwar.activity.GameAppActivity;

import java.util.UUID;

import org.json.JSONObject;

public class GameSDKService {
	private static GameLogger _logger = GameLogger.getInstance();
	private static GameSDKService _inst = new GameSDKService();
	/**
	 * Set by initialize; every UI-thread post and dialog here goes through it.
	 */
	private static GameAppActivity _activity = null;
	
	/**
	 * Null until initialize. Lifecycle hooks and most request paths check it and return early with
	 * a warning.
	 */
	private static ISdkService _sdkService = null;
	private static GameRole _gameRole = null;
	private static String _startApp = null;
	
	public static GameCtrlManager getGameCtrl(){
		return GameCtrlManager.getInstance();
	}
	
	
	/**
	 * Created lazily. Each role update replaces it with a new instance, and pay requests use the
	 * latest one.
	 */
	public static GameRole getGameRole() {
		if (_gameRole == null) {
			_gameRole = new GameRole();
		}
		return _gameRole;
	}
	
	public static GameSDKService  getInstance(){
		return _inst;
	}
	
	public static void initialize(GameAppActivity activity, ISdkService sdkService, String startApp){
		_activity = activity;
		_sdkService = sdkService;
		_startApp = startApp;
		
		// The controller is wired before the channel's onCreate, so any callback the channel makes
		// from onCreate finds the activity already set.
		GameCtrlManager.getInstance().initCtrlManager(_activity, startApp);
		_sdkService.onCreate(activity);
		_logger.info("gameSdkService initialized.");
	}
	
	public static void onDestroy(){
		try{
			// Every lifecycle hook follows this pattern: warn and skip if there is no channel
			// service, otherwise forward and log any exception rather than letting it reach the
			// activity.
			if(_sdkService == null){
				Log.w("gameSdk", "sdkService not initialized.");
				return ;
			}
			_sdkService.onDestroy();			
		}catch(Exception e){
			_logger.error("gameSdk onDestroy exception:"+e.getMessage());
		}
		
	}
	
	public static void onInitialize(){
		try{
			// Delegates to the controller, which sets the startApp global in the script.
			GameCtrlManager.getInstance().onInitializeSdk();
		}catch(Exception e){
			_logger.error("sdk onInitialize exception:"+e.getMessage());
		}		
	}
	
	public static void onPause(){
		try{
			if(_sdkService == null){
				Log.w("gameSdk", "sdkService not initialized.");
				return ;
			}
			_sdkService.onPause();
		}catch(Exception e){
			_logger.error("gameSdk onPause exception:"+e.getMessage());			
		}
	}
	
	public static void onRequest(String action, String params){
		try{
			_logger.info("onRequest:"+action);
			// params must be a JSON object string. Malformed input makes the JSONObject
			// constructor throw, which is only logged, so the request is dropped.
			_onDealRequest(action, new JSONObject(params));
		}catch(Exception e){
			_logger.error("sdk onRequest exception:"+e.getMessage());
		}
	}
	
	public static void onRestart(){
		try{
			if (_sdkService == null) {
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			_sdkService.onRestart();	
		}catch(Exception e){
			_logger.error("gameSdk onDestroy exception:"+e.getMessage());
		}		
	}
	
	public static void onResume(){
		try{
			if(_sdkService== null){
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			_sdkService.onResume();
		}catch(Exception e){
			_logger.error("gameSdk onResume exception:"+e.getMessage());
		}
	}

	public static void onStart(){
		try{
			if(_sdkService== null){
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			_sdkService.onStart();
		}catch(Exception e){
			_logger.error("gameSdk onStart exception:"+e.getMessage());
		}		
	}
	
	public static void onStop(){
		try{
			if(_sdkService== null){
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			_sdkService.onStop();
		}catch(Exception e){
			_logger.error("gameSdk onStop exception:"+e.getMessage());
		}
	}
		
	private static void _onDealRequest(String action, JSONObject params){
		try{		
			// Action names are matched exactly and are case-sensitive; unknown ones are logged as
			// warnings. A missing msg or isAlert key makes getString or getBoolean throw, and that
			// is caught below.
			if(action.equals("showMessage")){
				String msg = params.getString("msg");
				boolean isAlert = params.getBoolean("isAlert");
				_showMessage(msg, isAlert);
			}else if(action.equals("showLog")){
				String msg = params.getString("msg");
				Log.i("gameLog", msg);
			}else if(action.equals("clientInitialized")){
				// The controller is told first, so that messages the channel sends from
				// onClientInitialezed are delivered rather than dropped.
				GameCtrlManager.getInstance().notifyClientInitialized();
				_sdkService.onClientInitialezed();
			}else if(action.equals("notifyRoleInfo")){
				_logger.info("invoke notifyRoleInfo.");
				_onNotifyRoleInfo(params);
			}else if(action.equals("requestPay")){
				_logger.info("invoke requestPay.");
				_onRequestPay(params);
			}else if(action.equals("requestExit")){
				_logger.info("invoke requestExit.");
				exit();
			}else if(action.equals("requestLogin")){
				_logger.info("invoke requestLogin.");
				_onRequestLogin();
			}else if(action.equals("requestLogout")){
				_logger.info("invoke requestLogout.");
				_onRequestLogout();
			}else{
				_logger.warn("unknown request:"+action);
			}	
		}catch(Exception e){
			_logger.error("_onDealRequest exception:"+e.getMessage());
		}
	}

	/**
	 * Reads the script's role fields with JsonHelper, builds a fresh GameRole and stores it as the
	 * current role before the channel sees it.
	 */
	private static void _onNotifyRoleInfo(JSONObject params) {
		try {
			if (_sdkService == null) {
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			
			JsonHelper.getBooleanValue(params, "isCreate");						
			final int serverId = JsonHelper.getIntValue(params, "serverId");
			String areaId = JsonHelper.getStringValue(params, "areaId");
			String areaName = JsonHelper.getStringValue(params, "areaName");
			int roleId = JsonHelper.getIntValue(params, "roleId");
			String roleName = JsonHelper.getStringValue(params, "roleName");
			int roleLevel = JsonHelper.getIntValue(params, "roleLevel");
			int roleVipLevel = JsonHelper.getIntValue(params, "roleVipLevel");
			String clubId = JsonHelper.getStringValue(params, "clubId");
			String clubName = JsonHelper.getStringValue(params, "clubName");
			int nation = JsonHelper.getIntValue(params, "nation");
			String nationName = JsonHelper.getStringValue(params, "nationName");
			int rolePower = JsonHelper.getIntValue(params, "rolePower");
			final int balance = JsonHelper.getIntValue(params, "balance");
			String roleCreateTime = JsonHelper.getStringValue(params, "roleCreateTime");	
			String sdkLoginId = JsonHelper.getStringValue(params, "sdkLoginId");	
			
			final GameRole role = new GameRole();
			
			role.setSdkLoginId(sdkLoginId);
			role.setServerId(serverId);
			role.setAreaId(areaId);
			role.setAreaName(areaName);
			role.setRoleId(roleId);
			role.setRoleName(roleName);
			role.setRoleLevel(roleLevel);
			role.setRoleVipLevel(roleVipLevel);
			role.setBalance(balance);
			role.setRoleCreateTime(roleCreateTime);
			role.setClubId(clubId);
			role.setClubName(clubName);
			role.setRolePower(rolePower);
			role.setNationKind(nation);
			role.setNationName(nationName);			
			// The field is replaced rather than the old object being changed, so a pay request
			// that is already posted keeps the role it captured.
			_gameRole = role;
						
			// The SDK call is posted to the UI thread with this update's own role instance.
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						_sdkService.onNotifyRoleInfo(role);						
					}catch(Exception e){
						_logger.error("onNotifyRoleInfo exception:"+e.getMessage());
					}
				}
			});	
			
		} catch (Exception e) {			
			_logger.error("notifyRoleInfo exception:"+e.getMessage());
		}
	}
	
	private static void _onRequestLogin(){
		if(_sdkService== null){
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("requestLogin.");
		// Only posts the channel call; nothing is sent back to the script from here.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					_sdkService.onRequestLogin();	
				}catch(Exception e){
					_logger.error("_onRequestLogin exception:"+e.getMessage());
				}				
			}
		});
	}
	
	private static void _onRequestLogout(){
		if(_sdkService== null){
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("requestLogout.");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					_sdkService.onRequestLogout();	
				}catch(Exception e){
					_logger.error("_onRequestLogout exception:"+e.getMessage());
				}				
			}
		});
	}
	
	/**
	 * Builds a GameOrder from the script's pay parameters and hands it, with the current role, to
	 * the channel on the UI thread.
	 */
	private static void _onRequestPay(JSONObject params){
		try{
			if(_sdkService== null){
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			
			double money = JsonHelper.getDoubleValue(params, "money");
			JsonHelper.getDoubleValue(params, "price");
			JsonHelper.getIntValue(params, "count");
			String guid = JsonHelper.getStringValue(params, "guid");
			String name = JsonHelper.getStringValue(params, "name");	
			String payTypeId = JsonHelper.getStringValue(params, "payTypeId");
			String orderId = JsonHelper.getStringValue(params, "orderId");
			String payToken = JsonHelper.getStringValue(params, "payToken");
			
			// A missing payTypeId falls back to goods ID "1". The extras parameter still receives
			// the original payTypeId, even when it is null.
			String goodsId = payTypeId==null ? "1" : payTypeId;
			
			// getGameRole creates an empty role if no role info has arrived yet, so the channel
			// always receives a role object.
			final GameRole role = getGameRole();			
			final GameOrder order = new GameOrder();
			
			if(orderId==null){
				// Without a server order ID, a local one is generated: a 36-character random UUID
				// with its four dashes removed, giving 32 hex characters.
				orderId = UUID.randomUUID().toString().replace("-", "");
			}
			order.setCpOrderID(orderId);
			order.setGoodsName(name);
			
			String log = "pay order:money=" + money + ",name=" + name
					+ ",orderId=" + orderId + ",payTypeId=" + payTypeId;
			_logger.info(log);

			order.setGuid(guid);
			// The amount is narrowed from double to float.
			order.setAmount((float) money);
			order.setGoodsID(goodsId);
			order.setGoodsDesc(name);
			order.setExtrasParams(payTypeId);
			order.setPayToken(payToken);	// 设置服务器订单支付凭据.
						
			_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try{
						_sdkService.onRequestPay(order, role);	
					}catch(Exception e){
						_logger.error("onRequestPay exception:"+e.getMessage());
						// An exception thrown directly by the channel's pay call is reported to
						// the script as payFailed.
						GameCtrlManager.getInstance().notifyPayFailed();
					}
					
				}

			});
			
		}catch(Exception e){
			_logger.error("requestPay exception:"+e.getMessage());
		}

	}
	
	/**
	 * Both variants run on the UI thread. isAlert false shows a short toast; true shows a dialog
	 * whose single button just closes it.
	 */
	private static void _showMessage(final String msg, final boolean isAlert){
		if(_activity==null){
			return;
		}
		
		if(isAlert==false){
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();					
				}
			});
			return;
		}
		
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(_activity).setTitle("提示")  
				 .setMessage(msg)  
				 .setPositiveButton("提示", null)  			 
				 .show();				
			}
		});
	}

	
	private static void exit(){
		if(_sdkService== null){
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("request exit.");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// A true result means the channel handled exit, and nothing further happens
					// here.
					boolean handled = _sdkService.onRequestExit();
					if(handled==false){
						// 渠道方没处理,调用游戏默认退出处理.
						new AlertDialog.Builder(_activity).setTitle("退出")  
						 .setMessage("是否退出游戏?")  
						 .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
						     @Override
						     public void onClick(DialogInterface dialog, int which) {  
						    	 // Finishing the activity leads to its onDestroy, which forwards
						    	 // to the channel's onDestroy.
						    	 _activity.finish();
						        }})
						   .setNegativeButton("取消", null).show();						
					}				
				}catch(Exception e){
					_logger.error("onRequestExit exception:"+e.getMessage());
				}
			}
		});
	}
}
