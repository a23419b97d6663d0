/*
 * Builds the endpoint URLs once, at class load, by appending paths to BASE. BASE must end with a
 * slash because the paths have none. Setting the property after the class loads changes none of
 * these values.
 */
package com.uri;

/**
 * Server addresses of the call module. The host part comes from the system property
 * qqth.api.base (default below).
 */
public class AllUrl {
    public static final String BASE = System.getProperty("qqth.api.base", "http://qqth.example/");

    public static String register = BASE + "user/register";
    public static String loginUrl = BASE + "user/login";
    public static String myself = BASE + "user/myself";
    public static String updateUrl = BASE + "user/update";
    public static String uploadUrl = BASE + "user/upload";
    public static String checkUrl = BASE + "user/check";
    public static String contactList = BASE + "call/contactList";
    public static String remarkUrl = BASE + "call/remark";
    public static String deleteUrl = BASE + "call/delete";
    public static String saveUrl = BASE + "call/save";
    public static String offLineSave = BASE + "call/offLineSave";
    public static String send = BASE + "call/send";
}
