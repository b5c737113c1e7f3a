/*
 * Plain data holder with public fields; the constructor adds the single given type to willTypes
 * and also makes it willDefaultType, so the list starts with exactly one entry.
 */
package cn.elbefen.sso.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FaceTime {

    public FaceTime(String idNumber,String names,String willTypes,String redirectUrls){
        this.idNumber=idNumber;
        this.name=names;
        this.redirectUrl=redirectUrls;
        this.willTypes.add(willTypes);
        this.willDefaultType=willTypes;
    }

    public Context context;

    //身份证代号
    public String idNumber;
    //名字
    public String name;
    //默认展示的类型
    public String willDefaultType;
    //所有类型
    public List<String> willTypes=new ArrayList<>();
    //跳转路径
    public String redirectUrl;
    public String handWriteSign;


}
