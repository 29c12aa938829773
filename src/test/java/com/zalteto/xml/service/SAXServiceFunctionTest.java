package com.zalteto.xml.service;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The XMLURL2String* readers fetch a SOAP answer from a URL and turn it into JSON
@RunWith(RobolectricTestRunner.class)
public class SAXServiceFunctionTest {
    private static final String OK = "<Ack>Success</Ack><ExecuteTime>2026-12-18 10:00:00</ExecuteTime>"
            + "<Error><Code>100</Code><Message>成功</Message></Error>";
    private HttpServer http;

    // /<Operation>?<inside of its Result element>
    @Before
    public void startServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            String op = ex.getRequestURI().getPath().substring(1);
            byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + ex.getRequestURI().getQuery()
                    + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    private String url(String op, String result) throws Exception {
        return new java.net.URI("http", null, "localhost", http.getAddress().getPort(), "/" + op, result, null).toASCIIString();
    }

    @Test
    public void readersParseEachAnswer() throws Exception {
        JSONObject v = new JSONObject(SAXServiceFunction.XMLURL2StringEmsIDVersion(url("EmsIDVersion",
                OK + "<Version>1.1</Version><AndroidUrl>http://a.example/u.apk</AndroidUrl>")));
        assertEquals("1.1", v.getJSONObject("User").getString("Version"));
        assertEquals("http://a.example/u.apk", v.getJSONObject("User").getString("AndroidUrl"));

        JSONObject q = new JSONObject(SAXServiceFunction.XMLURL2StringQuickUpload(url("QuickCode",
                OK + "<User><UserDataGuid>ud-1</UserDataGuid><FirstName>Wei</FirstName><Email>w@example.com</Email></User>")));
        assertEquals("Wei", q.getJSONObject("User").getString("FirstName"));
        assertEquals("100", q.getJSONObject("Error").getString("Code"));

        JSONObject l = new JSONObject(SAXServiceFunction.XMLURL2String(url("LoginAccount",
                OK + "<User><UserGuid>ug-1</UserGuid><Email>w@example.com</Email><NickName>W</NickName></User>")));
        assertEquals("ug-1", l.getJSONObject("User").getString("UserGuid"));

        String failure = "<Ack>Failure</Ack><Error><Code>204</Code><Message>身份不存在</Message></Error>";
        assertEquals("身份不存在", new JSONObject(SAXServiceFunction.XMLURL2StringMatchingID(url("MatchingID", failure)))
                .getJSONObject("Error").getString("Message"));
        assertEquals("100", new JSONObject(SAXServiceFunction.XMLURL2StringUploadID(url("UploadID", OK)))
                .getJSONObject("Error").getString("Code"));
    }

    @Test
    public void idListReaderJoinsIdentitiesAndPagingOrReportsTheError() throws Exception {
        String idType = "<IDType><UserDataGuid>id-%d</UserDataGuid><Status>1</Status><IDName>N &amp; %d</IDName></IDType>";
        JSONObject list = new JSONObject(SAXServiceFunction.GetIDListFailedPassXMLURL2String(url("GetIDList", OK + "<IDList>"
                + String.format(idType, 1, 1) + String.format(idType, 2, 2) + "</IDList><Paging><EntityCount>2</EntityCount>"
                + "<PageSize>50</PageSize><CurrentPage>1</CurrentPage><PageCount>1</PageCount></Paging>")));
        assertEquals("100", list.getString("Code"));
        assertEquals("2", list.getString("EntityCount"));
        assertEquals(2, list.getJSONArray("IDType").length());
        assertEquals("N & 2", list.getJSONArray("IDType").getJSONObject(1).getString("IDName"));

        JSONObject none = new JSONObject(SAXServiceFunction.GetIDListFailedPassXMLURL2String(url("GetIDList",
                OK + "<IDList></IDList><Paging><EntityCount>0</EntityCount></Paging>")));
        assertEquals(0, none.getJSONArray("IDType").length());

        JSONObject error = new JSONObject(SAXServiceFunction.GetIDListFailedPassXMLURL2String(url("GetIDList",
                "<Ack>Failure</Ack><Error><Code>203</Code><Message>账号不存在</Message></Error>")));
        assertEquals("203", error.getString("Code"));
        assertEquals("账号不存在", error.getString("Message"));
    }
}
