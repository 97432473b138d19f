package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.ImageListBean;
import com.seltavio.nezhacollege.bean.VideoListBean;

import i.a.b0;

import k.d0;

import n.z.a;
import n.z.f_2;
import n.z.o_2;
import n.z.t;

/**
 * @description 日记相关接口
 */
public interface DiaryApi {


    /**
     * 提交日记
     *
     * @param body 请求体
     */
    @o_2("diary")
    b0<BaseBean> createDiary(@a d0 body);

    /**
     * 批量提交日记
     *
     * @param body 请求体
     */
    @o_2("diary/multi")
    b0<BaseBean> createDiaryMulti(@a d0 body);

    /**
     * 删除资源
     *
     * @param body 请求体
     */
    @o_2("resource/delete")
    b0<BaseBean> deleteResource(@a d0 body);

    /**
     * 获取视频列表
     *
     * @param _token    string 口令
     * @param pageSize  int 每页数量
     * @param dateRange string 下一页ID
     * @return VideoListBean
     */
    @f_2("videos")
    b0<BaseBean<VideoListBean>> getVideoList(@t("token") String _token, @t("page_size") int pageSize, @t("next_id") String dateRange);


    /**
     * 获取图片列表
     *
     * @param _token    string 口令
     * @param pageSize  int 每页数量
     * @param dateRange string 下一页ID
     * @return ImageListBean
     */
    @f_2("images")
    b0<BaseBean<ImageListBean>> getImageList(@t("token") String _token, @t("page_size") int pageSize, @t("next_id") String dateRange);

}
