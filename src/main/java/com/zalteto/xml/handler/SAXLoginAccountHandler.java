/*
 * Collects one LoginAccount object per LoginAccountResult element of a SAX stream. startElement
 * opens a result object and records the tag name in preTag. characters appends text to the field
 * that preTag names. endElement adds the finished object to the list and clears preTag.
 * getLoginAccounts returns null until startDocument has run, and each parse replaces the list.
 */
package com.zalteto.xml.handler;

import android.util.Log;

import com.zalteto.xml.model.LoginAccount;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXLoginAccountHandler extends DefaultHandler {
	
	private List<LoginAccount> loginAccounts;	//用于保存解析到的LoginAccount类
	private LoginAccount loginAccount;
	/**
	 * Set on every start tag and cleared on every end tag, so text after a closing tag, or after a
	 * nested child closes, is not stored.
	 */
	private String preTag;		//用于保存前一个解析标签
	private static final String TAG = "SAXHandler";
	
	//Get方法
	public List<LoginAccount> getLoginAccounts(){
		
		return loginAccounts;
	}
	
	//配置文档的开始解析时的处理
	@Override
	public void startDocument() throws SAXException {
		//初始化loginAccounts集合
		loginAccounts = new ArrayList<LoginAccount>();
		Log.i(TAG, "开始解析..." );
	}

    //元素开始解析时触发的方法
	/*
	 * 根据标签值生成结果对象
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		
		// Matched on localName, as is every tag test here. A field tag outside a result element is
		// recorded, but its text is ignored because loginAccount is null.
		if ("LoginAccountResult".equals(localName)) {
			//当解析到LoginAccountResult标签时创建结果对象
			loginAccount = new LoginAccount();
		}
		//记录这次解析到的标签名称
		preTag = localName;
		Log.i(TAG,"解析元素："+localName) ;
		
	}
	/*
	 * 根据标签内容给结果对象赋值
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			{
		if (loginAccount != null) {
			//获取标签内容，并追加到结果对象中
			String data = new String(ch, start, length);
			if ("Ack".equals(preTag)){				
				if( loginAccount.getACK() != null){
					loginAccount.setACK(loginAccount.getACK()+data);
				}else
					loginAccount.setACK(data);			
			}
			if ("ExecuteTime".equals(preTag)){			
				if( loginAccount.getExecuteTime() != null){
					loginAccount.setExecuteTime(loginAccount.getExecuteTime()+data);
				}else
					loginAccount.setExecuteTime(data);			
			}
			if ("UserGuid".equals(preTag)){
				
				if( loginAccount.getUserGuid() != null){
					loginAccount.setUserGuid(loginAccount.getUserGuid()+data);
				}else
					loginAccount.setUserGuid(data);
								
			}
			if ("Email".equals(preTag)){
				if( loginAccount.getEmail() != null){
					loginAccount.setEmail(loginAccount.getEmail()+data);
				}else
					loginAccount.setEmail(data);
			}
			if ("NickName".equals(preTag)){
				if( loginAccount.getNickName() != null){
					loginAccount.setNickName(loginAccount.getNickName()+data);
				}else
					loginAccount.setNickName(data);
			}
			if ("Code".equals(preTag)){
				if( loginAccount.getCode() != null){
					loginAccount.setCode(loginAccount.getCode()+data);
				}else
					loginAccount.setCode(data);
			}
			if ("Message".equals(preTag)){
				if( loginAccount.getMessage() != null){
					loginAccount.setMessage(loginAccount.getMessage()+data);
				}else
					loginAccount.setMessage(data);
			}
			
			
		}
		// Logs every chunk, including whitespace between tags and text outside a result element.
		Log.i(TAG, "解析内容：" + new String(ch, start, length));
	}
	
    /*
     * 元素解析完毕时触发的方法，将解析到的数据添加到集合中
     */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
		// The null check keeps a stray closing tag from adding a null entry.
		if ("LoginAccountResult".equals(localName) && loginAccount !=null) {
			//当遇到</LoginAccountResult>说明结果读取完毕
			loginAccounts.add(loginAccount);
			loginAccount = null;
		}
		//重新初始化
		preTag = null;
		Log.i(TAG, localName+"解析完毕");

		
	}
	
	/*
	 * 文档解析结束时触发方法，解析文档完毕
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		Log.i(TAG, "文档解析完毕");
	}

	

}
