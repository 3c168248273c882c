/*
 * Plain mutable holder with no checks or copies: each field stays null or 0 until its setter runs,
 * and each getter returns whatever was last set, null included.
 */
package com.sytafen.kyqnwar.sdkctrl;

/**
 * One purchase the scripts asked for with requestPay, handed to the channel SDK.
 */
public class GameOrder {
	/**
	 * The pay test expects the request's orderId here, or a generated id of 32 lowercase hex
	 * digits when it has none.
	 */
	private String _cpOrderID;
	private String _goodsName;
	private String _guid;
	/**
	 * A float keeps about seven significant digits, so a money of 12345678.9 reads back as
	 * 1.2345679E7.
	 */
	private float _amount;
	/**
	 * Expected to hold the request's payTypeId, or "1" when it has none.
	 */
	private String _goodsID;
	private String _goodsDesc;
	/**
	 * Expected to mirror payTypeId, and to stay null when the request has none.
	 */
	private String _extrasParams;
	private String _payToken;
	
	public String getCpOrderID(){
		return _cpOrderID;
	}
	
	public void setCpOrderID(String cpOrderID){
		_cpOrderID = cpOrderID;
	}
	
	public String getGoodsName(){
		return _goodsName;
	}
	
	public void setGoodsName(String goodsName){
		_goodsName = goodsName;
	}
	
	public String getGuid(){
		return _guid;
	}
	
	public void setGuid(String guid){
		_guid = guid;
	}
	
	public float getAmount(){
		return _amount;
	}
	
	public void setAmount(float amount){
		_amount = amount;
	}
	
	public String getGoodsID(){
		return _goodsID;
	}
	
	public void setGoodsID(String goodsID){
		_goodsID = goodsID;
	}
	
	public String getGoodsDesc(){
		return _goodsDesc;
	}
	
	public void setGoodsDesc(String goodsDesc){
		_goodsDesc = goodsDesc;
	}
	
	public String getExtrasParams(){
		return _extrasParams;
	}
	
	public void setExtrasParams(String extrasParams){
		_extrasParams = extrasParams;
	}
	
	public String getPayToken(){
		return _payToken;
	}
	
	public void setPayToken(String payToken){
		_payToken = payToken;
	}
}
