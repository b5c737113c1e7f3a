/*
 * Wraps a file as a multipart part named file with its own file name; Retrofit accepts
 * MultipartBody.Part values for @Part parameters.
 */
package cn.elbefen.declare.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultiUploadUtil {

    /**
     * 文件转成表单字段"file"，带上文件名
     */
    public static MultipartBody.Part fileToMultipartBodyPart(File file) {
        // The part's content type is multipart/form-data rather than the file's own type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }
}
