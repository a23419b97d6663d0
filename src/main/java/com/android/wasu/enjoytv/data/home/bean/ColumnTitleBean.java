/*
 * Serializable folder (column) header model with Gson-based factory methods. Each factory parses
 * either the whole string or the value found under a key in an outer JSON object, as a single bean
 * or as a list. If the keyed lookup throws JSONException, the single form returns null and the
 * list form returns an empty list; the unkeyed forms leave Gson's exceptions to the caller.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnTitleBean implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the class's computed identity
     * changes.
     */
    private static final long serialVersionUID = 1462561941420266842L;
    private String folderImgUrl;
    private String folderName;
    private String folderId;
    private String folderType;

    public static ColumnTitleBean objectFromData(String str) {

        return new Gson().fromJson(str, ColumnTitleBean.class);
    }

    /**
     * The outer text is parsed with org.json, and the value under key is taken as a string, with a
     * nested object coerced to its JSON text, then handed to Gson. A missing key or malformed
     * outer JSON is logged and null is returned.
     */
    public static ColumnTitleBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ColumnTitleBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ColumnTitleBean> arrayColumnTitleBeanFromData(String str) {

        // The anonymous TypeToken subclass captures the generic ArrayList<ColumnTitleBean> type,
        // which a plain class literal cannot express.
        Type listType = new TypeToken<ArrayList<ColumnTitleBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ColumnTitleBean> arrayColumnTitleBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ColumnTitleBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object form, failure here yields an empty list rather than null.
        return new ArrayList<ColumnTitleBean>();
    }

    public String getFolderImgUrl() {
        return folderImgUrl;
    }

    public void setFolderImgUrl(String folderImgUrl) {
        this.folderImgUrl = folderImgUrl;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderType() {
        return folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }
}
