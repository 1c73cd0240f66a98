/*
 * Sends one blocking GET or POST to the API base URL from ApiConfig and returns the reply as a
 * string. sendRequest first probes the server's host and port with isReachable, then builds the
 * request from a positional String array and runs it with Apache HttpClient. A failed probe, a
 * failed call or a reply without a body all give an empty string.
 */
package app.rest;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Logger;

import network.ApiConfig;
import okhttp3.HttpUrl;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

    /**
     * Named after RestTask, so lines from both classes go to one shared logger.
     */
    private static final Logger log = Logger.getLogger(RestTask.class.getName());
    private Context context;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /**
     * Opens a plain TCP socket and closes it at once; a connect finishing within timeOutMillis
     * gives true, and any IOException, timeout included, gives false.
     */
    public static boolean isReachable(String addr, int openPort, int timeOutMillis) {
        // Any Open port on other machine
        // openPort =  22 - ssh, 80 or 443 - webserver, 25 - mailserver etc.
        try {
            try (Socket soc = new Socket()) {
                soc.connect(new InetSocketAddress(addr, openPort), timeOutMillis);
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * params[0] is the method, params[1] the path added to the base URL, params[2] a Basic
     * credential or "NO" for none, params[3] the JSON body, read only for POST; a shorter array
     * throws ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
     */
    public String sendRequest(String[] params){

        AbstractHttpClient httpclient = new DefaultHttpClient();

        try {

            HttpResponse response = null;

            HttpUrl server = HttpUrl.get(ApiConfig.getInstance().getBaseUrl());
            String baseUrl = server.toString().replaceAll("/$", "");
            // Ten-second connect probe; if it fails nothing is sent and control drops to the final
            // return "".
            if(isReachable(server.host(), server.port(), 10000)) {
                if (params[0].equals("GET")) {
                    HttpGet httpGet = new HttpGet(baseUrl + params[1]);

                    if (!params[2].equals("NO")) {
                        httpGet.addHeader("Authorization", "Basic " + params[2]);
                    }

                    log.info("executing get request " + httpGet.getRequestLine());
                    response = httpclient.execute(httpGet);

                } else if (params[0].equals("POST")) {
                    HttpPost httpPost = new HttpPost(baseUrl + params[1]);
                    if (!params[2].equals("NO")) {
                        httpPost.addHeader("Authorization", "Basic " + params[2]);
                    }

                    httpPost.setHeader("Content-Type", "application/json");
                    httpPost.setEntity(new StringEntity(params[3], "UTF-8"));
                    log.info("executing pos request " + httpPost.getRequestLine());
                    response = httpclient.execute(httpPost);

                } else if (params[0].equals("PUT")) {
                    // not implemented

                } else if (params[0].equals("DELETE")) {
                    // not implemented
                }

                // PUT, DELETE and any other method send nothing and give "".
                if (response == null) {
                    return "";
                }
                HttpEntity entity = response.getEntity();
                int status = response.getStatusLine().getStatusCode();
                log.info("response status:"+status);

                if (entity != null) {

                    // result format: "<status>|<body>"
                    return status + "|" + EntityUtils.toString(entity, "UTF-8");
                }
            }
        } catch (IOException ex) {
            // Connection and read errors are logged with the path, then the method returns "".
            log.severe("error al ejecutar servicio: " + params[1]+"mensaje: "+ ex.getMessage());
        }
        return "";
    }
}
