/*
 * Downloads one URL on whatever thread runs it. It uses a 5 s connect and 10 s read timeout and
 * turns any answer but 200 into an exception. It then streams the body into a new file in the
 * cache folder and posts one message to the handler. Every exception, the non-200 one included,
 * becomes the failure text, so each run sends one message whether it succeeds or fails.
 */
package com.welvirex.sainikschools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one carousel image into the cache folder and reports to the handler:
 * "Thread Completed " followed by the saved file's path, or "Thread Failed".
 */
public class LongThread implements Runnable {

    private int threadNo;
    private String imgUrl;
    private Handler handler;
    private Context context;

    public LongThread(int threadNo, String imgUrl, Handler handler, Context context) {
        this.threadNo = threadNo;
        this.imgUrl = imgUrl;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        String result;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imgUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + imgUrl);
            }
            // createTempFile puts a unique part between prefix and suffix, so two runs with the
            // same threadNo never overwrite each other's file.
            File file = File.createTempFile("img" + threadNo + "_", ".img", context.getCacheDir());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and the loop also stops on 0, so every byte up
                // to the end is copied.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            result = "Thread Completed " + file.getPath();
        } catch (Exception e) {
            result = "Thread Failed";
        }
        // The message's what is threadNo and its obj is the result string, taken from the shared
        // message pool.
        handler.sendMessage(Message.obtain(handler, threadNo, result));
    }
}
