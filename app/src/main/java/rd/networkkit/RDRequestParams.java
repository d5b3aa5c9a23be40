/*
 * Form parameters that accept ints and check that a file exists before adding it. This keeps a
 * file that is not on disk out of the request.
 */
package rd.networkkit;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 请求参数：文本参数以表单提交，有文件时以multipart提交
 */
public class RDRequestParams extends RequestParams {

    public void put(String key, int value) {
        // Stored as decimal text. For example, 5 becomes "5".
        put(key, String.valueOf(value));
    }

    /**
     * 文件不存在时抛出异常，不加入请求
     */
    @Override
    public void put(String key, File file) throws FileNotFoundException {
        // The check runs before the base class stores anything, so a missing file throws and
        // nothing is added under the key.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        super.put(key, file);
    }
}
