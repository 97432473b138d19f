package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.UploadImageBean;

import i.a.b0;

import java.util.List;

import k.d0;
import k.f0;

import n.z.a;
import n.z.f_2;
import n.z.o_2;
import n.z.w;
import n.z.y;

/**
 * @description 文件相关接口
 */
public interface FileApi {


    /**
     * The response is a list, so one upload can return several image entries.
     */
    @o_2("image/upload")
    b0<BaseBean<List<UploadImageBean>>> uploadImage(@a d0 body);

    @o_2("video/upload")
    b0<BaseBean<String>> uploadVideo(@a d0 body);

    /**
     * 下载文件
     *
     * @param fileUrl 文件地址
     */
    @f_2
    @w
    b0<f0> downloadFile(@y String fileUrl);


    /**
     * The raw String response type depends on a converter that can produce strings.
     */
    @o_2("test")
    b0<String> sendTest(@a d0 body);
}
