/*
 * Picks a root storage path that always ends in "/". It uses external storage when mounted,
 * otherwise the data directory plus "/data/". When the data directory is "/data", that gives
 * "/data/data/".
 */
package rd.foundationkit.imageloader.util;

import android.os.Environment;

/**
 * 存储工具类
 */
public class CommonUtil {

    //是否有SD卡
    public static boolean hasSDCard() {
        // Read-only external storage reports a different state from MEDIA_MOUNTED, so it counts as
        // having no card.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //根目录（以 / 结尾）
    public static String getRootFilePath() {
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        return Environment.getDataDirectory().getAbsolutePath() + "/data/";
    }
}
