/*
 * Builds one shared Retrofit instance on OkHttp with RxJava 2 call adapters, Gson conversion and
 * AppConfig.BASE_URL, and hands out API proxies from it through create. A BODY-level logging
 * interceptor sorts each log line. Header-like and status lines are dropped unless they contain a
 * brace, in which case they are logged as a response and written to log.txt in the cache
 * directory. All other lines are logged as request lines prefixed with the current requestTag.
 */
package app.network.client;

import android.util.Log;

import com.seltavio.nezhacollege.base.App;

import app.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description api请求管理器
 */
public class ApiClient {
    //连接超时时间（以及写入、读取超时时间）
    public static final int CONNECT_TIMEOUT_SECONDS = 60;
    /**
     * Used for both the write and read timeouts, while the connect timeout uses
     * CONNECT_TIMEOUT_SECONDS.
     */
    public static final int READ_TIMEOUT_SECONDS = 60;

    public Retrofit retrofit;

    /**
     * The logging lambda reads this on every request line, so a value set through setRequestTag
     * prefixes all later request lines from any caller of the singleton.
     */
    public String requestTag = "";

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        //设置日志拦截
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // 头信息等行不作为请求日志打印，其中含 JSON 的行作为返回内容写入文件
            if (message.contains("Content-Type") || message.contains("Content-Length") || message.contains("END")
                    || message.contains("<--") || message.contains("Cache-Control") || message.contains("Pragma")
                    || message.contains("Expires") || message.contains("Vary") || message.contains("Server")
                    || message.contains("Set-Cookie") || message.contains("X-Powered-By") || message.contains("Date")
                    || message.contains("Keep-Alive") || message.contains("Connection") || message.contains("Transfer-Encoding")
                    || message.contains("Access-Control-Allow") || message.isEmpty()) {
                // Example: "Content-Type: application/json" matches the keyword test and has no
                // brace, so it is dropped; a matching line that also contains "{" is treated as
                // response JSON.
                if (message.contains("{")) {
                    File logFile = new File(App.instance.getCacheDir(), "log.txt");
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream fos = null;
                    try {
                        // Opened without append mode, so each write replaces log.txt and the file
                        // keeps only the latest such line.
                        fos = new FileOutputStream(logFile);
                        fos.write((message + "\n").getBytes());
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.e("Retrofit", "返回: " + message);
                }
                return;
            } else {
                Log.e("Retrofit", "请求" + requestTag + ": " + message);
            }
        });
        // BODY level makes the interceptor emit headers and bodies, which are the lines the
        // keyword filter above sorts.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppConfig.BASE_URL)
                .build();
    }

    /**
     * 单例模式
     *
     * @return ApiClient
     */
    public static ApiClient getInstance() {
        return ApiClient.InstanceHolder.getInstance();
    }

    /**
     * 创建指定 api 接口实例
     *
     * @param cls  api 接口类型声明
     * @param <T>  api 接口具体类型
     * @return 指定 api 接口实例
     */
    public <T> T create(final Class<T> cls) {
        return retrofit.create(cls);
    }

    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    public static class InstanceHolder {
        public static final ApiClient INSTANCE = new ApiClient();

        /**
         * Class initialization of InstanceHolder runs the constructor once, on first access, so
         * every caller gets the same client.
         */
        public static ApiClient getInstance() {
            return INSTANCE;
        }
    }
}
