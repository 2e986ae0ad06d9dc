// Stands for Fast Android Networking's ANError (not served): a failed request. An answer from the server
// gives its HTTP status as error code and its body as error body ("responseFromServerError"); a server
// that can't be reached gives code 0 and "connectionError"; an answer that can't be parsed "parseError".
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
