/*
 * Shared base for presenters of a view type T, holding the context, the view, an Otto event bus
 * and an ApiRequest prepared from stored preferences. Subclasses register to receive bus events,
 * use getView while attached, and unregister to drop the view and stop receiving events.
 */
package in.truce.trucelite.e;

import android.content.Context;

import com.squareup.otto.Bus;

import in.truce.trucelite.d.ApiRequest;
import in.truce.trucelite.d.ErrorModel;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.FeatureFlags;
import in.truce.trucelite.tools.PrefsStore;

public abstract class BasePresenter<T> {

    private ApiRequest apiRequest;
    private Context context;
    private Bus eventBus;
    private boolean attached = false;
    private T view;

    public BasePresenter(Context context, T view, Bus eventBus) {
        this.context = context;
        this.view = view;
        this.eventBus = eventBus;
        // The feature flag also sets the request's secure flag, and the headers start from
        // AppUtils.emptyParams.
        this.apiRequest = new ApiRequest(FeatureFlags.isEnabled(), AppUtils.emptyParams(context));

        // Each getSavedToken call builds a new PrefsStore and reads the token again; with no saved
        // token the request's token stays null.
        if (getSavedToken() != null)
            this.apiRequest.setToken(getSavedToken());

        // The stored base URL may only override the default when the flag is on.
        if (FeatureFlags.isEnabled())
            this.apiRequest.setBaseUrl(new PrefsStore(this.context).getString("base_url", "https://api.shop.example/"));
        else
            this.apiRequest.setBaseUrl("https://api.shop.example/");

    }

    /**
     * AppUtils.handleApiResponse runs only when the error is non-null and showError is true.
     */
    public void showError(ErrorModel error, boolean showError) {
        if (error != null && showError) {
            AppUtils.handleApiResponse(getContext(), error);
        }
    }

    public void register() {
        // The attached flag makes repeated calls register only once.
        if (!attached) {
            eventBus.register(this);
            attached = true;
        }
    }

    /**
     * Afterwards getView returns null, so event handlers and tasks still running must check it.
     * Otto throws IllegalArgumentException when asked to unregister an object it does not hold,
     * and that case is ignored here.
     */
    public void unregister() {
        try {
            this.view = null;
            if (attached) {
                eventBus.unregister(this);
                attached = false;
            }
        } catch (IllegalArgumentException ex) {

        }
    }

    public String getAppVersion() {
        return "" + AppUtils.getVersionCode(getContext());
    }

    public String getAppVersionName() {
        return AppUtils.getVersionName(getContext());
    }

    /**
     * Reads lang_pref on every call, with no default given here.
     */
    public String getLanguage() {
        return new PrefsStore(getContext()).getString("lang_pref");
    }

    public Bus getEventBus() {
        return this.eventBus;
    }

    public T getView() {
        return this.view;
    }

    public Context getContext() {
        return this.context;
    }

    public String getSavedToken() {
        return new PrefsStore(this.context).getToken();
    }

    public ApiRequest getApiRequest() {
        return apiRequest;
    }

}
