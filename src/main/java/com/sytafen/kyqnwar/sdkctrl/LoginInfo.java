/*
 * Fixed once built, because the constructor sets all four fields and there are no setters; nothing
 * is checked, so a null argument passes through to its getter.
 */
package com.sytafen.kyqnwar.sdkctrl;

/**
 * The account a channel SDK signed in, handed to GameCtrlManager.setLoginInfo.
 */
public class LoginInfo {
	private String _channelId;
	private String _uid;
	private String _userName;
	private String _token;
	
	public LoginInfo(String channelId, String uid, String userName, String token){
		_channelId = channelId;
		_uid = uid;
		_userName = userName;
		_token = token;
	}
	
	public String getChannelId(){
		return _channelId;
	}
	
	public String getUID(){
		return _uid;
	}
	
	public String getUserName(){
		return _userName;
	}
	
	public String getToken(){
		return _token;
	}
}
