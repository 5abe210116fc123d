/*
 * Stores a most-recent-first message list under one SPUtil key; reading falls back to the
 * recommendations array when nothing is stored.
 */
package com.example.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.baselibrary.CommonParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryListDataUtils {
    /**
     * 获取历史记录
     */
    public static List<String> getHistoryListData(Context context) {
        List<String> listData = SPUtil.getInstance(context).getListData(CommonParameters.SP_KEY_HISTORY_LIST, String.class);
        if (listData == null || listData.size() == 0) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and saveHistoryListData
            // calls remove and add on this list.
            listData = new ArrayList<String>(Arrays.asList(CommonParameters.recommendations));
        }
        return listData;
    }

    /**
     * 存储历史记录
     */
    public static void saveHistoryListData(Context context, List<String> listData, String msg) {
        // Saving "b" into [a, b, c] gives [b, a, c]; an empty or null msg skips the duplicate
        // check but is still inserted, and the list is never trimmed.
        if (!TextUtils.isEmpty(msg) && listData.contains(msg)) {
            //删除已存在的相同记录
            listData.remove(msg);
        }
        //输入到第一个
        listData.add(0, msg);
        SPUtil.getInstance(context).setListData(CommonParameters.SP_KEY_HISTORY_LIST, listData);
    }
}
