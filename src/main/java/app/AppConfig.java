package app;

/**
 * @description 接口配置
 */
public class AppConfig {
    /**
     * REST base of the backend, ending with "/". It points at this machine, where the backend
     * stand-in (stubs/server) listens.
     */
    public static final String BASE_URL = "http://127.0.0.1:18080/";
}
