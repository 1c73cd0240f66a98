/*
 * Runs the same request logic as an AsyncTask: execute(...) with positional strings runs
 * sendRequest on a background thread, and onPostExecute hands the string result to the public
 * listener on the main thread. Results take the "<status>|<body>" form, or are empty when the
 * server is unreachable, the call fails or no body comes back.
 */
package app.rest;

import android.content.Context;
import android.os.AsyncTask;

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

public class RestTask extends AsyncTask {

    private static final Logger log = Logger.getLogger(RestTask.class.getName());
    /**
     * Must be assigned before the task finishes, since deliverResult calls it directly and a null
     * listener throws NullPointerException on the main thread.
     */
    public ResultListener listener = null;
    private Context context;
    private int attempts = 0;

    public RestTask(Context context) {
        this.context = context;
    }

    /**
     * True only when a TCP socket connects to the address and port within timeOutMillis; the
     * socket is closed at once and any IOException gives false.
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
     * Same positional layout as HttpRequester.sendRequest: method, path, Basic credential or "NO",
     * and a JSON body read only by POST.
     */
    protected String sendRequest(String... params){

        AbstractHttpClient httpclient = new DefaultHttpClient();

        try {

            HttpResponse response = null;

            HttpUrl server = HttpUrl.get(ApiConfig.getInstance().getBaseUrl());
            String baseUrl = server.toString().replaceAll("/$", "");
            // Ten-second probe; when it fails no request is made and the method returns "".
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

                // Only GET and POST set a response, so every other method stops here.
                if (response == null) {
                    return "";
                }
                HttpEntity entity = response.getEntity();
                int status = response.getStatusLine().getStatusCode();
                log.info("response status:"+status);

                // A response without an entity falls through to the final return "".
                if (entity != null) {

                    // result format: "<status>|<body>"
                    return status + "|" + EntityUtils.toString(entity, "UTF-8");
                }
            }
        } catch (IOException ex) {
            // Logs the failing path and message; the caller still gets "" through onPostExecute.
            log.severe("error al ejecutar servicio: " + params[1]+"mensaje: "+ ex.getMessage());
        }
        return "";
    }

    /**
     * Called from onPostExecute on the main thread; prints the result to standard output, then
     * passes it to the listener.
     */
    protected void deliverResult(String resultado) {

        System.out.println("resultado Onfinish : " + resultado);
        listener.onResult(resultado);
    }

    /**
     * Arrays.copyOf into String[] throws ArrayStoreException if any argument passed to execute is
     * not a String.
     */
    @Override
    protected Object doInBackground(Object[] params) {

        // execute(...) on the raw type hands in an Object[] holding the strings
        String resultado = sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
        return resultado;
    }

    /**
     * The cast holds because doInBackground only returns the String from sendRequest.
     */
    @Override
    protected void onPostExecute(Object o) {

        deliverResult((String)o);
    }
}
