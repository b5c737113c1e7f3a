// Stand-in for the afinal library's AjaxCallBack: the callbacks FinalHttp.download (stubs) calls on
// the main thread. The app overrides them and calls super, so the bodies here do nothing.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    /**
     * count is the total size in bytes (-1 when the server does not say), current the bytes
     * received so far.
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * errorNo is the HTTP status when the server answered with an error, else 0.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
