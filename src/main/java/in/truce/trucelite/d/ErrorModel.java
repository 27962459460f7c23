/*
 * Describes a failed request as a status code, message, optional details, hint, title and cause.
 * It is built either from explicit values, with code -1 when none is given, or from a Retrofit
 * response whose error body is read as a Response envelope.
 */
package in.truce.trucelite.d;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;

public class ErrorModel {
    private String message;
    private String details;
    private boolean done = false;
    private Throwable error;
    private int code = -1;
    private String hint, title;

    public ErrorModel() {

    }

    public ErrorModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorModel(int code, String message, String details) {
        this(code, message);
        this.details = details;
    }

    public ErrorModel(int code, String message, String details, Throwable cause) {
        this(code, message, details);
        this.error = cause;
    }

    /**
     * The HTTP status fills code, message and title first, so they remain if the body cannot be
     * read or parsed.
     */
    public ErrorModel(retrofit2.Response response) {
        this.code = response.code();
        this.message = response.message();
        this.title = response.message();
        // Prefer the details from the error body over the HTTP status message.
        try {
            String json = response.errorBody().string();
            Response errorModel = new Gson().fromJson(new JsonParser().parse(json), Response.class);
            // A top-level message wins; otherwise the meta message is used, e.g. a body of
            // {"meta":{"message":"Out of stock"}} sets both message and title to Out of stock.
            if (errorModel.getMessage() != null)
                this.message = errorModel.getMessage();
            else
                this.message = errorModel.getMeta().getMessage();
            this.hint = errorModel.getErrorType();
            this.title = errorModel.getMeta().getMessage();
        } catch (IOException | JsonSyntaxException | NullPointerException e) {
            // A read, parse or missing-field failure keeps whatever fields were already set and
            // stores the exception as the cause.
            this.error = e;
        }
    }

    public ErrorModel(retrofit2.Response response, String error) {
        this(response);
        this.details = error;
    }


    public int getCode() {
        return code;
    }
}
