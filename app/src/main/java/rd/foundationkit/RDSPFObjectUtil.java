/*
 * Stores Java-serialized objects in SharedPreferences as encoded text and reads them back.
 * putObject serializes with ObjectOutputStream, encodes the bytes with RDBase64.encode, writes the
 * string under the key and commits. getObject reads the same key, decodes with RDBase64.decode and
 * deserializes. The object must be Serializable and its class loadable when it is read back;
 * otherwise the exception is printed, and getObject returns null.
 */
package rd.foundationkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharedPreferences存储对象的时候，采用的是base64编码
 *
 */

public class RDSPFObjectUtil {

    /**
     * 获取私有模式的SharedPreferences
     *
     * @param shareName
     * @param context
     * @return
     */
    public static SharedPreferences getSharedPreferences(String shareName, Context context) {
        // MODE_PRIVATE makes the file accessible only to this app.
        return context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
    }

    /**
     * 获取spf的Editor
     *
     * @param spf
     * @return
     */
    public static SharedPreferences.Editor getEditor(SharedPreferences spf) {
        // Changes made on the returned Editor persist only after commit or apply.
        return spf.edit();
    }

    /**
     * 根据传入的shareName 从spf文件中取出相应的String字符 注意时field中的String key 而不是editor中
     *
     * @param shareName
     * @param spf
     * @return
     */
    public static String getString(SharedPreferences spf, String shareName) {
        return spf.getString(shareName, "");
    }

    /**
     * 根据传入的shareName 从spf文件中取出相应的Object对象 注意时field中的String key 而不是editor中
     *
     * @param shareName
     * @param spf
     * @return
     */
    public static Object getObject(SharedPreferences spf, String shareName) {
        Object obj = null;
        String productBase64 = spf.getString(shareName, "");
        // A missing key returns the same "" literal used as the default, which this check catches,
        // so null is returned without decoding.
        if (productBase64 == "") {
            return obj;
        }
        byte[] base64 = RDBase64.decode(productBase64);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                // readObject returns a plain Object, and callers cast it to the stored type.
                obj = bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 根据传入的shareName 来将传入的Object对象转化为String存于spf中 editor.commit();
     *
     * @param shareName
     * @param obj
     */
    public static void putObject(SharedPreferences.Editor editor, Object obj, String shareName) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String productBase64 = new String(RDBase64.encode(baos
                    .toByteArray()));
            editor.putString(shareName, productBase64);
            // commit writes synchronously, and it also saves any other pending edits on this
            // editor. Its boolean result is ignored.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
