package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.ImageListBean;
import com.seltavio.nezhacollege.bean.VideoListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 日记相关接口
 */
public interface DiaryApi {


    /**
     * 提交日记
     *
     * @param body 请求体
     */
    @POST("diary")
    Observable<BaseBean> createDiary(@Body RequestBody body);

    /**
     * 批量提交日记
     *
     * @param body 请求体
     */
    @POST("diary/multi")
    Observable<BaseBean> createDiaryMulti(@Body RequestBody body);

    /**
     * 删除资源
     *
     * @param body 请求体
     */
    @POST("resource/delete")
    Observable<BaseBean> deleteResource(@Body RequestBody body);

    /**
     * 获取视频列表
     *
     * @param token     string 口令
     * @param pageSize  int 每页数量
     * @param nextId    string 下一页ID
     * @return VideoListBean
     */
    @GET("videos")
    Observable<BaseBean<VideoListBean>> getVideoList(@Query("token") String token, @Query("page_size") int pageSize, @Query("next_id") String nextId);


    /**
     * 获取图片列表
     *
     * @param token     string 口令
     * @param pageSize  int 每页数量
     * @param nextId    string 下一页ID
     * @return ImageListBean
     */
    @GET("images")
    Observable<BaseBean<ImageListBean>> getImageList(@Query("token") String token, @Query("page_size") int pageSize, @Query("next_id") String nextId);

}
