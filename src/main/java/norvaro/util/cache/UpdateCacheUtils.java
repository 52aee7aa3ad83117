/*
 * Keeps one process-wide, in-memory list of Entity items behind static methods, shared by every
 * caller. The index-based methods check bounds themselves and throw WarmException rather than
 * letting the list throw, while null items or lists are ignored. moveUp and moveDown reorder the
 * list by swapping an item with its neighbour through getCacheItem, removeCache and addCacheIndex.
 */
package norvaro.util.cache;

import norvaro.bean.Entity;
import norvaro.util.LogUtils;
import norvaro.util.WarmException;

import java.util.ArrayList;
import java.util.List;

public class UpdateCacheUtils {
    private final static String TAG = UpdateCacheUtils.class.getSimpleName();
    /**
     * The single shared list; getCacheList hands out this same object, so changes made through it
     * alter the cache directly.
     */
    private static List cacheList = new ArrayList();


    public static void addCache(Entity item) {
        if (cacheList == null || item == null) return;
        if (null != cacheList)
            cacheList.add(item);
    }

    public static void addCacheIndex(int index, Entity item) {
        LogUtils.i(TAG, "add index:" + index);
        LogUtils.i(TAG, "cache size:" + getCacheSize());
        if (cacheList == null || item == null) return;
        // Inserting allows index == size, which appends; for a size of 3, the valid indexes are 0
        // to 3.
        if ((index < 0) || (index > getCacheSize())) {

            throw new WarmException("add cache fail");
        } else {
            cacheList.add(index, item);
        }
    }

    public static void addCacheAllIndex(int index, List item) {
        if (cacheList == null || item == null) return;
        if ((index < 0) || (index > getCacheSize())) {

            throw new WarmException("add cache fail");
        } else {
            cacheList.addAll(index, item);
        }
    }

    public static void addCacheList(List list) {
        if (cacheList == null || list == null) return;
        if (null != cacheList) {
            cacheList.addAll(list);
        }
    }

    public static void removeCache(Entity item) {
        // Removes the first element equal to item, if there is one; an item that is not in the
        // list is ignored.
        if (null != cacheList && cacheList.size() != 0 && cacheList.size() > 0)
            cacheList.remove(item);
    }

    public static void removeCache(int index) {
        LogUtils.i(TAG, "remove index:" + index);
        LogUtils.i(TAG, "cache size:" + cacheList.size());
        if (cacheList != null) {
            if ((index < 0) || cacheList.size() <= index) {
                throw new WarmException("remove cache fail,index out");
            } else {
                cacheList.remove(index);
            }
        }
    }

    public static Entity getCacheItem(int index) {

        if (cacheList == null) {
            return null;
        } else {

            if ((index < 0) || cacheList.size() <= index) {

                throw new WarmException("get cache fail,index out");
            } else {

                return (Entity) cacheList.get(index);
            }
        }
    }

    /**
     * Swaps the item at index with the one at index - 1. For example, on [a, b, c] with index 2,
     * removing 2 and then 1 leaves [a], and adding c at 1 and b at 2 gives [a, c, b]. Removing the
     * higher index first keeps the lower one valid. Index 0 returns unchanged; an index past the
     * end throws from getCacheItem.
     */
    public static void moveUp(int index) {

        if (cacheList == null) return;

        if (index == 0) {
            return;
        }
        Entity item = getCacheItem(index);
        Entity item2 = getCacheItem(index - 1);

        removeCache(index);
        removeCache(index - 1);

        addCacheIndex(index - 1, item);
        addCacheIndex(index, item2);

    }

    /**
     * Swaps the item at index with the one at index + 1, again removing the higher position first:
     * [a, b, c] with index 0 becomes [a, c], then [c], then [b, c], then [b, a, c]. The last index
     * returns unchanged.
     */
    public static void moveDown(int index) {

        if (cacheList == null) return;

        if (index == getCacheSize() - 1) {
            return;
        }
        Entity item = getCacheItem(index);

        Entity item2 = getCacheItem(index + 1);

        removeCache(index + 1);
        removeCache(index);


        addCacheIndex(index, item2);
        addCacheIndex(index + 1, item);


    }

    public static List getCacheList() {

        if (null != cacheList) {
            return cacheList;
        }
        return null;
    }

    public static
    int getCacheSize() {
        if (null != cacheList) {
            return cacheList.size();
        }
        return 0;
    }

    public static void clearCache() {

        if (null != cacheList) {
            cacheList.clear();
        }
    }


}
