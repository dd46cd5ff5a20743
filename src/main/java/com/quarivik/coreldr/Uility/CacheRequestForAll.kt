/*
 * Makes a Volley request that returns the raw NetworkResponse and caches it with fixed lifetimes
 * rather than the server's cache rules. Volley calls parseNetworkResponse off the main thread to
 * build the result and cache entry, then passes it, or any error, to the listeners given to the
 * constructor.
 */
package com.quarivik.coreldr.Uility

import com.android.volley.Cache
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

open class CacheRequestForAll : Request<NetworkResponse> {
    private val mListener: Response.Listener<NetworkResponse>
    private val mErrorListener: Response.ErrorListener

    constructor(
        method: Int, url: String?, mListener: Response.Listener<NetworkResponse>,
        mErrorListener: Response.ErrorListener
    ) : super(method, url, mErrorListener) {
        this.mListener = mListener
        this.mErrorListener = mErrorListener
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        var cacheEntry = HttpHeaderParser.parseCacheHeaders(
            response
        )
        val cacheHitButRefreshed = 1 // after 1 ms cache will be hit, but also refreshed on background

        val cacheExpired = 5 * 24 * 60 * 60 * 1000 // in 5 days this cache entry expires completely

        val now = System.currentTimeMillis()
        // A missing parsed entry is replaced by a blank one, so the body is still cached.
        if (cacheEntry == null) {
            cacheEntry = Cache.Entry()
        }
        cacheEntry.data = response.data
        // With softTtl 1 ms after now, nearly every later lookup is soft-expired: Volley delivers
        // the cached copy, then refetches, so mListener can fire twice.
        cacheEntry.softTtl = now + cacheHitButRefreshed
        // 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms, which fits in Int before widening to Long.
        cacheEntry.ttl = now + cacheExpired
        val headerValue: String? = response.headers["Date"]
        // Without a Date header, serverDate keeps what parseCacheHeaders set, or 0 on a blank
        // entry.
        if (headerValue != null) {
            cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue)
        }
        val headerValue2: String? = response.headers["Last-Modified"]
        if (headerValue2 != null) {
            cacheEntry.lastModified =
                HttpHeaderParser.parseDateAsEpoch(headerValue2)
        }
        cacheEntry.responseHeaders = response.headers

        return Response.success(response, cacheEntry)
    }

    override fun deliverResponse(response: NetworkResponse) {
        mListener.onResponse(response)
    }

    override fun parseNetworkError(volleyError: VolleyError): VolleyError {
        return super.parseNetworkError(volleyError)
    }

    override fun deliverError(error: VolleyError) {
        mErrorListener.onErrorResponse(error)
    }
}
