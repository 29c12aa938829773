/*
 * Parses JSON text or JSON files with fastjson into plain HashMaps and lists of HashMaps. The file
 * readers load the whole file into a string and pass it to getMap or getList. Every method returns
 * an empty or partial result instead of throwing when reading or parsing fails.
 */
package com.zalteto.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JSONHelper {
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getMap(String jsonString) {
		JSONObject jsonObject = null;  
		Map<String, Object> valueMap = new HashMap<String, Object>();
        try {
        	jsonObject = JSONObject.parseObject(jsonString);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if (jsonObject != null) {
        	// Only the top level is copied into a HashMap; nested objects and arrays stay fastjson
        	// types.
        	valueMap.putAll(jsonObject);
        }
        return valueMap;
	}
	
	public static Map<String, Object> getMapFromFile(String path) {
		FileInputStream fis;
		String json_str = "";
		try {
			fis = new FileInputStream(path);
			// Reads the whole file in one call sized by available() and decodes it with the
			// platform default charset; a missing or unreadable file leaves json_str as "".
			if(fis.available()>0){
		    	byte[] buf = new byte[fis.available()];
		        fis.read(buf);
		        json_str = new String(buf);
			}
	        fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return JSONHelper.getMap(json_str);
	}
	
	public static ArrayList<Map<String, Object>> getListFromFile(String path) {
		FileInputStream fis;
		String json_str = "";
		try {
			fis = new FileInputStream(path);
			// Same single-read approach as getMapFromFile, then parsed as an array.
			if(fis.available()>0){
		    	byte[] buf = new byte[fis.available()];
		        fis.read(buf);
		        json_str = new String(buf);
			}
	        fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return JSONHelper.getList(json_str);
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList<Map<String, Object>> getList(String jsonString) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
        	JSONArray jsonArray = JSONArray.parseArray(jsonString);
            for (Object jsonObject : jsonArray) {
            	// Each element must be a JSON object; any exception is logged and the list built
            	// so far is returned.
            	list.add(new HashMap<String, Object>((Map<String, Object>) jsonObject));
            }
        } catch (Exception e) {
        	Log.println(Log.ERROR, "error", String.valueOf(e.getMessage()));
        }
        return list;
    }
}
