/*
 * Sends a multipart/form-data POST built from alternating name and value arguments and returns the
 * response body as a string. Each call creates its own DefaultHttpClient and shuts its connection
 * manager down before returning.
 */
package com.zalteto.utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientHelper {

    private static final Charset utf8 = Charset.forName("utf-8");

    // parameters alternate between a part name and its value (a File or a String)
    public static String post(String url, Object... parameters) throws IOException {
        int i = 0;
        String key = "";
        MultipartEntity multipart = new MultipartEntity();
        for (Object o : parameters) {
            i++;
            // Odd positions are part names and even positions their values, so ("a", file, "b",
            // "x") gives two parts; a trailing name without a value is dropped.
            if (i % 2 == 1) {
                key = o.toString();
            } else {
                if (o instanceof File) {
                    multipart.addPart(key, new FileBody((File) o));
                } else {
                    try {
                        // Any value that is not a File must be a String, otherwise the cast throws
                        // ClassCastException out of the method.
                        multipart.addPart(key, new StringBody((String) o, utf8));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        HttpPost post = new HttpPost(url);
        org.apache.http.client.HttpClient client = new DefaultHttpClient();
        post.setEntity(multipart);
        try {
            HttpResponse response = client.execute(post);
            // The body is read fully before finally shuts the connection manager down.
            return EntityUtils.toString(response.getEntity());
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

}
