/*
 * Maps any Throwable from a network call to an ApiException that carries an ERROR code or server
 * code plus a user-facing message. The checks run in order: retrofit HttpException,
 * ServerException, JSON or text parse failures, connection failures, and finally everything else
 * as UNKNOWN. An HTTP 401 also posts a NotifyEvent "MSG_USER_GOTO_LOGIN" on the default EventBus
 * and leaves the message empty. ApiException overrides getMessage, so callers see only the mapped
 * text and not the wrapped cause's message.
 */
package cn.elbefen.declare.net;

import android.text.TextUtils;
import android.util.Log;

import cn.elbefen.declare.data.NotifyEvent;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {
    private static final int LOGIN_INVALIDATION = 401;

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Every exception is logged at debug level before it is mapped.
        Log.d("当前的异常是",e.toString());
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                // Any 401 is reported with an empty message; the login event is posted again on
                // each 401.
                case LOGIN_INVALIDATION:
                    ex.message = "";
                    EventBus.getDefault().post(new NotifyEvent("MSG_USER_GOTO_LOGIN",""));
                    break;
                default:
                    ex.message = "网络不可用";
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code is copied into the ApiException, so that field holds either
            // server codes or the ERROR constants.
            ex = new ApiException(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            Log.d("ddddd", e + "==");
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "网络不可用";
            return ex;
        } else {
            // Anything not matched above, for example a NullPointerException, becomes code 1000
            // with an empty message.
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.message = "";
            return ex;
        }
    }

    /*
     * 约定异常
     */
    public class ERROR {

        //对应HTTP的状态码
        public static final int HTTP_ERROR = 1003;

        //未知错误
        public static final int UNKNOWN = 1000;
        //解析错误
        public static final int PARSE_ERROR = 1001;
        //网络错误
        public static final int NETWORD_ERROR = 1002;

    }


    /**
     * A non-static inner class, so creating one requires an enclosing ExceptionEngine instance.
     */
    public class ServerException extends RuntimeException {
        public int code;
        public String message;

    }


    public static class ApiException extends Exception {
        public int code;
        public String message;

        public ApiException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        @Override
        public String getMessage() {
            // TextUtils.isEmpty is true for both null and "", so getMessage never returns null.
            if (!TextUtils.isEmpty(message)) {
                return message;
            } else {
                return "";
            }
        }

    }
}
