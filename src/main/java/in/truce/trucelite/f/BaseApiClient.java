package in.truce.trucelite.f;

import a.w;

import c.m;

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
     * set to BODY, is added only when request.isSecure().
     */
    private w buildHttpClient(ApiRequest request) {
        w client;
        a.b.a_2 interceptor = new a.b.a_2();
        if (request.isSecure()) {
            interceptor.a(a.b.a_2.a_3.BODY);
            client = new w.a_2()
                    .a(interceptor)
                    .a(25L, TimeUnit.SECONDS)
                    .c(25L, TimeUnit.SECONDS)
                    .b(25L, TimeUnit.SECONDS)
                    .a(true)
                    .a();
        } else {
            client = new w.a_2()
                    .a(25L, TimeUnit.SECONDS)
                    .c(25L, TimeUnit.SECONDS)
                    .a(true)
                    .b(25L, TimeUnit.SECONDS)
                    .a();
        }
        return client;
    }

    // The base URL is taken from the request; serviceUrl is not used.
    public <S> S createService(String serviceUrl, Class<S> serviceClass, ApiRequest request) {
        // A fresh client is built for every service created.
        w client = buildHttpClient(request);
        m retrofit = new m.a_2()
                .a(c.a.a.a_2.a())
                .a(request.getBaseUrl())
                .a(client)
                .a();
        return retrofit.a(serviceClass);
    }

    /**
     * Unknown host maps to code 0, and failed connects and timeouts map to 504. Anything else maps
     * to 0 and keeps the throwable. typeApi tags the failing call, for example get_all_items.
     */
    protected void handleError(Throwable t, String typeApi, com.b.a.b_2 callback) {
        if (t instanceof UnknownHostException) {
            callback.c(new ErrorModel(0, "Check your internet connection and retry", typeApi));
        } else if (t instanceof ConnectException) {
            callback.c(new ErrorModel(504, "There was a problem establishing connection with the server", typeApi));
        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            callback.c(new ErrorModel(504, "Connection timed out, please retry.", typeApi));
        } else {
            callback.c(new ErrorModel(0, "Something went wrong. Please report this error to us in feedback.", typeApi, t));
        }
    }

}
