/*
 * Wraps the shared HttpClient2 instance so callers can make asynchronous GET and POST requests and
 * get back only the response message through their own HttpCallback. Both methods adapt the
 * library's ResponseCallback: a missing response becomes null for the caller, and the caller's tag
 * goes to the client unchanged.
 */
package com.android.vinterface.net

import app.net.http.client.core.HttpClient2
import app.net.http.client.core.HttpResponse
import app.net.http.client.core.HttpClient.ResponseCallback

object HttpClientManager {
    @JvmStatic
    fun getDataAsync(url: String, tag: String, httpCallback: HttpClient.HttpCallback) {
        // The second argument is null here, while the POST path passes an empty string in the same
        // position.
        HttpClient2.getInstance().requestAsync(url, null, object : ResponseCallback {
            override fun onRequestFinish(response: HttpResponse?) {
                if (null == response) {
                    httpCallback.onRequestFinish(null)
                } else {
                    httpCallback.onRequestFinish(response.message)
                }
            }
        }, tag)
    }

    @JvmStatic
    fun postDataAsync(url: String, tag: String, httpCallback: HttpClient.HttpCallback) {
        HttpClient2.getInstance()
                .postAsync(url, "", object : ResponseCallback {
                    override fun onRequestFinish(response: HttpResponse?) {
                        if (null == response) {
                            httpCallback.onRequestFinish(null)
                        } else {
                            httpCallback.onRequestFinish(response.message)
                        }
                    }
                }, tag)
    }
}
