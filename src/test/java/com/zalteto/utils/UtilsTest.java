package com.zalteto.utils;

import static com.zalteto.ucs.ServerCase.await;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalteto.ucs.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer http;
    private String base;
    private final Object[] result = new Object[2];
    private final HttpClient.OnCompleteListener done = (dm, data, status) -> {
        result[0] = data;
        result[1] = status;
    };

    @Before
    public void startServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // answers with what it received, or with "hello 你好" for a GET; /slow waits first
        http.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length == 0) {
                body = "hello 你好".getBytes(StandardCharsets.UTF_8);
            }
            if (ex.getRequestURI().getPath().equals("/slow")) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        base = "http://localhost:" + http.getAddress().getPort();
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    private Object awaitResult(int status) throws InterruptedException {
        await(() -> result[1] != null);
        assertEquals(status, result[1]);
        result[1] = null;
        return result[0];
    }

    @Test
    public void httpClientDownloadsPostsReportsProgressAndFails() throws Exception {
        List<Integer> progress = new ArrayList<>();
        HttpClient c = HttpClient.download2string(base + "/", done);
        c.setOnProgress((dm, read, total) -> progress.add(read * 100 / (int) total));
        assertEquals("hello 你好", awaitResult(HttpClient.COMPLETE));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        HttpClient.download(base + "/", done, null);
        InputStream in = (InputStream) awaitResult(HttpClient.COMPLETE);
        assertEquals("hello 你好", new String(in.readAllBytes(), StandardCharsets.UTF_8));

        File file = new File(tmp.getRoot(), "page.txt");
        HttpClient.download2file(base + "/", file.getPath(), done, null);
        assertEquals(file.getPath(), awaitResult(HttpClient.COMPLETE));
        assertEquals("hello 你好", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        HttpClient.postData2string(base + "/", "{\"a\":1}", done);
        assertEquals("{\"a\":1}", awaitResult(HttpClient.COMPLETE));
        File data = tmp.newFile("data.json");
        Files.write(data.toPath(), "[1,2]".getBytes(StandardCharsets.UTF_8));
        HttpClient.postFromFile(base + "/", data.getPath(), done, null);
        assertEquals("[1,2]", awaitResult(HttpClient.COMPLETE));

        HttpClient.download2file(base + "/slow", file.getPath(), done, null).stopDownload();
        assertNull(awaitResult(HttpClient.USER_CANCEL));
        assertFalse(file.exists());

        HttpClient.download2string("http://localhost:1/", done);
        assertTrue(awaitResult(HttpClient.ERROR) instanceof Exception);
    }

    @Test
    public void multipartPostSendsTextAndFileParts() throws Exception {
        File photo = tmp.newFile("front.jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        String received = HttpClientHelper.post(base + "/", "IDName", "林伟", "IDFirstJpg", photo);
        assertTrue(received.contains("name=\"IDName\""));
        assertTrue(received.contains("林伟"));
        assertTrue(received.contains("name=\"IDFirstJpg\"; filename=\"front.jpg\""));
        assertTrue(received.contains("JPEGDATA"));
    }

    @Test
    public void jsonHelperReadsMapsAndListsFromStringsAndFiles() throws Exception {
        assertEquals("Lin", JSONHelper.getMap("{\"LastName\":\"Lin\",\"n\":2}").get("LastName"));
        assertTrue(JSONHelper.getMap("not json").isEmpty());
        ArrayList<Map<String, Object>> list = JSONHelper.getList("[{\"Status\":\"1\"},{\"Status\":\"0\"}]");
        assertEquals("0", list.get(1).get("Status"));
        assertTrue(JSONHelper.getList("oops").isEmpty());

        File f = tmp.newFile("m.json");
        Files.write(f.toPath(), "{\"a\":\"b\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("b", JSONHelper.getMapFromFile(f.getPath()).get("a"));
        Files.write(f.toPath(), "[{\"a\":\"c\"}]".getBytes(StandardCharsets.UTF_8));
        assertEquals("c", JSONHelper.getListFromFile(f.getPath()).get(0).get("a"));
        assertTrue(JSONHelper.getMapFromFile(new File(tmp.getRoot(), "none").getPath()).isEmpty());
    }

    @Test
    public void dateConvertRoundTripsADayAndRefusesBadDates() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2026-12-18", DateConvert.convertToDate(DateConvert.convertToLong("2026-12-18", "yyyy-MM-dd"), "yyyy-MM-dd"));
            assertEquals("86400", DateConvert.convertToLong("1970-01-02 08:00:00", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("0", DateConvert.convertToLong("18/12/2026", "yyyy-MM-dd"));
            assertEquals("", DateConvert.convertToDate("0", "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void readSoapFileFillsPlaceholdersAndEscapesXml() throws Exception {
        String template = "<q>$QuickCode</q><e>$Email</e><u>$UserName</u><p>$UserPassword</p>";
        Map<String, String> input = new HashMap<>();
        input.put("QuickCode", "A&<B>\"'$1");
        input.put("UserPassword", "s3cret");
        String soap = StringUtil.readSoapFile(new ByteArrayInputStream(template.getBytes(StandardCharsets.UTF_8)), input);
        assertTrue(soap.startsWith("<q>A&amp;&lt;B&gt;&quot;&apos;$1</q><e></e><u>"));
        assertFalse(soap.contains("$UserName"));
        assertTrue(soap.endsWith("<p>s3cret</p>"));
        assertEquals("ucs-1.1.apk", StringUtil.getFileName("http://api.mobile.example/download/ucs-1.1.apk"));
        assertEquals("ucs.apk", StringUtil.getFileName("ucs.apk"));
    }

    @Test
    public void mySimpleAdapterFillsRowsAndReturnsCheckedOnes() {
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        for (String name : new String[] {"Wei", "Mei"}) {
            Map<String, Object> row = new HashMap<>();
            row.put("FirstName", name);
            rows.add(row);
        }
        MySimpleAdapter adapter = new MySimpleAdapter(RuntimeEnvironment.getApplication(), rows, R.layout.quickupload,
                new String[] {"FirstName"}, new int[] {R.id.tv_FirstName}, R.id.checkBox1);
        assertNull(adapter.getCheckedItems());
        View second = adapter.getView(1, null, null);
        assertEquals("Mei", ((TextView) second.findViewById(R.id.tv_FirstName)).getText().toString());
        ((CheckBox) second.findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) adapter.getView(0, null, null).findViewById(R.id.checkBox1)).setChecked(false);
        assertEquals(1, adapter.getCheckedItems().size());
        assertSame(rows.get(1), adapter.getCheckedItems().get(0));

        ArrayAdapter<String> names = adapter.toArrayAdapter("FirstName");
        assertEquals(2, names.getCount());
        assertEquals("Wei", names.getItem(0));
    }
}
