/*
 * Stand-in for the response envelope of the outside HTTP client library
 * (com.mfccgroup.android.httpclient.adapter.API), which no package registry serves. It is the
 * {code, msg, data} object every membership server answer comes in; code 200 means success.
 * A failed request (no answer, or an HTTP error) is handed back as an envelope too, with the
 * cause in originThrowable, so the app's code reads one shape for both.
 */
package com.mfccgroup.android.httpclient.adapter;

public class API<T> {
    private int code;
    private String msg;
    private T data;
    private transient Throwable originThrowable;

    public API() {
    }

    public API(int code, String msg, T data, Throwable originThrowable) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.originThrowable = originThrowable;
    }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }

    public Throwable getOriginThrowable() { return originThrowable; }

    public void setOriginThrowable(Throwable originThrowable) { this.originThrowable = originThrowable; }

    public boolean isSuccess() { return code == 200; }

    /** The data of a successful answer, else null. */
    public T getDataOrNull() { return isSuccess() ? data : null; }

    @Override
    public String toString() {
        return "API{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
