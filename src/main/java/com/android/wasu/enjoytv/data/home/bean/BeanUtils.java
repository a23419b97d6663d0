/*
 * Static helpers for episode lists and episode names. contentsToSub converts HotDramaBean items
 * into SubBean id/name pairs, and findAssertPos finds an id's index in such a list. The name
 * helpers split a name at spaces: parseHotDramaIndex and parseSeriesName read a number from the
 * second token with its first and last characters removed, and getSeriesName keeps everything
 * after the first space.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.util.ArrayList;
import java.util.List;

public class BeanUtils {
    /**
     * Returns null for a null input and skips null items. Otherwise it returns a new list with one
     * SubBean per item, carrying contentId as id and name.
     */
    public static List<SubBean> contentsToSub(List<HotDramaBean> contents){
        List<SubBean> subs = new ArrayList<>();
        if (contents == null){
            subs = null;
        }else {
            for (HotDramaBean hotDramaBean : contents){
                if (hotDramaBean == null){
                    continue;
                }
                SubBean subBean = new SubBean();
                subBean.setId(hotDramaBean.getContentId());
                subBean.setName(hotDramaBean.getName());
                subs.add(subBean);
            }
        }
        return subs;
    }
    /**
     * For "Show [12]", the second token "[12]" loses its first and last characters and yields 12.
     * Any failure, including a null name, no space or non-numeric text, is logged and the default
     * 1 is returned.
     */
    public static int parseHotDramaIndex(String hotDramaName){
        int realIndex = 1;
        try{
            String[] tokens=hotDramaName.split(" ");
            String numberText = tokens[1].substring(1,tokens[1].length()-1);
            realIndex = Integer.parseInt(numberText);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return realIndex;
    }

    /**从名字空格后的一段中去掉首尾字符解析出集数，解析失败时返回原名字*/
    public static String parseSeriesName(String name){
        String realName = name;
        if (name.contains(" ")){
            try{
                String[] tokens=name.split(" ");
                String numberText = tokens[1].substring(1,tokens[1].length()-1);
                int number = Integer.parseInt(numberText);
                realName = number+"";
            }catch (Exception ex){
                realName = name;
                ex.printStackTrace();
            }
        }
        return realName;
    }

    /**
     * Returns the index of the first SubBean whose id equals assertId. A null list or no match
     * also returns 0, which cannot be told apart from a match at index 0.
     */
    public static int findAssertPos(String assertId,List<SubBean> subBeans){
        int realAssertCount = 0;
        if (subBeans!=null){
            for (int i = 0 ;i < subBeans.size();i ++){
                if (subBeans.get(i).getId().equals(assertId)){
                    realAssertCount = i;
                    break;
                }
            }
        }
        return realAssertCount;
    }

    /**
     * Keeps everything after the first space: "A B C" gives "B C", and a name with no space is
     * returned whole.
     */
    public static String getSeriesName(String name){
        String showName = name;
        if (-1 != name.indexOf(" ")){
            showName = name.substring(name.indexOf(" ") + 1);
        }
        return showName;
    }
}
