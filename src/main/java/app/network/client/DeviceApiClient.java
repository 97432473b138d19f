/*
 * Mirrors ApiClient with a separate singleton Retrofit instance that has the same 60-second
 * timeouts and the same RxJava 2 and Gson setup. Its base URL carries the device MAC address, type
 * and model as query text. Response lines are only printed to Logcat, never written to a file.
 * Request lines are logged with the current requestTag prefix, and header-like lines without a
 * brace are dropped.
 */
package app.network.client;

import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;

import app.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 设备api请求管理器
 */
public class DeviceApiClient {
    //连接超时时间（以及写入、读取超时时间）
    public static final int CONNECT_TIMEOUT_SECONDS = 60;
    public static final int READ_TIMEOUT_SECONDS = 60;

    public Retrofit retrofit;

    /**
     * Shared by all requests through the singleton; the interceptor reads it at log time, so
     * setRequestTag affects every later request line.
     */
    public String requestTag = "";

    public DeviceApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        //设置日志拦截
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // 头信息等行不作为请求日志打印，其中含 JSON 的行作为返回内容打印
            if (message.contains("Content-Type") || message.contains("Content-Length") || message.contains("END")
                    || message.contains("<--") || message.contains("Cache-Control") || message.contains("Pragma")
                    || message.contains("Expires") || message.contains("Vary") || message.contains("Server")
                    || message.contains("Set-Cookie") || message.contains("X-Powered-By") || message.contains("Date")
                    || message.contains("Keep-Alive") || message.contains("Connection") || message.contains("Transfer-Encoding")
                    || message.contains("Access-Control-Allow") || message.isEmpty()) {
                // Among the filtered lines, only those containing a brace are kept and logged as
                // response text; for example, "Connection: keep-alive" is dropped.
                if (message.contains("{")) {
                    Log.e("Retrofit", "返回: " + message);
                }
                return;
            } else {
                Log.e("Retrofit", "请求" + requestTag + ": " + message);
            }

        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        // The MAC address and model are read from DeviceUtils once, when the constructor runs, and
        // stay fixed in the base URL for the life of the singleton.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppConfig.BASE_URL + "?device[mac]=" + DeviceUtils.getMacAddress() + "&device[type]=Android&device[model]=" + DeviceUtils.getModel() + "/")
                .build();
    }

    /**
     * 单例模式
     *
     * @return DeviceApiClient
     */
    public static DeviceApiClient getInstance() {
        return DeviceApiClient.InstanceHolder.getInstance();
    }

    /**
     * 创建指定 api 接口实例
     *
     * @param cls api 接口类型声明
     * @param <T> api 接口具体类型
     * @return 指定 api 接口实例
     */
    public <T> T create(final Class<T> cls) {
        return retrofit.create(cls);
    }

    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, independently of ApiClient's instance.
         */
        public static final DeviceApiClient INSTANCE = new DeviceApiClient();

        public static DeviceApiClient getInstance() {
            return INSTANCE;
        }
    }
}
