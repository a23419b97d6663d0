package com.android.wasu.enjoytv.comm.http;

import java.util.Map;

/**
 * Builds the xmlStr of a portal call from its parameters.
 */
public class XmlParse {

    /**
     * {a=1, b=x&y} gives "<request><a>1</a><b>x&amp;y</b></request>"; a null value gives an empty
     * element.
     */
    public static String objectToXml(Map<String, String> params) {
        StringBuilder xml = new StringBuilder("<request>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            xml.append('<').append(entry.getKey()).append('>')
                    .append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        return xml.append("</request>").toString();
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
