/*
 * Collects one QuickUpload object per QuickCodeResult element. It fills status fields Ack,
 * ExecuteTime, Code and Message and contact fields UserDataGuid, FirstName, LastName, CellPhone,
 * Phone and Email. startElement opens the object and stores the tag name in preTag. characters
 * appends the tag text to the matching field. endElement adds the object to the list and clears
 * preTag. getQuickuploads returns null until startDocument has run.
 */
package com.zalteto.xml.handler;

import com.zalteto.xml.model.QuickUpload;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXQuickUploadHandler extends DefaultHandler {
	
	private List<QuickUpload> quickuploads;	//用于保存解析到的上传结果
	private QuickUpload quickupload;
	/**
	 * Cleared on every end tag, so whitespace or text after a closing tag reaches no field.
	 */
	private String preTag;		//用于保存前一个解析标签
	
	//Get方法
	public List<QuickUpload> getQuickuploads() {
		return quickuploads;
	}
	
	//配置文档的开始解析时的处理
		@Override
	public void startDocument() throws SAXException {
			
    	//初始化quickuploads集合
		quickuploads = new ArrayList<QuickUpload>();

	}

    //元素开始解析时触发的方法
	/*
	 * 根据标签值生成结果对象
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
			
		// The result element is QuickCodeResult. Tags are compared by localName and
		// case-sensitively.
		if ("QuickCodeResult".equals(localName)) {
			//当解析到QuickCodeResult标签时创建结果对象
			quickupload = new QuickUpload();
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
		if (quickupload != null) {
			//获取标签内容
			String data = new String(ch, start, length);
			// One text node may arrive in several chunks. The chunk is set while the field is null
			// and appended afterwards, so "Li" and "n" give "Lin".
			if ("Ack".equals(preTag)){
				if( quickupload.getACK() != null){
					quickupload.setACK(quickupload.getACK()+data);
				}else
					quickupload.setACK(data);
			}
			if ("ExecuteTime".equals(preTag)){
				if( quickupload.getExecuteTime() != null){
					quickupload.setExecuteTime(quickupload.getExecuteTime()+data);
				}else
					quickupload.setExecuteTime(data);
			}
			if ("Code".equals(preTag)){
				if( quickupload.getCode() != null){
					quickupload.setCode(quickupload.getCode()+data);
				}else
					quickupload.setCode(data);
			}
			if ("Message".equals(preTag)){
				if( quickupload.getMessage() != null){
					quickupload.setMessage(quickupload.getMessage()+data);
				}else
					quickupload.setMessage(data);
			}
			
			if ("UserDataGuid".equals(preTag)){
				if( quickupload.getUserDataGuid() != null){
					quickupload.setUserDataGuid(quickupload.getUserDataGuid()+data);
				}else
					quickupload.setUserDataGuid(data);
			}
			if ("FirstName".equals(preTag)){
				if( quickupload.getFirstName() != null){
					quickupload.setFirstName(quickupload.getFirstName()+data);
				}else
					quickupload.setFirstName(data);
			}
			if ("LastName".equals(preTag)){
				if( quickupload.getLastName() != null){
					quickupload.setLastName(quickupload.getLastName()+data);
				}else
					quickupload.setLastName(data);
			}
			// Matches CellPhone with a capital P only. An element spelled Cellphone matches no
			// branch here and its text is dropped.
			if ("CellPhone".equals(preTag)){
				if( quickupload.getCellPhone() != null){
					quickupload.setCellPhone(quickupload.getCellPhone()+data);
				}else
					quickupload.setCellPhone(data);
			}
			if ("Phone".equals(preTag)){
				if( quickupload.getPhone() != null){
					quickupload.setPhone(quickupload.getPhone()+data);
				}else
					quickupload.setPhone(data);
			}
			if ("Email".equals(preTag)){
				if( quickupload.getEmail() != null){
					quickupload.setEmail(quickupload.getEmail()+data);
				}else
					quickupload.setEmail(data);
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
		if ("QuickCodeResult".equals(localName) && quickupload !=null) {
			//当遇到</QuickCodeResult>说明结果读取完毕
			quickuploads.add(quickupload);
			quickupload = null;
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
