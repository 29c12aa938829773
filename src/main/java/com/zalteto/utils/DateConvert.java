/*
 * Converts between "yyyy-MM-dd HH:mm:ss" date strings and counts of seconds measured from
 * 1970-01-01 08:00:00 in the device's default time zone, so in a UTC+8 zone the count equals Unix
 * time. convertToLong and convertToDate are inverses built on fromDaringToLong, and longToDaring
 * applies convertToDate to a list of maps in place.
 */
package com.zalteto.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class DateConvert {
	
	// Returns the seconds between 1970-01-01 08:00:00 and inVal, or "0" if inVal can't be parsed.
	public static String convertToLong(Object inVal, String type)
	{
		// A date-only input gets the baseline's clock time, so "1970-01-02" becomes "1970-01-02
		// 08:00:00" and yields "86400".
		if("yyyy-MM-dd".equals(type)){
     		inVal = inVal+" 08:00:00";
     	}
		long starttime = fromDaringToLong("1970-01-01 08:00:00");
		String s = "0";
		try
		{
			long endtime = fromDaringToLong(String.valueOf(inVal));
			s = String.valueOf((endtime - starttime)/1000);
		} catch (Exception e) {
			
		}
		return s;
	}
	
	public static String convertToDate(Object inVal, String type)
	{
		long starttime = fromDaringToLong("1970-01-01 08:00:00");
		String s = "";
		try
		{
			// "86400" with "yyyy-MM-dd" gives 86400000 ms past the baseline, formatted as
			// "1970-01-02"; a null or non-numeric input throws here, is caught, and leaves "".
			if(!inVal.equals("0")){
				Date date1 = new Date(Long.parseLong(String.valueOf(inVal))*1000+starttime);
				SimpleDateFormat inputFormat = new SimpleDateFormat(type);
				s = String.valueOf(inputFormat.format(date1));
			}else{
				s = "";
			}
		} catch (Exception e) {
			
		}
		return s;
	}
	
	public static long fromDaringToLong(String inVal)
	{
		Date date = null;
		// A new formatter per call parses in the default time zone; on parse failure date stays
		// null and getTime throws, which convertToLong's catch turns into "0".
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = inputFormat.parse(inVal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	public static void longToDaring(ArrayList<Map<String, Object>> list, String key) {
		for (Map<String, Object> obj : list) {
	          // Overwrites the value under key in each map with a yyyy-MM-dd string, or "" for "0"
	          // and for unparseable values.
	          obj.put(key, convertToDate(obj.get(key), "yyyy-MM-dd"));
	        }
	}
	
	public static String getCurrentDateTimeString(String format)
	{
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(dt);
	}
}
