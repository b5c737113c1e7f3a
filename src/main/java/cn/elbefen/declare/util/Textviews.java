/*
 * Treats null, the empty string and the literal text "null" all as blank.
 */
package cn.elbefen.declare.util;

public class Textviews {

    public static boolean isNull(String name){
        if ( name == null || name.equals("") || name.length() == 0 || name.equals("null")){
            return true;
        }else {
            return false;
        }
    }
}
