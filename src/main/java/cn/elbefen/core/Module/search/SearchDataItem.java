/*
 * Binds one member search result to the list row and opens that patient's detail page on click.
 * read fills the fields by streaming one JSON object. The getters then expose the stored values,
 * and onClickItem builds a web route from patientId and the logged-in user.
 */
package cn.elbefen.core.Module.search;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 会员搜索结果的一行: 姓名、手机号、性别("1" 为男)、出生日期、身份证号
 */
public class SearchDataItem extends BaseObservable {
    /**
     * Every field starts as an empty string, and read only ever stores nextString results, so read
     * never leaves a field null.
     */
    public String patientId = "";
    public String name = "";
    public String mobile = "";
    public String sex = "";
    public String birthday = "";
    public String idNo = "";

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getMobile() {
        return mobile;
    }

    @Bindable
    public String getSex() {
        return sex;
    }

    @Bindable
    public String getBirthday() {
        return birthday;
    }

    @Bindable
    public String getIdNo() {
        return idNo;
    }

    /**
     * 打开该患者的详情页, 与搜索患者列表的行(TeletextOrderInfo.onClickItem)相同
     */
    public void onClickItem(View v) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // If no user is logged in, or the user has no doctor id list, a click does nothing.
        if (userInfo == null || userInfo.doctorIdList == null) {
            return;
        }
        // The doctor id list is sent as JSON and then URL-encoded, so its brackets, quotes and
        // commas survive in the query. For example, ["a","b"] becomes %5B%22a%22%2C%22b%22%5D.
        // orderId is always empty and mFrom is always "1".
        String extendUrl = String.format("/ihc/patientdetail?patientId=%s&executorIds=%s&tenantId=%s&doctorId=%s&orderId=%s&mFrom=%s", patientId, URLEncoder.encode(new Gson().toJson(userInfo.doctorIdList)), userInfo.tenantId, userInfo.doctorId, "", "1");
        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
        // The detail page receives only this route string, under the "router" extra.
        intent.putExtra("router", extendUrl);
        v.getContext().startActivity(intent);
    }

    /**
     * 读取一个 JSON 对象; 键名不区分大小写, 未知的键和 null 值跳过, 读不出的值保留默认值
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        // The next token must be the start of an object; otherwise this throws, and that exception
        // is not caught below.
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // A JSON null is consumed and skipped, so the field keeps its previous value, which is
            // "" on a fresh item.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            try {
                // Names match in any case, so "PATIENTID" also fills patientId. nextString also
                // turns a number into text; a mobile of 12345 is stored as "12345".
                if ("patientId".equalsIgnoreCase(key)) {
                    patientId = reader.nextString();
                } else if ("name".equalsIgnoreCase(key)) {
                    name = reader.nextString();
                } else if ("mobile".equalsIgnoreCase(key)) {
                    mobile = reader.nextString();
                } else if ("sex".equalsIgnoreCase(key)) {
                    sex = reader.nextString();
                } else if ("birthday".equalsIgnoreCase(key)) {
                    birthday = reader.nextString();
                } else if ("idNo".equalsIgnoreCase(key)) {
                    idNo = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // nextString throws without consuming the value, for example on a boolean, object
                // or array. skipValue removes that value so the loop can continue at the next
                // name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left just after this object.
        reader.endObject();
    }
}
