/*
 * Wraps one Apache DefaultHttpClient behind static helpers that prefix a relative path with
 * AppConfig.consumerUrl, install the application's cookie store and send a POST through the
 * instance held by UILApplication. Each request becomes a RequestTask run on a fixed pool of six
 * threads, and the caller gets a RequestHandle for it. All requests share one HttpContext, so the
 * cookie store set on it applies to every call. Handles submitted with a Context are kept per
 * Context so cancelRequests can cancel them together.
 */
package com.calvilin.consumer.net;

import android.content.Context;

import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.utils.Logger;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class AsyncHttpClient {
    // connection
    private int maxConnections = 10;
    /**
     * Used by the constructor for the connection-manager wait, socket read and connect timeouts;
     * changing it afterwards only takes effect through setTimeout.
     */
    private int timeoutMillis = 15000;

    private boolean encodeSpaces = true;

    private ExecutorService executor;
    /**
     * Weak keys let a Context that is otherwise unreferenced drop out of the map along with its
     * handle list, so tracking requests does not keep it alive.
     */
    private final Map<Context, List<RequestHandle>> requestsByContext;
    private final DefaultHttpClient httpClient;
    /**
     * One context for every request, which is where setCookieStore places the cookie store; all
     * requests therefore share cookies.
     */
    private final HttpContext httpContext;
    /**
     * Package-private so HeaderRequestInterceptor, which receives this instance, can reach it.
     */
    final Map<String, String> defaultHeaders;

    public AsyncHttpClient() {
        this(false, 80, 443);
    }

    /**
     * Builds the shared HTTP parameters and then the client, pool and maps; the parameters must be
     * complete before the ThreadSafeClientConnManager and DefaultHttpClient are created from them.
     */
    private AsyncHttpClient(SchemeRegistry schemeRegistry) {
        BasicHttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParams, timeoutMillis);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                new ConnPerRouteBean(maxConnections));
        // Caps the whole pool at 10 connections, equal to the per-route cap, so one host can take
        // all of them.
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 4096);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(httpParams,
                String.format("appclient", "1.4.5"));
        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry);
        // At most six requests run at once; further submissions wait in the executor's queue.
        executor = Executors.newFixedThreadPool(6);
        requestsByContext = new WeakHashMap<Context, List<RequestHandle>>();
        defaultHeaders = new HashMap<String, String>();
        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        httpClient = new DefaultHttpClient(threadSafeClientConnManager,
                httpParams);

        // Both interceptors get this instance, so they act on every request and response of the
        // shared client.
        httpClient.addRequestInterceptor(new HeaderRequestInterceptor(this));
        httpClient.addResponseInterceptor(new GzipResponseInterceptor(this));

        // Failed requests are retried through RetryHandler with 5 and 1500 as its settings;
        // setRetryPolicy can replace it later.
        httpClient.setHttpRequestRetryHandler(new RetryHandler(5, 1500));
    }

    private AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort,
                            int httpsPort) {
        this(createSchemeRegistry());
    }

    /**
     * Maps "http" to plain sockets on port 80 and "https" to the default SSL socket factory on
     * port 443.
     */
    private static SchemeRegistry createSchemeRegistry() {

        final SSLSocketFactory sslSocketFactory = SSLSocketFactory
                .getSocketFactory();

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        return schemeRegistry;
    }

    /**
     * Sets Content-Type only when one is given, submits the request to the pool and wraps the task
     * in a handle. With a non-null context the handle is appended to that context's list, created
     * on first use.
     */
    private RequestHandle executeRequest(final DefaultHttpClient client,
                                         final HttpContext httpContext, final HttpUriRequest uriRequest,
                                         String contentType, ResponseHandler responseHandler, Context context) {
        if (contentType != null) {
            uriRequest.setHeader("Content-Type", contentType);
        }
        uriRequest.getAllHeaders();
        uriRequest.getURI();

        RequestTask task = new RequestTask(client, httpContext, uriRequest,
                responseHandler);
        executor.submit(task);

        RequestHandle requestHandle = new RequestHandle(task);
        // A null context is not tracked, so such requests cannot be reached by cancelRequests.
        if (context != null) {
            List<RequestHandle> requestList = requestsByContext.get(context);
            if (requestList == null) {
                requestList = new LinkedList<RequestHandle>();
                requestsByContext.put(context, requestList);
            }
            requestList.add(requestHandle);

            // drop handles of requests that have already finished
            Iterator<RequestHandle> iterator = requestList.iterator();
            // Pruning runs after the add, so the list holds only handles still running, possibly
            // without the new one if it already finished.
            while (iterator.hasNext()) {
                RequestHandle requestPairHandle = iterator.next();
                if (requestPairHandle.isFinished()) {
                    iterator.remove();
                }
            }
        }

        return requestHandle;
    }

    /**
     * Plain concatenation with no separator handling: a path "x" joined to a base ending in "/"
     * gives base + "x", so callers supply paths that fit the base.
     */
    private static String buildAbsoluteUrl(String url) {

        return new StringBuilder().append(AppConfig.consumerUrl).append(url)
                .toString();
    }

    /**
     * Returns null both for null parameters and when toEntity throws; in the throw case the
     * handler gets onFailure with status 0 and the Throwable, or the stack trace is printed if
     * there is no handler.
     */
    private static HttpEntity buildEntity(RequestParams parameters,
                                          ResponseHandler responseHandler) {
        if (parameters != null) {
            try {
                HttpEntity entity = parameters.toEntity(responseHandler);
                return entity;
            }
            catch (Throwable t) {
                // A null entity from this path still lets the caller go on and send a POST with no
                // body.
                if (responseHandler != null)
                    responseHandler.onFailure(0, null, null, t);
                else
                    t.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends a POST with no body to the absolute URL, not a GET.
     */
    public static void getAsync(String url, JsonResponseHandler handler) {
        AsyncHttpClient c = UILApplication.getInstance().apiClient;
        // Reinstalls the application's cookie store on the shared client before each send, so it
        // reflects whatever UILApplication currently returns.
        c.setCookieStore(UILApplication.getCookieStore());
        c.postNoBody(buildAbsoluteUrl(url), handler);

    }

    public static void getAsyncWithParams(String url, RequestParams parameters,
                                          ResponseHandler handler) {
        AsyncHttpClient c = UILApplication.getInstance().apiClient;
        c.setCookieStore(UILApplication.getCookieStore());
        if (parameters == null) {
            c.postNoBody(buildAbsoluteUrl(url), handler);
        }
        else {
            // A Context stored under the "activity" key in urlParams makes the request cancelable
            // through cancelRequests for that Context.
            if (parameters.urlParams.containsKey("activity")) {
                c.postWithContext((Context) parameters.urlParams
                        .get("activity"), buildAbsoluteUrl(url), parameters, handler);
            }
            else {
                c.postParams(buildAbsoluteUrl(url), parameters, handler);
            }
        }
    }

    /**
     * Same routing as getAsyncWithParams without the "activity" check, so these requests are never
     * tied to a Context.
     */
    public static void getAsyncWithJson(String url, RequestParams parameters,
                                        TextResponseHandler handler) {
        AsyncHttpClient c = UILApplication.getInstance().apiClient;
        c.setCookieStore(UILApplication.getCookieStore());
        if (parameters == null) {
            c.postNoBody(buildAbsoluteUrl(url), handler);
        }
        else {
            c.postParams(buildAbsoluteUrl(url), parameters, handler);
        }
    }

    /**
     * Sends the string as a UTF-8 body with no Content-Type set and no Context, so it cannot be
     * canceled by Context.
     */
    public static void postStringAsync(String url, String data,
                                       JsonResponseHandler handler) {
        AsyncHttpClient c = UILApplication.getInstance().apiClient;
        c.setCookieStore(UILApplication.getCookieStore());
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(data, "UTF-8");
            c.postEntity(null, buildAbsoluteUrl(url), stringEntity, null,
                    handler);
        }
        catch (UnsupportedCharsetException e) {
            Logger.logErrorMessage("---doop---", "createFormEntity failed");
        }
    }

    public final RequestHandle postWithContext(Context context, String url,
                                               RequestParams parameters, ResponseHandler responseHandler) {
        return postEntity(context, url, buildEntity(parameters, responseHandler),
                null, responseHandler);
    }

    /**
     * A null entity yields a POST with no body, which is how postNoBody and the null-parameter
     * paths work.
     */
    public final RequestHandle postEntity(Context context, String url,
                                          HttpEntity entity, String contentType,
                                          ResponseHandler responseHandler) {

        final DefaultHttpClient client = this.httpClient;

        final HttpContext httpContext = this.httpContext;
        final HttpPost httpPost = new HttpPost(url);
        if (entity != null) {
            httpPost.setEntity(entity);
        }

        return executeRequest(client, httpContext, httpPost, null,
                responseHandler, context);

    }

    /**
     * Alias for getAsyncWithParams, so it follows the same null and "activity" routing.
     */
    public static void post(String url, RequestParams parameters,
                            ResponseHandler handler) {
        getAsyncWithParams(url, parameters, handler);
    }

    public final RequestHandle postParams(String url, RequestParams parameters,
                                    ResponseHandler responseHandler) {
        return postWithContext(null, url, parameters, responseHandler);
    }

    /**
     * Unlike the other senders, this issues an HTTP GET on the URL as given, without prefixing the
     * base URL.
     */
    public final RequestHandle get(String url,
                                   ResponseHandler responseHandler) {
        DefaultHttpClient client = this.httpClient;
        HttpContext httpContext = this.httpContext;

        String url_ = url;
        // Replaces spaces only: "a b c" becomes "a%20b%20c", while other unsafe characters stay
        // untouched.
        if (encodeSpaces) {
            url_ = url_.replace(" ", "%20");
        }

        RequestParams requestParams = null;
        if (requestParams != null) {
            String query = requestParams.toQueryString().trim();
            if (!query.equals("") && !query.equals("?")) {
                url_ += url_.contains("?") ? "&" : "?";
                url_ += query;
            }
        }
        HttpGet httpGet = new HttpGet(url_);
        return executeRequest(client, httpContext, httpGet, null,
                responseHandler, null);
    }

    /**
     * Writes the new value into the live client parameters, so it affects requests started after
     * the call.
     */
    public final void setTimeout(int timeout) {
        timeoutMillis = timeout;
        final HttpParams params = httpClient.getParams();
        ConnManagerParams.setTimeout(params, timeoutMillis);
        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
    }

    /**
     * Replaces the handler installed by the constructor for all later requests on this client.
     */
    public final void setRetryPolicy(int retries, int timeout) {
        httpClient.setHttpRequestRetryHandler(new RetryHandler(retries, timeout));
    }

    /**
     * Cancels every tracked handle for the Context and then drops its list; a Context with no
     * tracked handles does nothing.
     */
    public final void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<RequestHandle> requestList = requestsByContext.get(context);
        if (requestList != null) {
            for (RequestHandle requestHandle : requestList) {
                requestHandle.cancel(false);
            }
            requestsByContext.remove(context);
        }
    }

    public final void setSessionCookieStore(SessionCookieStore cookieStore) {
        setCookieStore(cookieStore);
    }

    /**
     * Stores the store under "http.cookie-store", the attribute name HttpClient reads for cookies,
     * on the context shared by all requests.
     */
    public final void setCookieStore(CookieStore cookieStore) {
        httpContext.setAttribute("http.cookie-store", cookieStore);
    }

    /**
     * Same as postWithContext with no Context and no parameters, so buildEntity returns null and
     * the body is empty.
     */
    public final RequestHandle postNoBody(String url,
                                          ResponseHandler responseHandler) {
        return postWithContext(null, url, null, responseHandler);
    }
}
