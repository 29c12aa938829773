/*
 * Collects each UploadIDResult element of a parsed XML document into an UploadID and gathers them
 * in a list. startDocument creates the list and startElement opens a record on UploadIDResult.
 * Every start tag also records its local name, so characters can append text to the field of the
 * same name while a record is open. endElement stores the finished record and clears the name, and
 * getUploadids returns the list once parsing ends.
 */
package com.zalteto.xml.handler;

import com.zalteto.xml.model.UploadID;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXUploadIDHandler extends DefaultHandler {
	/**
	 * Null until startDocument runs, so getUploadids returns null if called before parsing starts.
	 */
	private List<UploadID> uploadids;
	private UploadID uploadid;
	/**
	 * Local name of the most recently opened element; it is reset at every end tag so whitespace
	 * after a closing child tag is not appended to that field.
	 */
	private String preTag;
	public List<UploadID> getUploadids() {
		return uploadids;
	}

	@Override
	public void startDocument() throws SAXException {
		uploadids = new ArrayList<UploadID>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("UploadIDResult".equals(localName)) {
			uploadid = new UploadID();
		}
		this.preTag = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (null != uploadid) {
			String data = new String(ch, start, length);
			if("Ack".equals(preTag)){
				// A parser may split one text node into several calls, so chunks are joined; "ab"
				// then "cd" gives "abcd".
				if(uploadid.getACK()!=null){
					uploadid.setACK(uploadid.getACK() + data);
				}else{
					uploadid.setACK(data);
				}
			}
			if("ExecuteTime".equals(preTag)){
				if(uploadid.getExecuteTime()!=null){
					uploadid.setExecuteTime(uploadid.getExecuteTime() + data);
				}else{
					uploadid.setExecuteTime(data);
				}
			}
			if("Code".equals(preTag)){
				if(uploadid.getCode()!=null){
					uploadid.setCode(uploadid.getCode() + data);
				}else{
					uploadid.setCode(data);
				}
			}
			if("Message".equals(preTag)){
				if(uploadid.getMessage()!=null){
					uploadid.setMessage(uploadid.getMessage() + data);
				}else{
					uploadid.setMessage(data);
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// An UploadIDResult end tag with no open record adds nothing.
		if ("UploadIDResult".equals(localName) && uploadid != null) {
			uploadids.add(uploadid);
			uploadid = null;
		}

		this.preTag = null;
	}

	@Override
	public void endDocument() throws SAXException {

		super.endDocument();
	}
}
