package cn.elbefen.framework.utils;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 语音转文字的记录
 */
public interface SpeechService {

    //保存一次语音转文字的使用记录（租户、机构、用户、用时秒数）
    @POST("voiceToText/saveVoiceToTextRecord")
    Observable<FetcherResponse<Object>> saveVoiceToTextRecord(@Body RequestBody requestBody);
}
