/*
 * Fills a SOAP XML template read from a stream by substituting "$Name" placeholders with escaped
 * values. readSoapFile reads the template through readInputStream, builds a map of fixed
 * credential values plus caller fields, escapes every value with escapeXml and substitutes through
 * replace.
 */
package com.zalteto.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	// Replaces every "$key" placeholder in xml with the matching value.
	public static String replace(String xml, Map<String, String> params) throws Exception{
		String result = xml;
		if(params != null && !params.isEmpty())
		{
			for(Map.Entry<String, String> entry : params.entrySet())
			{
				// The key is used as a regex, so metacharacters in it are not literal; a key that
				// is a prefix of another, such as "User" and "UserName", would also replace inside
				// the longer placeholder.
				String name = "\\$" + entry.getKey();
				Pattern pattern = Pattern.compile(name);
				Matcher matcher = pattern.matcher(result);
				if(matcher.find()){
					// quoteReplacement keeps "$" and "\" in values literal instead of treating
					// them as group references.
					result = matcher.replaceAll(Matcher.quoteReplacement(entry.getValue()));
				}
			}
		}
		return result;
	}
	
    public static byte[] readInputStream(InputStream inputStream) throws Exception {
            // available() only sizes the buffer; the loop reads until end of stream and the input
            // stream is closed afterwards.
            byte[] buffer = new byte[Math.max(inputStream.available(), 1024)];
            int len = 0;
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                    outSteam.write(buffer, 0, len);
            }
            outSteam.close();
            inputStream.close();
            return outSteam.toByteArray();
    }
    
    public static String readSoapFile(InputStream inStream, Map<String, String> input) throws Exception{
    	byte[] data = StringUtil.readInputStream(inStream); 
    	// Decoded with the platform default charset.
    	String soapxml = new String(data);
    	Map<String, String> params = new HashMap<String, String>();
    	
    	// The credential values are fixed here and not taken from input.
    	params.put("UserName", "example-user");
    	params.put("Password", "PASSWORD_PLACEHOLDER");
    	params.put("Token", "TOKEN_PLACEHOLDER");
    	String quickCode = "";
    	// Each known field falls back to "" when absent, so every listed placeholder is replaced
    	// even if the caller omits it; input itself must not be null.
    	if(input.get("QuickCode") != null)
    	{
    		quickCode = input.get("QuickCode");
    	}
    	params.put("QuickCode", quickCode);
    	
    	String email = "";
    	if(input.get("Email") != null)
    	{
    		email = input.get("Email");
    	}
    	params.put("Email", email);
    	
    	String userPassword = "";
    	if(input.get("UserPassword") != null)
    	{
    		userPassword = input.get("UserPassword");
    	}
    	params.put("UserPassword", userPassword);
    	
    	String userGuid = "";
    	if(input.get("UserGuid") != null)
    	{
    		userGuid = input.get("UserGuid");
    	}
    	params.put("UserGuid", userGuid);
    	
    	String firstName = "";
    	if(input.get("FirstName") != null)
    	{
    		firstName = input.get("FirstName");
    	}
    	params.put("FirstName", firstName);
    	
    	String lastName = "";
    	if(input.get("LastName") != null)
    	{
    		lastName = input.get("LastName");
    	}
    	params.put("LastName", lastName);
    	
    	String matchUserDataGuid = "";
    	if(input.get("MatchUserDataGuid") != null)
    	{
    		matchUserDataGuid = input.get("MatchUserDataGuid");
    	}
    	params.put("MatchUserDataGuid", matchUserDataGuid);
    	
    	String matchingEmail = "";
    	if(input.get("MatchingEmail") != null)
    	{
    		matchingEmail = input.get("MatchingEmail");
    	}
    	params.put("MatchingEmail", matchingEmail);
    	
    	String cellphone = "";
    	if(input.get("Cellphone") != null)
    	{
    		cellphone = input.get("Cellphone");
    	}
    	params.put("Cellphone", cellphone);
    	
    	String phone = "";
    	if(input.get("Phone") != null)
    	{
    		phone = input.get("Phone");
    	}
    	params.put("Phone", phone);
    	
    	String iDName = "";
    	if(input.get("IDName") != null)
    	{
    		iDName = input.get("IDName");
    	}
    	params.put("IDName", iDName);
    	
    	String iDNumber = "";
    	if(input.get("IDNumber") != null)
    	{
    		iDNumber = input.get("IDNumber");
    	}
    	params.put("IDNumber", iDNumber);
    	
    	String iDType = "";
    	if(input.get("IDType") != null)
    	{
    		iDType = input.get("IDType");
    	}
    	params.put("IDType", iDType);
    	
    	String expiresDate = "";
    	if(input.get("ExpiresDate") != null)
    	{
    		expiresDate = input.get("ExpiresDate");
    	}
    	params.put("ExpiresDate", expiresDate);
    	
    	String forever = "";
    	if(input.get("Forever") != null)
    	{
    		forever = input.get("Forever");
    	}
    	params.put("Forever", forever);
    	
    	String iDFirstJpg = "";
    	if(input.get("IDFirstJpg") != null)
    	{
    		iDFirstJpg = input.get("IDFirstJpg");
    	}
    	params.put("IDFirstJpg", iDFirstJpg);
    	
    	String iDSecondJpg = "";
    	if(input.get("IDSecondJpg") != null)
    	{
    		iDSecondJpg = input.get("IDSecondJpg");
    	}
    	params.put("IDSecondJpg", iDSecondJpg);
    	
    	for(Map.Entry<String, String> entry : params.entrySet())
    	{
    		// Escaping happens once, after all values are collected, so for example "a<b" is
    		// inserted as "a&lt;b".
    		entry.setValue(escapeXml(entry.getValue()));
    	}
    	
    	return StringUtil.replace(soapxml, params);
    }
    
    private static String escapeXml(String value)
    {
    	// Only the five XML special characters are replaced; all other characters are copied
    	// unchanged.
    	StringBuilder sb = new StringBuilder(value.length());
    	for(int i = 0; i < value.length(); i++)
    	{
    		char c = value.charAt(i);
    		switch(c)
    		{
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&apos;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    
    public static String getFileName(String pPath)  
    {
        // No "/" gives lastIndexOf -1, so the whole path is returned; "a/b.txt" gives "b.txt".
        return pPath == null ? "" : pPath.substring(pPath.lastIndexOf("/") + 1); 
    }
    
    
}
