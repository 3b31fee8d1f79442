/*
 * Holds one server response envelope: a status string, an error code, error and success messages,
 * an int flag and a payload of any type. The presenters parse responses into it with Gson. When
 * the flag is 0 they turn the payload back into JSON; otherwise they AES-decrypt its string form.
 * toString prints every field.
 */
package com.brarelor.app.module.main.model;

public class BaseData {
    private String errorMessage;
    private String status;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds, such as a map, a list or a
     * string.
     */
    private Object data;
    private String errorCode;
    /**
     * Presenters read 0 as a plain JSON payload and any other value as an encrypted string. The
     * field stays 0 when the JSON lacks it.
     */
    private int secret;
    private String successMessage;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getSecret() {
        return secret;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "errorMessage='" + errorMessage + '\'' +
                ", status='" + status + '\'' +
                ", data=" + data +
                ", errorCode='" + errorCode + '\'' +
                ", secret=" + secret +
                ", successMessage='" + successMessage + '\'' +
                '}';
    }
}
