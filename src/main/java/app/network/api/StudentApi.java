package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.ConfigListBean;
import com.seltavio.nezhacollege.bean.CourseBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.bean.StudentListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 所有学生
 */
public interface StudentApi {

    /**
     * 获取所有配置
     *
     * @param token string 口令
     * @return ConfigListBean
     */
    @GET("configs")
    Observable<BaseBean<ConfigListBean>> getConfigs(@Query("token") String token);

    /**
     * 获取学生列表
     *
     * @param token     string 口令
     * @param pageSize  int 每页数量
     * @param nextId    string 下一页ID
     * @return StudentListBean
     */
    @GET("students")
    Observable<BaseBean<StudentListBean>> getStudents(@Query("token") String token, @Query("page_size") int pageSize, @Query("next_id") String nextId);


    /**
     * Returns a plain list rather than a paged bean, so it takes no page_size or next_id.
     */
    @GET("courses")
    Observable<BaseBean<List<CourseBean>>> getCourses(@Query("token") String token);

    /**
     * 获取迷你库学生列表
     *
     * @param token     string 口令
     * @param pageSize  int 每页数量
     * @param nextId    string 下一页ID
     * @return StudentListBean
     */
    @GET("students/mini")
    Observable<BaseBean<StudentListBean>> getMiniStudents(@Query("token") String token, @Query("page_size") int pageSize, @Query("next_id") String nextId);


    /**
     * 过滤学生
     *
     * @param token     string 口令
     * @param pageSize  int 每页数量
     * @param next_id   下一页ID
     * @param filter    条件索引
     * @param course_id 课程ID
     * @param group_id  分组ID
     * @return StudentListBean
     */
    @GET("students/filter")
    Observable<BaseBean<StudentListBean>> filterStudents(@Query("token") String token, @Query("page_size") int pageSize, @Query("next_id") int next_id, @Query("from") int filter, @Query("course") int course_id, @Query("group") int group_id);


    /**
     * 搜索学生
     *
     * @param token     string 口令
     * @param keyword   关键词
     * @return StudentItemBean
     */
    @FormUrlEncoded
    @POST("student/search")
    Observable<BaseBean<List<StudentItemBean>>> searchStudents(@Field("token") String token, @Field("keyword") String keyword);


    /**
     * 新增学生
     *
     * @param body 请求体
     */
    @POST("student")
    Observable<BaseBean<String>> addStudent(@Body RequestBody body);

}
