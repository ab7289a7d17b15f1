// Stand-in for Baidu's picture-translation SDK callback: the response body as a string, or the failure.
package com.vhttp.baidu.http;

public abstract class HttpStringCallback {
    protected void onSuccess(String response) {
    }

    protected void onFailure(Throwable t) {
    }

    public final void deliver(String response, Throwable t) {
        if (t == null) onSuccess(response);
        else onFailure(t);
    }
}
