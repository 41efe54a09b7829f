package com.android.vinterface.net

// The callback HttpClientManager hands a reply's text (null when there is no reply) to
object HttpClient {
    interface HttpCallback {
        fun onRequestFinish(result: String?)
    }
}
