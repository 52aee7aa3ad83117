package norvaro.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson helper; one instance per element type.
 */
public class JsonBeanUtil<T> {

    public Gson gson = new Gson();

    public T getBean(String jsonString, Class<T> cls) {
        T t;
        t = gson.fromJson(jsonString, cls);
        return t;
    }

    public ArrayList<T> getList(String jsonString) {
        ArrayList<T> list;
        // T is erased at runtime, so this TypeToken cannot tell Gson the element type; elements
        // come back as Gson's generic maps, not T.
        list = gson.fromJson(jsonString, new TypeToken<ArrayList<T>>() {
        }.getType());
        return list;
    }
}
