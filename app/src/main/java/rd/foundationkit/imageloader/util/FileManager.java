/*
 * Builds the save directory by joining the root file path, the static path field and a trailing
 * slash.
 */
package rd.foundationkit.imageloader.util;

/**
 * 文件保存类
 */

public class FileManager {

    public static String path = null;

    //获取保存路径
    public static String getSaveFilePath() {
        if (CommonUtil.hasSDCard()) {
            return CommonUtil.getRootFilePath() + path + "/";
        }
        return CommonUtil.getRootFilePath() + path + "/";
    }
}
