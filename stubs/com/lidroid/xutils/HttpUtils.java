/*
 * Stand-in for xUtils 2's HttpUtils (the library is not served by any registry here): only the
 * members this app calls (it sends only POST). Requests run one at a time, in the order sent, on a background thread
 * through Apache httpclient; the answer is handed to the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final DefaultHttpClient httpClient = new DefaultHttpClient();

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    /**
     * The method argument is ignored and every request goes out as POST, unlike xUtils, which
     * sends it with the method given.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                // The app sends only POST: the fields go form-encoded in the body.
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8"));
                HttpResponse response = httpClient.execute(post);
                int status = response.getStatusLine().getStatusCode();
                String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                if (status >= 300) {
                    String reason = status + " " + response.getStatusLine().getReasonPhrase();
                    main.post(() -> callBack.onFailure(new HttpException(reason), reason));
                } else {
                    main.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        });
    }
}
