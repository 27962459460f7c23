/*
 * Builds Retrofit services over OkHttp with a Gson converter, and turns network failures into
 * ErrorModel events posted on an Otto bus. A subclass calls createService to get its service and
 * enqueues calls on it. It passes any failure to handleError with an api tag, and that tag travels
 * inside the posted ErrorModel.
 */
package in.truce.trucelite.f;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import in.truce.trucelite.d.ApiRequest;
import in.truce.trucelite.d.ErrorModel;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BaseApiClient {

    /**
     * Both branches use the same three 25-second timeouts and the same true flag. The interceptor,
     * set to BASIC (request line and response status, no headers or bodies), is added only when
     * request.isSecure().
     */
    private OkHttpClient buildHttpClient(ApiRequest request) {
        OkHttpClient client;
        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor();
        if (request.isSecure()) {
            interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(25L, TimeUnit.SECONDS)
                    .writeTimeout(25L, TimeUnit.SECONDS)
                    .readTimeout(25L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .connectTimeout(25L, TimeUnit.SECONDS)
                    .writeTimeout(25L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .readTimeout(25L, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    // The base URL is taken from the request; serviceUrl is not used.
    public <S> S createService(String serviceUrl, Class<S> serviceClass, ApiRequest request) {
        // Each createService call builds a new OkHttpClient, so services made by separate calls
        // share no connection pool.
        OkHttpClient client = buildHttpClient(request);
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(request.getBaseUrl())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Matches only by exception type. An unknown host gives code 0, and a refused connection or a
     * timeout gives 504. Anything else gives code 0 with the throwable attached, so the receiver
     * can inspect it.
     */
    protected void handleError(Throwable t, String typeApi, com.squareup.otto.Bus callback) {
        if (t instanceof UnknownHostException) {
            callback.post(new ErrorModel(0, "Check your internet connection and retry", typeApi));
        } else if (t instanceof ConnectException) {
            callback.post(new ErrorModel(504, "There was a problem establishing connection with the server", typeApi));
        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            callback.post(new ErrorModel(504, "Connection timed out, please retry.", typeApi));
        } else {
            callback.post(new ErrorModel(0, "Something went wrong. Please report this error to us in feedback.", typeApi, t));
        }
    }

}
