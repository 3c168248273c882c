package com.sytafen.kyqnwar.sdkctrl;

import org.json.JSONObject;

/**
 * Reads a value from the scripts' JSON. A key that is missing, or null in the JSON, gives false,
 * 0, null or 0.0.
 */
public class JsonHelper {
	public static boolean getBooleanValue(JSONObject json, String key){
		return json.isNull(key) ? false : json.optBoolean(key);
	}
	
	public static int getIntValue(JSONObject json, String key){
		return json.isNull(key) ? 0 : json.optInt(key);
	}
	
	public static String getStringValue(JSONObject json, String key){
		return json.isNull(key) ? null : json.optString(key);
	}
	
	public static double getDoubleValue(JSONObject json, String key){
		return json.isNull(key) ? 0.0 : json.optDouble(key, 0.0);
	}
}
