/*
 * Generic reply envelope read by Gson: a payload of type S, a meta block with status code and
 * message, an error type and a top-level message. ErrorModel reads error bodies with it and the
 * product presenter checks its meta status code.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

public class Response<S> {
    @SerializedName("payload")
    private S payload;

    @SerializedName("meta")
    private Meta meta;

    @SerializedName("error_type")
    private String errorType;

    /**
     * Without SerializedName, Gson matches the JSON key message by the field name.
     */
    private String message;

    public String getMessage() {
        return this.message;
    }

    public S getPayload() {
        return this.payload;
    }

    public String getErrorType() {
        return this.errorType;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public class Meta {
        @SerializedName("status_code")
        private int statusCode;

        @SerializedName("message")
        private String message;

        public int getStatusCode() {
            return this.statusCode;
        }

        public String getMessage() {
            return this.message;
        }
    }

}
