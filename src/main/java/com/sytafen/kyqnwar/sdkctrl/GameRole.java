/*
 * Plain mutable holder with no checks, filled from a notifyRoleInfo message. The SDK test checks
 * that the role the channel SDK receives is the same object that GameSDKService.getGameRole
 * returns, not a copy. Ids that the scripts send as numbers are ints, and the others are strings.
 */
package com.sytafen.kyqnwar.sdkctrl;

/**
 * The player's role as the scripts last reported it with notifyRoleInfo, handed to the channel SDK.
 */
public class GameRole {
	/**
	 * Filled from the message's "sdkLoginId" key, such as "u1" in the role test.
	 */
	private String _sdkLoginId;
	private int _serverId;
	/**
	 * A string, unlike the int server id, so a value like "a1" is kept as given.
	 */
	private String _areaId;
	private String _areaName;
	private int _roleId;
	private String _roleName;
	private int _roleLevel;
	private int _roleVipLevel;
	private int _balance;
	/**
	 * Kept as text, such as "1700000000" in the role test, so nothing parses or converts it.
	 */
	private String _roleCreateTime;
	/**
	 * A string id, such as "c9", and not an int like the role id.
	 */
	private String _clubId;
	private String _clubName;
	private int _rolePower;
	/**
	 * Filled from the message's "nation" key, not from a key named "nationKind"; the role test
	 * maps nation 1 to this field.
	 */
	private int _nationKind;
	private String _nationName;
	
	public String getSdkLoginId(){
		return _sdkLoginId;
	}
	
	public void setSdkLoginId(String sdkLoginId){
		_sdkLoginId = sdkLoginId;
	}
	
	public int getServerId(){
		return _serverId;
	}
	
	public void setServerId(int serverId){
		_serverId = serverId;
	}
	
	public String getAreaId(){
		return _areaId;
	}
	
	public void setAreaId(String areaId){
		_areaId = areaId;
	}
	
	public String getAreaName(){
		return _areaName;
	}
	
	public void setAreaName(String areaName){
		_areaName = areaName;
	}
	
	public int getRoleId(){
		return _roleId;
	}
	
	public void setRoleId(int roleId){
		_roleId = roleId;
	}
	
	public String getRoleName(){
		return _roleName;
	}
	
	public void setRoleName(String roleName){
		_roleName = roleName;
	}
	
	public int getRoleLevel(){
		return _roleLevel;
	}
	
	public void setRoleLevel(int roleLevel){
		_roleLevel = roleLevel;
	}
	
	public int getRoleVipLevel(){
		return _roleVipLevel;
	}
	
	public void setRoleVipLevel(int roleVipLevel){
		_roleVipLevel = roleVipLevel;
	}
	
	public int getBalance(){
		return _balance;
	}
	
	public void setBalance(int balance){
		_balance = balance;
	}
	
	public String getRoleCreateTime(){
		return _roleCreateTime;
	}
	
	public void setRoleCreateTime(String roleCreateTime){
		_roleCreateTime = roleCreateTime;
	}
	
	public String getClubId(){
		return _clubId;
	}
	
	public void setClubId(String clubId){
		_clubId = clubId;
	}
	
	public String getClubName(){
		return _clubName;
	}
	
	public void setClubName(String clubName){
		_clubName = clubName;
	}
	
	public int getRolePower(){
		return _rolePower;
	}
	
	public void setRolePower(int rolePower){
		_rolePower = rolePower;
	}
	
	public int getNationKind(){
		return _nationKind;
	}
	
	public void setNationKind(int nationKind){
		_nationKind = nationKind;
	}
	
	public String getNationName(){
		return _nationName;
	}
	
	public void setNationName(String nationName){
		_nationName = nationName;
	}
}
