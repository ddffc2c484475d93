package com.belvavio.cricket.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belvavio.cricket.network.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The response body is fetched off the main thread and handed to the callback. It gives an error
 * flag and message when the fetch fails.
 */
public class NetworkTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private NetworkCallback callback;
    private String url;
    private String label;
    private String tag;

    public NetworkTask(Context context, NetworkCallback callback,
                       final String url, String label, String tag) {
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.label = label;
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        /* Call prepare method */
        callback.onPrepare();
        /* Checking for network availability */
        if (!AppUtils.isNetworkAvailable(context)) {
            // Once cancelled, onPostExecute is skipped and onCancelled runs instead, so onPrepare
            // has already fired before this error.
            cancel(true);
            /* Show error message to the user */
            callback.showError(0, "Please check your internet connection and try again!!", this.url);
        }
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        Log.d("NetworkCall", result);

        // An empty string here means the server sent no body. Failed fetches cancel the task and
        // never reach this point.
        if (result != null && !result.isEmpty()) {
            callback.onSuccess(result);
        } else {
            // Flag 2 means an empty response.
            callback.showError(2, "Empty Response", this.url);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Published only when the fetch failed (flag 5, timeout or I/O failure).
        callback.showError(5, "Your internet connection seems very slow. Check and try again", this.url);
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchResponse(params);
    }

    protected String fetchResponse(Void... params) {
        URL url;

        String in = "";

        try {
            url = new URL(this.url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The connect timeout is 5 s and the read timeout is 10 s. Exceeding either raises
            // SocketTimeoutException.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(10000);
            urlConnection.connect();
            in = readStream(urlConnection.getInputStream());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // This runs on the worker thread, so the error goes through publishProgress to
            // onProgressUpdate, which calls showError on the main thread like the other error
            // paths. It must come before cancel, after which no progress is delivered.
            publishProgress();
            cancel(true);

        } catch (IOException e) {
            publishProgress();
            cancel(true);
            e.printStackTrace();
        }
        // The result is "" after a failure, never null.
        return in;
    }

    /**
     * readLine drops line terminators, so the lines are joined without separators, and the
     * platform default charset is used. A failure while reading is thrown to the caller, so a
     * cut-off body is never taken for a whole one.
     */
    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

}
