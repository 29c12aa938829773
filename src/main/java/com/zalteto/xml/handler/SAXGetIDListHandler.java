/*
 * Turns a GetIDListResult response into one JSON string stored on an IDList object, rather than
 * setting model fields one by one. characters escapes each text chunk for JSON and appends it to
 * the string field that preTag selects. Closing IDType turns the per-record fields into a JSON
 * object and appends it to strIDType. Closing Paging wraps the header fields, the paging fields
 * and that record list into the full JSON. Closing Error with a code other than empty or 100
 * stores a shorter JSON of header fields only. The result object joins the list when
 * GetIDListResult closes.
 */
package com.zalteto.xml.handler;

import com.zalteto.xml.model.IDList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXGetIDListHandler extends DefaultHandler {
	
	private List<IDList> idlists;	//用于保存解析到的IDList结果
	private IDList idlist;
	private String preTag;		//用于保存前一个解析标签
	/**
	 * Header fields start empty and are cleared after Paging, or a reported Error, has written
	 * them, so their text does not carry into a later JSON.
	 */
	private String strAck = "";
	private String strExecuteTime = "";
	private String strCode = "";
	private String strMessage = "";
	private String strgetidlist;
	private String strIDList;
	/**
	 * Holds the records built so far as comma-separated JSON objects, such as {...},{...}. It
	 * starts null and no method here clears it.
	 */
	private String strIDType;
	private String strUserDataGuid = "";
	private String strStatus = "";
	private String strFirstName = "";
	private String strLastName = "";
	private String strCellphone = "";
	private String strPhone = "";
	private String strEmail = "";
	private String strIDName = "";
	private String strReason = "";
	private String strCreateTime = "";
	
	private String strEntityCount = "";
	private String strPageSize = "";
	private String strCurrentPage = "";
	private String strPageCount = "";
	
	//Get方法
	public List<IDList> getIdlists() {
		return idlists;
	}
	
	//配置文档的开始解析时的处理
		@Override
	public void startDocument() throws SAXException {
		// Only the list is recreated. The string fields are not reset here.
		super.startDocument();
			
    	//初始化IDLists集合
		idlists = new ArrayList<IDList>();

	}

    //元素开始解析时触发的方法
	/*
	 * 根据标签值生成结果对象
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
			
		if ("GetIDListResult".equals(localName)) {
			//当解析到GetIDListResult标签时创建结果对象
			idlist = new IDList();
		}
		if ( "IDList".equals(localName) ){
			// This value is replaced when IDList closes. The opening bracket of the final array is
			// written by the Paging branch instead.
			strIDList = "[";
		}
		// The comma is written when the next record opens, so the first record gets none because
		// strIDType is still null or empty.
		if ( "IDType".equals(localName) ){
			//多个IDType之间用逗号分隔
			if(strIDType!= null && !"".equals(strIDType))
				strIDType += ",";
		}
		//记录这次解析到的标签名称
		preTag = localName;
		
	}
	/*
	 * 根据标签内容拼接各字段的值
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			{
		if (idlist != null) {
			//获取标签内容，按JSON字符串转义后再拼接
			String data = JSONObject.quote(new String(ch, start, length));
			// quote wraps the escaped text in double quotes, and the substring strips them so the
			// text fits inside a quoted JSON value. For example, a"b becomes a\"b.
			data = data.substring(1, data.length() - 1);
			if ("Ack".equals(preTag)){
				strAck += data; 
			}
			if ("ExecuteTime".equals(preTag)){
				strExecuteTime += data; 	
			}
			if ("Code".equals(preTag)){
				strCode += data; 
			}
			if ("Message".equals(preTag)){
				strMessage += data; 	
			}
			
			if ("UserDataGuid".equals(preTag)){
				strUserDataGuid += data;
			}
			if ("Status".equals(preTag)){
				strStatus += data; 
			}
			if ("FirstName".equals(preTag)){
				strFirstName += data;
			}
			if ("LastName".equals(preTag)){
				strLastName += data; 
			}
			if ("Cellphone".equals(preTag)){
				strCellphone += data; 
			}
			if ("Phone".equals(preTag)){
				strPhone += data;
			}
			if ("Email".equals(preTag)){
				strEmail += data;
			}
			if ("IDName".equals(preTag)){
				strIDName += data; 
			}
			if ("Reason".equals(preTag)){
				strReason += data; 
			}
			if ("CreateTime".equals(preTag)){
				strCreateTime += data;
			}
			if ("EntityCount".equals(preTag)){
				strEntityCount += data; 
			}
			if ("PageSize".equals(preTag)){
				strPageSize += data; 
			}
			if ("CurrentPage".equals(preTag)){
				strCurrentPage += data; 
			}
			if ("PageCount".equals(preTag)){
				strPageCount += data; 
			}
			
		}
	}
	
    /*
     * 元素解析完毕时触发的方法，将解析到的数据添加到集合中
     */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
	
		if ("GetIDListResult".equals(localName) && idlist !=null) {
			//当遇到</GetIDListResult>说明结果读取完毕
			idlists.add(idlist);
			idlist = null;
		}
		// Per-record fields are emptied after each record so the next IDType starts blank. A field
		// missing from a record is written as an empty string.
		if ( "IDType".equals(localName) ){
			//将当前IDType拼接为JSON对象
			if(strIDType!= null && !"".equals(strIDType))
				strIDType += "{\"UserDataGuid\":\""+ strUserDataGuid + "\"," +  
									"\"Status\":\""+ strStatus + "\"," +
									"\"FirstName\":\""+ strFirstName + "\"," +
									"\"LastName\":\""+ strLastName + "\"," +
									"\"Cellphone\":\""+ strCellphone + "\"," +
									"\"Phone\":\""+ strPhone + "\"," +
									"\"Email\":\""+ strEmail + "\"," +
									"\"IDName\":\""+ strIDName + "\"," +
									"\"Reason\":\""+ strReason + "\"," +
									"\"CreateTime\":\""+ strCreateTime + "\"}";
			else
				strIDType = "{\"UserDataGuid\":\""+ strUserDataGuid + "\"," +  
									"\"Status\":\""+ strStatus + "\"," +
									"\"FirstName\":\""+ strFirstName + "\"," +
									"\"LastName\":\""+ strLastName + "\"," +
									"\"Cellphone\":\""+ strCellphone + "\"," +
									"\"Phone\":\""+ strPhone + "\"," +
									"\"Email\":\""+ strEmail + "\"," +
									"\"IDName\":\""+ strIDName + "\"," +
									"\"Reason\":\""+ strReason + "\"," +
									"\"CreateTime\":\""+ strCreateTime + "\"}";
			strUserDataGuid = "";
			strStatus = "";
			strFirstName = "";
			strLastName = "";
			strCellphone = "";
			strPhone = "";
			strEmail = "";
			strIDName = "";
			strReason = "";
			strCreateTime = "";
			
				
		}
		if ( "IDList".equals(localName) ){
			// With no IDType inside, strIDType is still null and this yields just "]", which the
			// Paging branch turns into "IDType":[].
			strIDList = (strIDType == null ? "" : strIDType) +"]";
		}
		if ("Paging".equals(localName)){
			//拼接完整的JSON结果
			if(strIDList != null && !"".equals(strIDList)){
				strgetidlist = "{\"Ack\":\""+ strAck + 
											"\",\"ExecuteTime\":\"" + strExecuteTime + 
											"\",\"Code\":\""+strCode+
											"\",\"Message\":\""+strMessage+
											"\",\"EntityCount\":\""+strEntityCount+
											"\",\"PageSize\":\""+strPageSize+
											"\",\"CurrentPage\":\""+strCurrentPage+
											"\",\"PageCount\":\""+strPageCount+
											"\",\"IDType\":[" + strIDList + "}";
						
				// Relies on Paging closing inside GetIDListResult, since idlist becomes null once
				// that element closes.
				idlist.setStrModeIdlist(strgetidlist);
			}
			strAck = "";
			strExecuteTime = "";
			strCode = "";
			strMessage = "";

			strEntityCount = "";
			strPageSize = "";
			strCurrentPage = "";
			strPageCount = "";
			
			
		}

		if ("Error".equals(localName)){
			//只有出错时(Code非空且不为100)才输出错误信息
			if(!("").equals(strCode) && !("100").equals(strCode)){
				strgetidlist = "{\"Ack\":\""+ strAck + 
											"\",\"ExecuteTime\":\"" + strExecuteTime + 
											"\",\"Code\":\""+strCode+
											"\",\"Message\":\""+strMessage+
											"\"}";
		
				idlist.setStrModeIdlist(strgetidlist);
				strAck = "";
				strExecuteTime = "";
				strCode = "";
				strMessage = "";
			}
		}		
		//重新初始化
		preTag = null;

		
	}
	
	/*
	 * 文档解析结束时触发方法，解析文档完毕
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	

}
