/*
 * Null-safe emptiness test for lists: both null and size zero count as empty.
 */
package com.zaldevex.libbase.utils;

import java.util.List;

public class PayneListUtils {

    public static boolean isListEmpty(List list){
        if (list == null || list.size() == 0){
            return true;
        }else {
            return false;
        }
    }
}
