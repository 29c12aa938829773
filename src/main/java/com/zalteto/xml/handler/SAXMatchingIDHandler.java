/*
 * Collects one MatchingID object per MatchingIDResult element, filling its Ack, ExecuteTime, Code
 * and Message fields from the text of those tags. preTag carries the current tag name from
 * startElement to characters. endElement adds the finished object to the list and clears preTag,
 * so text after a closing tag is dropped. getMatchingids returns null until startDocument has
 * created the list.
 */
package com.zalteto.xml.handler;

import com.zalteto.xml.model.MatchingID;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXMatchingIDHandler extends DefaultHandler {
	
	private List<MatchingID> matchingids;	//用于保存解析到的匹配结果
	private MatchingID matchingid;
	private String preTag;		//用于保存前一个解析标签
	
	//Get方法
	public List<MatchingID> getMatchingids() {
		return matchingids;
	}
	
	//配置文档的开始解析时的处理
		@Override
	public void startDocument() throws SAXException {
			
    	//初始化matchingids集合
		matchingids = new ArrayList<MatchingID>();

	}

    //元素开始解析时触发的方法
	/*
	 * 根据标签值生成结果对象
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
			
		if ("MatchingIDResult".equals(localName)) {
			//当解析到MatchingIDResult标签时创建结果对象
			matchingid = new MatchingID();
		}
		
		//记录这次解析到的标签名称
		preTag = localName;
	}
	/*
	 * 根据标签内容给结果对象赋值
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			{
		// Text outside a MatchingIDResult element is ignored, since matchingid is null there.
		if (matchingid != null) {
			//获取标签内容
			String data = new String(ch, start, length);
			// A text node can be split over several calls. The chunk is set while the field is
			// null, and later chunks are appended.
			if ("Ack".equals(preTag)){
				
				if( matchingid.getACK() != null){
					matchingid.setACK(matchingid.getACK()+data);
				}else
					matchingid.setACK(data);
								
			}
			if ("ExecuteTime".equals(preTag)){
				if( matchingid.getExecuteTime() != null){
					matchingid.setExecuteTime(matchingid.getExecuteTime()+data);
				}else
					matchingid.setExecuteTime(data);
			}
			if ("Code".equals(preTag)){
				if( matchingid.getCode() != null){
					matchingid.setCode(matchingid.getCode()+data);
				}else
					matchingid.setCode(data);
			}
			if ("Message".equals(preTag)){
				if( matchingid.getMessage() != null){
					matchingid.setMessage(matchingid.getMessage()+data);
				}else
					matchingid.setMessage(data);
			}
			
			
		}
	}
	
    /*
     * 元素解析完毕时触发的方法，将解析到的数据添加到集合中
     */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
	
		// The null check keeps a closing tag without an opening one from adding a null entry.
		if ("MatchingIDResult".equals(localName) && matchingid !=null) {
			//当遇到</MatchingIDResult>说明匹配结果读取完毕
			matchingids.add(matchingid);
			matchingid = null;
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
