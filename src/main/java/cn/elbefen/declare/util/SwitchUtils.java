/*
 * Chooses between two app variants from the package info's app type. Only the code "0000" counts
 * as common, and missing package info counts as the other variant.
 */
package cn.elbefen.declare.util;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;

public class SwitchUtils {

    public static boolean isJuMei(){
        return !isCommon();
    }

    public static boolean isCommon(){
        iAppPackageInfo packageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        if (null != packageInfo && (packageInfo.getAppType()).equals("0000")){
            return true;
        }else{
            return false;
        }
    }

}
