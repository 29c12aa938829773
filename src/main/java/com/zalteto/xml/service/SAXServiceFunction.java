/*
 * Static helpers that parse XML responses with a namespace-aware SAX parser, with one group of
 * methods per response type. Each readXml method builds a fresh parser, passes the stream to the
 * matching handler, closes the stream even when parsing fails, and returns the handler's list. The
 * other methods take either an open stream or a URL string that they open over HTTP. They parse it
 * through the matching readXml method and return the first item as JSON text, or for ID lists its
 * single string. An empty result list makes get(0) throw IndexOutOfBoundsException.
 */
package com.zalteto.xml.service;

import android.test.AndroidTestCase;

import com.zalteto.xml.handler.SAXEmsIDVersionHandler;
import com.zalteto.xml.handler.SAXGetIDListHandler;
import com.zalteto.xml.handler.SAXLoginAccountHandler;
import com.zalteto.xml.handler.SAXMatchingIDHandler;
import com.zalteto.xml.handler.SAXQuickUploadHandler;
import com.zalteto.xml.handler.SAXUploadIDHandler;
import com.zalteto.xml.model.EmsIDVersion;
import com.zalteto.xml.model.IDList;
import com.zalteto.xml.model.LoginAccount;
import com.zalteto.xml.model.MatchingID;
import com.zalteto.xml.model.QuickUpload;
import com.zalteto.xml.model.UploadID;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Holds no instance state, and every method is static.
 */
public class SAXServiceFunction extends AndroidTestCase{
	
	public static List<EmsIDVersion> readXmlEmsIDVersion(InputStream inStream)throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// With namespace awareness on, startElement receives a filled localName, which
		// SAXUploadIDHandler compares against. With it off, localName may be empty and no record
		// would start.
		spf.setNamespaceAware(true);
		// SAX parser
		SAXParser saxParser = spf.newSAXParser();
		SAXEmsIDVersionHandler handler = new SAXEmsIDVersionHandler();
		// Closing in finally releases the stream whether parse returns or throws; any exception
		// still reaches the caller.
		try {
			saxParser.parse(inStream, handler);
		} finally {
			inStream.close();
		}

