package app.network.client;

import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;

import app.AppConfig;
import app.network.SessionManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import k.e0;
import k.w;
import k.z;

import n.s;
import n.x.a.h_2;

/**
 * @description 设备api请求管理器
 */
public class DeviceApiClient {
    //连接超时时间（以及写入、读取超时时间）
    public static final int CONNECT_TIMEOUT_SECONDS = 60;
    public static final int READ_TIMEOUT_SECONDS = 60;

    public s retrofit;

    public String requestTag = "";

    public DeviceApiClient() {
        z.b builder1 = new z.b()
                .b(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .e(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .d(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        //设置日志拦截
        SessionManager loggingInterceptor = new SessionManager(message -> {
            // 头信息等行不作为请求日志打印，其中含 JSON 的行作为返回内容打印
            if (message.contains("Content-Type") || message.contains("Content-Length") || message.contains("END")
                    || message.contains("<--") || message.contains("Cache-Control") || message.contains("Pragma")
                    || message.contains("Expires") || message.contains("Vary") || message.contains("Server")
                    || message.contains("Set-Cookie") || message.contains("X-Powered-By") || message.contains("Date")
                    || message.contains("Keep-Alive") || message.contains("Connection") || message.contains("Transfer-Encoding")
                    || message.contains("Access-Control-Allow") || message.isEmpty()) {
                // Unlike ApiClient, lines with JSON are only logged here and never written to a
                // cache file.
                if (message.contains("{")) {
                    Log.e("Retrofit", "返回: " + message);
                }
                return;
            } else {
                Log.e("Retrofit", "请求" + requestTag + ": " + message);
            }

        }) {
            // This override only delegates to the parent, so interception behaves exactly as in
            // the parent SessionManager.
            @Override
            public e0 a(w.a chain) throws IOException {
                return super.a(chain);
            }
        };
        loggingInterceptor.setLevel(SessionManager.Level.BODY);
        builder1.a(loggingInterceptor);
        retrofit = new s.b()
                .a(builder1.a())
                .a(h_2.a())
                .a(n.y.b.c_2.a())
                .a(AppConfig.BASE_URL + "?device[mac]=" + DeviceUtils.getMacAddress() + "&device[type]=Android&device[model]=" + DeviceUtils.getModel() + "/")
                .a();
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
        return retrofit.a(cls);
    }

    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    public static class InstanceHolder {
        /**
         * It is built on first access through the holder, so the device values are read at most
         * once per process.
         */
        public static final DeviceApiClient INSTANCE = new DeviceApiClient();

        public static DeviceApiClient getInstance() {
            return INSTANCE;
        }
    }
}
