/*
 * Caches one proxy per API interface in public static fields. Each proxy is created lazily, on the
 * first call to its getter, from the ApiClient singleton, so all of these services share that
 * client's base URL, timeouts and logging. DeviceApiClient is not used here.
 */
package app.network.client;

import app.network.api.AccountApi;
import app.network.api.DiaryApi;
import app.network.api.FileApi;
import app.network.api.LoginApi;
import app.network.api.StudentApi;

/**
 * @description 各业务接口实例
 */
public class ApiServices {
    public static LoginApi loginApi;

    public static StudentApi studentApi;

    public static DiaryApi diaryApi;

    public static FileApi fileApi;

    public static AccountApi accountApi;

    /**
     * 获取文件接口业务
     *
     * @return FileApi
     */
    public static FileApi getFileApi() {
        // A null field triggers creation. Once the field is set, later calls return the same
        // proxy, and a value assigned directly to the public field is returned as is.
        if (fileApi == null) {
            fileApi = ApiClient.getInstance().create(FileApi.class);
        }
        return fileApi;
    }


    /**
     * 获取登录接口业务
     *
     * @return LoginApi
     */
    public static LoginApi getLoginApi() {
        if (loginApi == null) {
            loginApi = ApiClient.getInstance().create(LoginApi.class);
        }
        return loginApi;
    }


    /**
     * 获取账号接口业务
     *
     * @return AccountApi
     */
    public static AccountApi getAccountApi() {
        if (accountApi == null) {
            accountApi = ApiClient.getInstance().create(AccountApi.class);
        }
        return accountApi;
    }

    /**
     * 获取日记业务
     *
     * @return DiaryApi
     */
    public static DiaryApi getDiaryApi() {
        if (diaryApi == null) {
            diaryApi = ApiClient.getInstance().create(DiaryApi.class);
        }
        return diaryApi;
    }

    /**
     * 获取学生列表业务
     *
     * @return StudentApi
     */
    public static StudentApi getStudentApi() {
        if (studentApi == null) {
            studentApi = ApiClient.getInstance().create(StudentApi.class);
        }
        return studentApi;
    }

}
