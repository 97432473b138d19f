package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.ConfigListBean;
import com.seltavio.nezhacollege.bean.CourseBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.bean.StudentListBean;

import i.a.b0;

import java.util.List;

import k.d0;

import n.z.a;
import n.z.c_2;
import n.z.e_2;
import n.z.f_2;
import n.z.o_2;
import n.z.t;

/**
 * @description 所有学生
 */
public interface StudentApi {

    /**
     * 获取所有配置
     *
     * @param _token string 口令
     * @return ConfigListBean
     */
    @f_2("configs")
    b0<BaseBean<ConfigListBean>> getConfigs(@t("token") String _token);

    /**
     * 获取学生列表
     *
     * @param _token    string 口令
     * @param pageSize  int 每页数量
     * @param dateRange string 下一页ID
     * @return StudentListBean
     */
    @f_2("students")
    b0<BaseBean<StudentListBean>> getStudents(@t("token") String _token, @t("page_size") int pageSize, @t("next_id") String dateRange);


    /**
     * Returns a plain list rather than a paged bean, so it takes no page_size or next_id.
     */
    @f_2("courses")
    b0<BaseBean<List<CourseBean>>> getCourses(@t("token") String _token);

    /**
     * 获取迷你库学生列表
     *
     * @param _token    string 口令
     * @param pageSize  int 每页数量
     * @param dateRange string 下一页ID
     * @return StudentListBean
     */
    @f_2("students/mini")
    b0<BaseBean<StudentListBean>> getMiniStudents(@t("token") String _token, @t("page_size") int pageSize, @t("next_id") String dateRange);


    /**
     * 过滤学生
     *
     * @param _token    string 口令
     * @param pageSize  int 每页数量
     * @param next_id   下一页ID
     * @param filter    条件索引
     * @param course_id 课程ID
     * @param group_id  分组ID
     * @return StudentListBean
     */
    @f_2("students/filter")
    b0<BaseBean<StudentListBean>> filterStudents(@t("token") String _token, @t("page_size") int pageSize, @t("next_id") int next_id, @t("from") int filter, @t("course") int course_id, @t("group") int group_id);


    /**
     * 搜索学生
     *
     * @param _token    string 口令
     * @param _keyword  关键词
     * @return StudentItemBean
     */
    @e_2
    @o_2("student/search")
    b0<BaseBean<List<StudentItemBean>>> searchStudents(@c_2("token") String _token, @c_2("keyword") String _keyword);


    /**
     * 新增学生
     *
     * @param body 请求体
     */
    @o_2("student")
    b0<BaseBean<String>> addStudent(@a d0 body);

}
