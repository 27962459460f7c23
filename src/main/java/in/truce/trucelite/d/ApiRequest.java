/*
 * Holds the settings for API calls: a secure flag and headers fixed at construction, plus a token
 * and base URL set afterwards. BasePresenter builds one and fills in both later values.
 */
package in.truce.trucelite.d;

import java.util.HashMap;

public class ApiRequest {
    private boolean secure;
    private String token;
    private String baseUrl;
    private HashMap<String, String> headers;


    public ApiRequest(boolean secure, HashMap<String, String> headers) {
        this.secure = secure;
        this.headers = headers;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
