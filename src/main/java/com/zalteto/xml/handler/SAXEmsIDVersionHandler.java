/*
 * Collects one EmsIDVersion object per EmsIDVersionResult element of a SAX stream. startElement
 * opens a result object and stores the current tag name in preTag. characters appends the tag's
 * text to the field that preTag names. endElement adds the finished object to the list and clears
 * preTag. The list exists only after startDocument has run, so getEmsIDVersions returns null
 * before a parse and the latest parse's objects afterwards.
 */
package com.zalteto.xml.handler;

import android.util.Log;

import com.zalteto.xml.model.EmsIDVersion;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXEmsIDVersionHandler extends DefaultHandler {
	
	private List<EmsIDVersion> emsIDVersions;	//用于保存解析到的emsIDVersion类
	private EmsIDVersion emsIDVersion;
	/**
	 * Cleared on every end tag, so text that follows a closing tag, such as whitespace between
	 * elements, matches no field and is dropped.
	 */
	private String preTag;		//用于保存前一个解析标签
	private static final String TAG = "SAXHandler";
	
	//Get方法
	public List<EmsIDVersion> getEmsIDVersions(){
		
		return emsIDVersions;
	}
	
	//配置文档的开始解析时的处理
	@Override
	public void startDocument() throws SAXException {
		//初始化emsIDVersions集合
		emsIDVersions = new ArrayList<EmsIDVersion>();
		Log.i(TAG, "开始解析..." );
	}

    //元素开始解析时触发的方法
	/*
	 * 根据标签值生成结果对象
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		
		// Tags are matched on localName, which SAX fills in only when the parser processes
		// namespaces. A second opening tag before the closing one replaces the unfinished object.
		if ("EmsIDVersionResult".equals(localName)) {
			//当解析到EmsIDVersionResult标签时创建结果对象
			emsIDVersion = new EmsIDVersion();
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
		if (emsIDVersion != null) {
			//获取标签内容，并追加到结果对象中
			String data = new String(ch, start, length);
			// SAX may split one text node over several characters calls. While the field is null
			// the chunk is set, otherwise it is appended, so Version text delivered as "1." and
			// then "2" ends up as "1.2".
			if ("Ack".equals(preTag)){				
				if( emsIDVersion.getACK() != null){
					emsIDVersion.setACK(emsIDVersion.getACK()+data);
				}else
					emsIDVersion.setACK(data);			
			}
			if ("ExecuteTime".equals(preTag)){			
				if( emsIDVersion.getExecuteTime() != null){
					emsIDVersion.setExecuteTime(emsIDVersion.getExecuteTime()+data);
				}else
					emsIDVersion.setExecuteTime(data);			
			}
			if ("Version".equals(preTag)){
				
				if( emsIDVersion.getVersion() != null){
					emsIDVersion.setVersion(emsIDVersion.getVersion()+data);
				}else
					emsIDVersion.setVersion(data);
								
			}
			if ("Upgrand".equals(preTag)){
				if( emsIDVersion.getUpgrand() != null){
					emsIDVersion.setUpgrand(emsIDVersion.getUpgrand()+data);
				}else
					emsIDVersion.setUpgrand(data);
			}
			if ("iOSUrl".equals(preTag)){
				if( emsIDVersion.getiOSUrl() != null){
					emsIDVersion.setiOSUrl(emsIDVersion.getiOSUrl()+data);
				}else
					emsIDVersion.setiOSUrl(data);
			}
			if ("Code".equals(preTag)){
				if( emsIDVersion.getCode() != null){
					emsIDVersion.setCode(emsIDVersion.getCode()+data);
				}else
					emsIDVersion.setCode(data);
			}
			if ("Message".equals(preTag)){
				if( emsIDVersion.getMessage() != null){
					emsIDVersion.setMessage(emsIDVersion.getMessage()+data);
				}else
					emsIDVersion.setMessage(data);
			}
			
			if ("AndroidUrl".equals(preTag)){
				if( emsIDVersion.getAndroidUrl() != null){
					emsIDVersion.setAndroidUrl(emsIDVersion.getAndroidUrl()+data);
				}else
					emsIDVersion.setAndroidUrl(data);
				
			}
			
			
		}
		// Logs every chunk, inside a result element or not, including whitespace between tags.
		Log.i(TAG, "解析内容：" + new String(ch, start, length));
	}
	
    /*
     * 元素解析完毕时触发的方法，将解析到的数据添加到集合中
     */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
		// The null check keeps a closing tag without a matching opening tag from adding a null
		// entry.
		if ("EmsIDVersionResult".equals(localName) && emsIDVersion !=null) {
			//当遇到</EmsIDVersionResult>说明结果读取完毕
			emsIDVersions.add(emsIDVersion);
			emsIDVersion = null;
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
