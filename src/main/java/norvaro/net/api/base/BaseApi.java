/*
 * Base for the API classes: it holds the result codes and getServer, which asks the
 * RetrofitManager obtained at construction for a service proxy of the given interface.
 */
package norvaro.net.api.base;

public class BaseApi implements Api {

    public static final int RESULT_CODE_SUCCESS = 1;
    
    public static int NO_NETWORK = -1;
    public static int LOAD_FAIL = -2;
    public static int NO_DATA = -3;

    private RetrofitManager manager;
    
    public BaseApi() {
        manager=RetrofitManager.getRetrofitManager();

    }
    public <T> T  getServer(Class<T> classType){
     return    manager.getRetrofit().create(classType);
    }
}
