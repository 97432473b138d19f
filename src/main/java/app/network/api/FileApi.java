/*
 * Declares Retrofit endpoints for file traffic: image and video uploads that post a prebuilt
 * request body and return BaseBean results, and a streaming download addressed by a URL passed on
 * each call.
 */
package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.UploadImageBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description 文件相关接口
 */
public interface FileApi {


    @POST("image/upload")
    Observable<BaseBean<List<UploadImageBean>>> uploadImage(@Body RequestBody body);

    @POST("video/upload")
    Observable<BaseBean<String>> uploadVideo(@Body RequestBody body);

    /**
     * 下载文件
     *
     * @param fileUrl 文件地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * Unlike the other calls, the response is typed as a bare String with no BaseBean wrapper.
     */
    @POST("test")
    Observable<String> sendTest(@Body RequestBody body);
}
