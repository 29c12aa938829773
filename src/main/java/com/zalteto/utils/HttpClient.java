/*
 * Runs one HTTP GET or POST on a new background thread and reports progress and the result back
 * through an Android Handler. get, postData and download2File, or the static factories that wrap
 * them, set the method, URL and output sink in the instance fields and then start a thread on
 * run(). run() uploads the body if there is one, streams the response into mOutStream and posts
 * messages that EventHandler turns into OnProgressListener and OnCompleteListener calls. bCancel
 * is the only field the caller changes while run() is working; run() checks it between 1024-byte
 * chunks.
 */
package com.zalteto.utils;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpClient implements Runnable{
	/**
	 * Status values passed to onDownloadComplete: COMPLETE carries the result, ERROR carries the
	 * exception, USER_CANCEL carries null.
	 */
	public static  final int COMPLETE=0;
	public static  final int ERROR=1;
	public static  final int USER_CANCEL=2;
	
	
	public interface OnCompleteListener
    {
        /**
         * data is a file path for FILE, a ByteArrayInputStream for STREAM or a String for STRING
         * downloads.
         */
        void onDownloadComplete(HttpClient dm, Object data, int status);
    }

    public interface OnProgressListener
    {
        /**
         * totalSize is the response Content-Length, -1 when the server sends none; with a gzip
         * response it is the compressed size, so readCount of decompressed bytes can exceed it.
         */
        void onDownloadProgress(HttpClient dm, int readCount, long totalSize);
    }
    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating this
     * HttpClient, so listeners run on that thread and construction needs a thread that has a
     * Looper.
     */
    EventHandler mHandler =new EventHandler(this);
    
    public enum DownloadType
    {
    	FILE,
    	STREAM,
    	STRING
    }
    
    public enum HttpMethod {
    	GET,
    	POST_DATA,
    	POST
    }
	
	
	private HttpMethod m_method;
	private String m_url;
	private OutputStream mOutStream=null;
	private InputStream mSendStream=null;
	private String m_outFilePath="";
	/**
	 * STREAM stays the default for plain get(), so its result arrives as a ByteArrayInputStream.
	 */
	private DownloadType m_downType=DownloadType.STREAM;
	private OnCompleteListener m_OnComplete=null;
	private OnProgressListener m_OnProgress=null;
	public Object tag=null;
	/**
	 * volatile so the flag written by stopDownload on the caller's thread is seen by the loops in
	 * run().
	 */
	private volatile boolean bCancel=false;
	/**
	 * Message codes kept apart from the status constants, which travel in arg1.
	 */
	private final static int MSG_DOWNLOAD_PROGRESS = 0;
	private final static int  MSG_DOWNLOAD_COMPLETE= 2;
	
	
	public HttpClient(OnCompleteListener listener)
	{
		m_method= HttpMethod.GET;
		m_OnComplete=listener;
	}
	
	public void get(String url)
	{
		m_url=url;
		// Response bytes are buffered in memory; run() later casts this back to
		// ByteArrayOutputStream for STREAM and STRING results.
		mOutStream=new ByteArrayOutputStream();
		Thread th=new Thread(this);
		th.start();
	}
	public void postData(String url, InputStream dataStream)
	{
		m_method= HttpMethod.POST_DATA;
		mSendStream=dataStream;
		m_url=url;
		// Posts always deliver their response as a String.
		m_downType=DownloadType.STRING;
		mOutStream=new ByteArrayOutputStream();
		Thread th=new Thread(this);
		th.start();
	}
	public void download2String(String url)
	{
		m_downType=DownloadType.STRING;
		this.get(url);
	}
	public void download2File(String url, String filePath)
	{
		m_url=url;
		m_outFilePath=filePath;
		m_downType=DownloadType.FILE;
		try
		{
			// Opening with append false truncates an existing file; on failure ERROR is reported
			// and no thread is started.
			mOutStream=new FileOutputStream(m_outFilePath,false);
			
		} catch (FileNotFoundException e)
		{
			sendMessage(MSG_DOWNLOAD_COMPLETE, e,ERROR);
			
			return;
		}
		Thread th=new Thread(this);
		th.start();
	}
	public DownloadType getDownloadType()
	{
		return m_downType;
	}
	public String getUrl()
	{
		return m_url;
	}
	public void setOnComplete(OnCompleteListener onComplete)
	{
		m_OnComplete=onComplete;
	}
	public void setOnProgress(OnProgressListener onProgress)
	{
		m_OnProgress=onProgress;
	}
	public String getOutFilePath()
	{
		return m_outFilePath;
	}

		public static HttpClient download(String url, OnCompleteListener listener,Object tag)
		{
			HttpClient down=new HttpClient(listener);
			down.tag=tag;
			down.get(url);
			return down;
		}
		
		public static HttpClient download2file(String url, String outfile, OnCompleteListener listener,Object tag)
		{
			HttpClient down=new HttpClient(listener);
			down.tag=tag;
			down.download2File(url, outfile);
			return down;
		}
		
		public static HttpClient download2string(String url, OnCompleteListener listener)
		{
			HttpClient down=new HttpClient(listener);
			down.download2String(url);
			return down;
		}
		
		public static HttpClient postFromString(String url,String data,OnCompleteListener listener,Object tag)
		{
			HttpClient post=new HttpClient(listener);
			post.tag=tag;
			// getBytes uses the platform default charset, while the request header declares utf-8.
			post.postData(url, new ByteArrayInputStream(data.getBytes()));
			return post;
		}
		
		public static HttpClient postFromFile(String url,String fileName,OnCompleteListener listener,Object tag) throws FileNotFoundException
		{
			HttpClient post=new HttpClient(listener);
			post.tag=tag;
			post.postData(url, new FileInputStream(fileName));
			return post;
		}
		
		public static HttpClient postData2string(String url,String data,OnCompleteListener listener)
		{
			return postFromString(url, data, listener,null);
		}
		
		public void stopDownload()
		 {
		     // Only sets the flag; the thread stops at its next chunk and then reports
		     // USER_CANCEL.
		     bCancel = true;
		 }
		
		public void run()
		 {
		     HttpURLConnection conn = null;
		     try
		     {
		
		         conn = (HttpURLConnection) (new URL(m_url)).openConnection();
		         // 3000 ms applies only to establishing the connection.
		         conn.setConnectTimeout(3000);
		
		         if (m_method==HttpMethod.POST_DATA)
		         {
		        	 conn.setDoInput(true);
		             conn.setDoOutput(true);
		             conn.setUseCaches(false);
		             conn.setRequestMethod("POST");
		             conn.setRequestProperty("Content-Type", "text/json; charset=utf-8");
		         }
		         // Requested for every call; the response branch below unwraps gzip only when the
		         // server says it used it.
		         conn.setRequestProperty("Accept-Encoding", "gzip");
		
		
		         byte[] buffer = new byte[1024];
		
		
		         if(mSendStream!=null){
		        	 int szData=mSendStream.available();
		        	 // Content-Length comes from available(), which for the ByteArrayInputStream
		        	 // built by postFromString is the full data length.
		        	 conn.setRequestProperty("Content-Length", String.valueOf(szData));
		        	 DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		        	 int writeCount=0;
		        	 int writeNum=0;
		        	 // Stops when the reported size is written, the source ends, or cancel is set;
		        	 // a cancel here skips the read loop and goes to the cancel branch.
		        	 while(!bCancel && writeCount<szData && writeNum!=-1)
		        	 {
		        		 writeNum=mSendStream.read(buffer);
		        		 if (writeNum>-1){
		        			 outStream.write(buffer, 0, writeNum);
		        			 writeCount+=writeNum;
		        		 }
		        	 }
					 outStream.flush();
					 mSendStream.close();
					 // Cleared so the error path does not close it again.
					 mSendStream=null;
		         }
		         
		         
		         String encoding = conn.getContentEncoding();
		         InputStream inputStream;
		        
		         // contains rather than equals also accepts values such as "x-gzip".
		         if (encoding!=null && encoding.contains("gzip"))
		         {
		        	 inputStream = new GZIPInputStream(conn.getInputStream());
		         }
		         else
		         {
		        	 inputStream = conn.getInputStream();
		         }
		         
		         int szData=conn.getContentLength();
		         
		         // A first progress message with readCount 0 lets listeners learn the total size
		         // before any data.
		         sendMessage(MSG_DOWNLOAD_PROGRESS,0, szData);
		         int readCount=0;
		         int readNum=0;
		         while(!bCancel && readNum!=-1)
		         {
		        	 readNum=inputStream.read(buffer);
		        	 if (readNum>-1){
		        		 mOutStream.write(buffer, 0, readNum);
		        		 readCount+=readNum;
		        		 // One progress message per chunk read, carrying the running byte count.
		        		 sendMessage(MSG_DOWNLOAD_PROGRESS,readCount, szData);
		        	 }
		         }
		         
		         if (bCancel){
		        	 mOutStream.close();
		        	 
		        	 // A cancelled file download leaves no partial file behind.
		        	 if (getDownloadType()== DownloadType.FILE){
		        		 new File(getOutFilePath()).delete();
		        	 }
					 sendMessage(MSG_DOWNLOAD_COMPLETE,null,USER_CANCEL);
					 
		         }else{
		        	 
			         if (getDownloadType()== DownloadType.FILE){
			        	 sendMessage(MSG_DOWNLOAD_COMPLETE,getOutFilePath(),COMPLETE);
			         }else if(getDownloadType()== DownloadType.STREAM){
			        	 // The cast holds because get and postData set a ByteArrayOutputStream for
			        	 // every non-FILE type.
			        	 ByteArrayOutputStream bos=(ByteArrayOutputStream)mOutStream;
			        	 ByteArrayInputStream is=new ByteArrayInputStream(bos.toByteArray());
			        	 sendMessage(MSG_DOWNLOAD_COMPLETE,is,COMPLETE);
			         }else{
			        	 ByteArrayOutputStream bos=(ByteArrayOutputStream)mOutStream;
			        	 // Decoded with the platform default charset.
			        	 String s=new String(bos.toByteArray());
			        	 sendMessage(MSG_DOWNLOAD_COMPLETE,s,COMPLETE);
			         }
			         
		         }
		         
		         mOutStream.close();
		
		     }
		     catch (Exception e)
		     {
		    	 // Any failure closes both streams, deletes a partial download file and reports
		    	 // ERROR with the exception as data.
		    	 e.printStackTrace();
		    	 try
		    	 {
		    		 mOutStream.close();
		    		 if (mSendStream!=null) mSendStream.close();
		    	 } catch (Exception e1) {}
		         if (getDownloadType()== DownloadType.FILE){
		        	 new File(getOutFilePath()).delete();
		         }
		        sendMessage(MSG_DOWNLOAD_COMPLETE,e,ERROR);
		     }
		     finally
		     {
		    	 // Runs on every path, after the completion message has already been posted.
		    	 if (conn!=null) conn.disconnect();
		     }
		     
		 }
		private void sendMessage(int what,  Object obj)
		{
			mHandler.sendMessage(mHandler.obtainMessage(what, obj));
		}
		
		private void sendMessage(int what, Object obj, int arg1)
		{
			// Completion messages put the status in arg1 and the result in obj.
			mHandler.sendMessage(mHandler.obtainMessage(what, arg1, 0, obj));
		}
		
		/**
		 * Calls with two int arguments, as for progress, resolve to this overload; a null second
		 * argument resolves to the Object overload.
		 */
		private void sendMessage(int what, int arg1, int arg2)
		{
			mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
		}
		private class EventHandler extends Handler
		{
			
			private HttpClient mManager;
			
			public EventHandler(HttpClient manager)
			{
				mManager = manager;
			}
			
			@Override
			public void handleMessage(Message msg)
			{
				
				switch(msg.what)
				{
					case MSG_DOWNLOAD_COMPLETE:
						// Runs on the Handler's thread; listeners are read at delivery time, so
						// one set after the request starts still receives later messages.
						if (m_OnComplete!=null)
							m_OnComplete.onDownloadComplete(mManager,msg.obj, msg.arg1);
						break;
					case MSG_DOWNLOAD_PROGRESS:
						if (m_OnProgress!=null)
							m_OnProgress.onDownloadProgress(mManager,msg.arg1, msg.arg2);
						break;
				}
			}
		}
}
