/*
 * Performs blocking downloads with HttpURLConnection, so callers must stay off the main thread.
 * The file-saving methods hand the response stream to FileUtils. They return the SD path prefixed
 * with "0" when the file already exists, "1" when it was written, or null otherwise.
 * download(String) returns the response body as text. The fields hold the URL, stream, length and
 * connection of the latest call, and stop() releases the stream and connection held there.
 */
package com.norvomex.main.network;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownLoader {

    private URL url = null;
    /**
     * Set by getFromUrl and released by stop().
     */
    private InputStream input;
    /**
     * Holds either the header length from getFromUrl or the byte count from input.available() in
     * download.
     */
    private long mContentLength;
    private HttpURLConnection httpUrlConnection;

    /**
     * 根据URL得到连接
     */

    private HttpURLConnection getFromUrlConnection(String urlStr)
            throws IOException {

        // Opening the connection object does not contact the server. The request happens when its
        // stream is first read.
        this.url = new URL(urlStr);

        return (HttpURLConnection) this.url.openConnection();

    }
    public String download(String urlStr, String path, String fileName) {
        FileUtils fileUtils = FileUtils.getInstance();
        // The existence check uses the same path + fileName that the writer receives.
        if (fileUtils.isExist(path + fileName)) {
            return "0" + AppConst.SDPATH + path
                    + fileName;
        }
        String res = null;
        int res2 = 0;
        InputStream input = null;
        try {
            if (urlStr.indexOf("http://") >= 0 || urlStr.indexOf("https://") >= 0) {
                HttpURLConnection urlConn = getFromUrlConnection(urlStr);
                if (urlConn != null) {
                    input = urlConn.getInputStream();
                    // available() is only the number of bytes readable without blocking, not the
                    // full body length. This is the value handed to the writer.
                    mContentLength = input.available();
                    res2 = urlConn.getContentLength();
                }
            }

            // getContentLength() is -1 when the header is absent, so only an explicit length of 0
            // blocks the write.
            if (res2 != 0 && input != null
                    &&
                    fileUtils.writeToSDPATHFromInput(path,
                            fileName, input, mContentLength) != null) {
                res = "1" + AppConst.SDPATH + path
                        + fileName;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Lines are joined with their line breaks removed, using the platform default charset. On any
     * error, the text read so far is returned, possibly "".
     */
    public String download(String urlStr) {
        BufferedReader buffer = null;
        StringBuffer sb = new StringBuffer();
        try {
            url = new URL(urlStr);
            // The connection is kept in a field so that stop() can disconnect it.
            httpUrlConnection = (HttpURLConnection) url
                    .openConnection();
            buffer = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            String s = "";
            while ((s = buffer.readLine()) != null) {
                sb.append(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();

    }

    /**
     * 文件下载
     *
     * @return 已存在时为 "0" 加文件路径, 下载成功时为 "1" 加文件路径, 失败时为 null
     */

    public String downloadMp3(String urlStr) {

        String fileName = Utils.getFileNameByUrlPath(urlStr);
        FileUtils fileUtils = FileUtils.getInstance();
        // The file name comes from the URL, and the file is saved under one fixed subdirectory of
        // the SD path.
        if (fileUtils.isExist("/dorronex/xblhwetms_dhw/13/" + fileName)) {
            return "0" + AppConst.SDPATH + "/dorronex/xblhwetms_dhw/13/"
                    + fileName;
        }
        String res = null;
        try {

            // getFromUrl also sets mContentLength, which the check below reads.
            this.input = getFromUrl(urlStr);
        } catch (IOException e) {

            this.input = null;
            e.printStackTrace();

        }
        // A length of -1 means the server sent no Content-Length, and then nothing is written and
        // null is returned.
        if (input != null && mContentLength != -1

                && fileUtils.writeToSDPATHFromInput(

                "/dorronex/xblhwetms_dhw/13/", fileName,

                input, mContentLength) != null)

            res = "1" + AppConst.SDPATH + "/dorronex/xblhwetms_dhw/13/"

                    + fileName;

        return res;

    }

    /**
     * The fields are set to null after release, so a second call does nothing.
     */
    public void stop() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
        if (httpUrlConnection != null) {
            httpUrlConnection.disconnect();
            httpUrlConnection = null;
        }
    }

    public InputStream getFromUrl(String urlStr) throws IOException {

        this.url = new URL(urlStr);

        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

        // getInputStream sends the request and waits for the response headers.
        this.input = urlConn.getInputStream();
        // This is -1 when the response has no Content-Length header.
        this.mContentLength = urlConn.getContentLength();
        return this.input;

    }

}
