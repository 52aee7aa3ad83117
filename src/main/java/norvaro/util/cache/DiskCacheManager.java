/*
 * Stores and loads single Serializable objects as files in the app's private storage, using Java
 * object serialization through the Context file API. saveObject writes the object and reports
 * whether it succeeded. readObject first checks that the file exists through isExistDataCache,
 * then deserializes it, and returns null on any failure. deleteCache also goes through
 * isExistDataCache, which treats a null Context as meaning no file exists.
 */
package norvaro.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DiskCacheManager {

	/**
	 * 保存对象
	 * 
	 * @param context 上下文对象
	 * @param ser     要保存的对象
	 * @param file    保存的文件名
	 * @return true 保存成功
	 */
	public static boolean saveObject(Context context, Serializable ser, String file) {
		// Stays false unless every step up to flush succeeds; any exception is printed and
		// reported as false.
		boolean result = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Each close is wrapped separately and any exception it throws is swallowed, so a
			// stream that was never opened and is still null does not stop the other one from
			// closing.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 读取对象
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public static Serializable readObject(Context context, String file) {
		if (!isExistDataCache(context, file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {

		} catch (Exception e) {
			e.printStackTrace();

			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = context.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 删除缓存
	 * 
	 * @param context
	 * @param fileName
	 */
	public static void deleteCache(Context context, String fileName) {
		if (isExistDataCache(context, fileName))
			context.deleteFile(fileName);
	}

	/**
	 * 判断缓存文件是否存在
	 * 
	 * @param context
	 * @param cachefile
	 * @return
	 */
	public static boolean isExistDataCache(Context context, String cachefile) {
		if (null == context)
			return false;

		boolean exist = false;
		File data = context.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
}
