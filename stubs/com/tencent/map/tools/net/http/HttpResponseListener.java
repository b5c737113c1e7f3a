// Stand-in for the Tencent map SDK's HTTP tools (a map search service; not runnable here): the
// answer callback of a search request.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
