package rd.networkkit;

import com.loopj.android.http.RequestParams;

/**
 * 请求参数：文本参数以表单提交，有文件时以multipart提交
 */
public class RDRequestParams extends RequestParams {

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