		return handler.getEmsIDVersions();
	}
	/**
	 * Casting to HttpURLConnection throws ClassCastException when the URL's scheme gives some
	 * other connection type, such as a file URL.
	 */
	public static String XMLURL2StringEmsIDVersion(String urlString) throws Exception{
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpConn = (HttpURLConnection) connection;
		// getInputStream sends the request and throws IOException for an HTTP error status such as
		// 404, so no body is parsed in that case.
		InputStream inStream = httpConn.getInputStream();
		List<EmsIDVersion> emsidversions = readXmlEmsIDVersion(inStream);
		// Only the first parsed record is used and any later ones are ignored; an empty list
		// throws IndexOutOfBoundsException here.
		EmsIDVersion emsidversion = emsidversions.get(0);
		return emsidversion.toString();
	}
	/**
	 * Same as the URL variant, but for a stream the caller already holds; readXmlEmsIDVersion
	 * closes it.
	 */
	public static String XMLURLStringEmsIDVersion(InputStream inStream) throws Exception{
		List<EmsIDVersion> emsidversions = readXmlEmsIDVersion(inStream);
		EmsIDVersion emsidversion = emsidversions.get(0);
		return emsidversion.toString();
	}
	
	public static List<IDList> readXmlIDList(InputStream inStream)throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// SAX parser
		SAXParser saxParser = spf.newSAXParser();
		SAXGetIDListHandler handler = new SAXGetIDListHandler();
		try {
			saxParser.parse(inStream, handler);
		} finally {
			inStream.close();
		}

		return handler.getIdlists();
	}
	/**
	 * Returns the raw string of the first IDList instead of JSON, so the result is null if the
	 * handler never set that field.
	 */
	public static String GetIDListFailedPassXMLURLString(InputStream inStream) throws Exception {
		List<IDList> idlists = readXmlIDList(inStream);
		IDList idlist = idlists.get(0);
		return idlist.getStrModeIdlist();
	}
	/**
	 * URL form of the ID list lookup; it opens the connection the same way as
	 * XMLURL2StringEmsIDVersion.
	 */
	public static String GetIDListFailedPassXMLURL2String(String urlString) throws Exception{
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpConn = (HttpURLConnection) connection;
		InputStream inStream = httpConn.getInputStream();
		List<IDList> idlists = readXmlIDList(inStream);
		IDList idlist = idlists.get(0);
		
		return idlist.getStrModeIdlist();
	}
	
	public static List<LoginAccount> readXmlLoginAccount(InputStream inStream)throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// SAX parser
		SAXParser saxParser = spf.newSAXParser();
		SAXLoginAccountHandler handler = new SAXLoginAccountHandler();
		try {
			saxParser.parse(inStream, handler);
		} finally {
			inStream.close();
		}

		return handler.getLoginAccounts();
	}
	/**
	 * Login response from an open stream; despite the name without a type suffix, it reads
	 * LoginAccount records.
	 */
	public static String XMLURLString(InputStream inStream) throws Exception{
		List<LoginAccount> loginaccounts = readXmlLoginAccount(inStream);
		LoginAccount loginaccount = loginaccounts.get(0);
		return loginaccount.toString();
	}
	/**
	 * Login response fetched from a URL and returned as the first LoginAccount's JSON.
	 */
	public static String XMLURL2String(String urlString) throws Exception{
		 
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpConn = (HttpURLConnection) connection;
		InputStream inStream = httpConn.getInputStream();
		List<LoginAccount> loginaccounts = readXmlLoginAccount(inStream);
		LoginAccount loginaccount = loginaccounts.get(0);
		return loginaccount.toString();
	}
	
	public static List<MatchingID> readXmlMatchingID(InputStream inStream)throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// SAX parser
		SAXParser saxParser = spf.newSAXParser();
		SAXMatchingIDHandler handler = new SAXMatchingIDHandler();
		try {
			saxParser.parse(inStream, handler);
		} finally {
			inStream.close();
		}

		return handler.getMatchingids();
	}
	/**
	 * Matching response from an open stream, returned as the first MatchingID's JSON.
	 */
	public static String XMLURLStringMatchingID(InputStream inStream) throws Exception{
		List<MatchingID> matchingids = readXmlMatchingID(inStream);
		MatchingID matchingid = matchingids.get(0);
		return matchingid.toString();
	}
	public static String XMLURL2StringMatchingID(String urlString) throws Exception{
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpConn = (HttpURLConnection) connection;
		InputStream inStream = httpConn.getInputStream();
		List<MatchingID> matchingids = readXmlMatchingID(inStream);
		MatchingID matchingid = matchingids.get(0);
		return matchingid.toString();
	}
	
	public static List<QuickUpload> readXmlQuickUpload(InputStream inStream)throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// SAX parser
		SAXParser saxParser = spf.newSAXParser();
		SAXQuickUploadHandler handler = new SAXQuickUploadHandler();
		try {
			saxParser.parse(inStream, handler);
		} finally {
			inStream.close();
		}

		return handler.getQuickuploads();
	}
	/**
	 * Quick-upload response fetched from a URL and returned as the first QuickUpload's JSON.
	 */
	public static String XMLURL2StringQuickUpload(String urlString) throws Exception{
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpConn = (HttpURLConnection) connection;
		InputStream inStream = httpConn.getInputStream();
		List<QuickUpload> quickuploads = readXmlQuickUpload(inStream);
		QuickUpload quickupload = quickuploads.get(0);
		return quickupload.toString();
	}
	public static String XMLURLStringQuickUpload(InputStream inStream) throws Exception{
		List<QuickUpload> quickuploads = readXmlQuickUpload(inStream);
		QuickUpload quickupload = quickuploads.get(0);
		return quickupload.toString();
	}

	/**
	 * With SAXUploadIDHandler, the list holds one UploadID for each closed UploadIDResult element,
	 * in document order, and it is empty if none appears.
	 */
	public static List<UploadID> readXmlUploadID(InputStream inStream)throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// SAX parser
		SAXParser saxParser = spf.newSAXParser();
		SAXUploadIDHandler handler = new SAXUploadIDHandler();
		try {
			saxParser.parse(inStream, handler);
		} finally {
			inStream.close();
		}

		return handler.getUploadids();
	}
	public static String XMLURL2StringUploadID(String urlString) throws Exception{
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpConn = (HttpURLConnection) connection;
		InputStream inStream = httpConn.getInputStream();
		List<UploadID> uploadids = readXmlUploadID(inStream);
		// For a body with two UploadIDResult elements, only the first is converted, e.g. to
		// {"ACK":"x","ExecuteTime":"y","Error":{"Code":"z","Message":"w"}}.
		UploadID uploadid = uploadids.get(0);
		return uploadid.toString();
	}
	/**
	 * Stream form of the upload ID lookup; readXmlUploadID closes the stream.
	 */
	public static String XMLURLStringUploadID(InputStream inStream) throws Exception{
		List<UploadID> uploadids = readXmlUploadID(inStream);
		UploadID uploadid = uploadids.get(0);
		return uploadid.toString();
	}
}
