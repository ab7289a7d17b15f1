// Stand-in for Baidu's picture-translation SDK client: signed multipart upload to fanyi-api.baidu.com/api/trans/sdk/picture on a background thread.
package com.vhttp.baidu.pic;

import com.vhttp.baidu.data.Config;
import com.vhttp.baidu.http.HttpStringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class PicTranslate {
    private Config config;

    public void setConfig(Config config) {
        this.config = config;
    }

    public void trans(HttpStringCallback callback) {
        new Thread(() -> {
            String body;
            try {
                body = post();
            } catch (Throwable t) {
                callback.deliver(null, t);
                return;
            }
            callback.deliver(body, null);
        }).start();
    }

    private String post() throws Exception {
        File file = new File(config.path);
        byte[] image = read(new FileInputStream(file));
        String salt = String.valueOf(System.currentTimeMillis());
        String sign = md5((config.appId + md5(image) + salt + "APICUID" + "mac" + config.secretKey).getBytes("UTF-8"));
        URL url = new URL("https://fanyi-api.baidu.com/api/trans/sdk/picture?from=" + enc(config.from) + "&to=" + enc(config.to)
                + "&appid=" + enc(config.appId) + "&salt=" + salt + "&cuid=APICUID&mac=mac&version=3&paste=" + config.paste
                + "&erase=" + config.erase + "&sign=" + sign);
        String boundary = "----vhttp" + salt;
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg") + "\r\n\r\n").getBytes("UTF-8"));
            out.write(image);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        try {
            return new String(read(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02x", b));
        return s.toString();
    }
}
