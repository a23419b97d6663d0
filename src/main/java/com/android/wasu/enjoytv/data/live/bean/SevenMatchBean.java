/*
 * Holds a list of matches grouped by date and builds these objects from JSON with Gson.
 * SevenMatchBean is one date entry carrying an index number and its matches, and MatchesBean is
 * one match with channel and programme ids and time strings. Each class has static factories that
 * parse either a whole JSON string or the value under one key, which org.json extracts first.
 * Getters turn the date and time strings into longs through DateUtil, and toString builds debug
 * text with null fields shown as empty.
 */
package com.android.wasu.enjoytv.data.live.bean;

import com.classic.core.utils.DateUtil;
import com.classic.core.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SevenMatchBean implements Serializable {

    private String date;
    private String indexNumber;
    private List<MatchesBean> matches;

    public static SevenMatchBean objectFromData(String str) {

        // A new Gson is made per call. Gson returns null for null or empty input and throws
        // JsonSyntaxException for malformed JSON, which is not caught here.
        return new Gson().fromJson(str, SevenMatchBean.class);
    }

    public static SevenMatchBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Only JSONException is caught, for invalid outer JSON or a missing key, and that case
            // returns null. Gson parse errors on the extracted value still propagate.
            return new Gson().fromJson(jsonObject.getString(key), SevenMatchBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<SevenMatchBean> arraySevenMatchBeanFromData(String str) {

        // Capturing ArrayList of SevenMatchBean through a TypeToken lets Gson build typed elements
        // instead of maps.
        Type listType = new TypeToken<ArrayList<SevenMatchBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<SevenMatchBean> arraySevenMatchBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SevenMatchBean>>() {
            }.getType();

            // For example, with input containing a data key holding an array and key "data", the
            // array is parsed. With key "x", getString throws JSONException and the method returns
            // an empty list.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object variant, failure here yields an empty list rather than null.
        return new ArrayList<>();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIndexNumber() {
        return indexNumber;
    }

    public void setIndexNumber(String indexNumber) {
        this.indexNumber = indexNumber;
    }

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public void setMatches(List<MatchesBean> matches) {
        this.matches = matches;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("date:").append(StringUtil.isEmpty(getDate()) ? "" : getDate());
        sb.append(" indexNumber:").append(StringUtil.isEmpty(getIndexNumber()) ? "" : getIndexNumber());
        sb.append("\nlist:");
        // matches stays null when the JSON lacks it, and in that case the list section of the text
        // is left blank.
        if (getMatches() != null) {
            for (MatchesBean bean : getMatches()) {
                sb.append("\n").append(bean.toString());
            }
        }
        return sb.toString();
    }

    public static class MatchesBean implements Serializable {

        private String startTime;
        private String name;
        private String channelId;
        private String programId;
        private String channelName;
        private String previewVOD;
        private String status;
        private String state;
        private String endTime;
        private String gllm;
        /**
         * channelCode and channelNum are typed Object, so Gson keeps whatever JSON type arrives,
         * for example a number as Double and a string as String. toString prints them with their
         * own toString.
         */
        private Object channelCode;
        private Object channelNum;
        private String date;
        private String dateTitle;
        /**
         * headerIndex is only ever set through the setter and defaults to 0.
         */
        private long headerIndex;

        public static MatchesBean objectFromData(String str) {

            return new Gson().fromJson(str, MatchesBean.class);
        }

        public static MatchesBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), MatchesBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<MatchesBean> arrayMatchesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<MatchesBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<MatchesBean> arrayMatchesBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<MatchesBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * Parsing the string into a long is left entirely to DateUtil.getDateLong. The same
         * conversion is used for endTime.
         */
        public long getSatrtTimeLong() {
            return DateUtil.getDateLong(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getPreviewVOD() {
            return previewVOD;
        }

        public void setPreviewVOD(String previewVOD) {
            this.previewVOD = previewVOD;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Stores the int as decimal text so that getStatusInt reads it back unchanged, for example
         * setStatus(3) stores "3" and getStatusInt returns 3.
         */
        public void setStatus(int status) {
            this.status = String.valueOf(status);
        }

        public int getStatusInt() {
            // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric
            // status.
            return Integer.parseInt(status);
        }

        public String getState() {
            return state;
        }

        public int getStateInt() {
            // Like getStatusInt, this throws NumberFormatException unless state holds plain
            // integer text.
            return Integer.parseInt(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getEndTimeLong() {
            return DateUtil.getDateLong(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGllm() {
            return gllm;
        }

        public void setGllm(String gllm) {
            this.gllm = gllm;
        }

        public Object getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(Object channelCode) {
            this.channelCode = channelCode;
        }

        public Object getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(Object channelNum) {
            this.channelNum = channelNum;
        }

        public String getDate() {
            return date;
        }

        public String getGroupId() {
            // Strips every hyphen from date, so "12-34" becomes "1234". A null date throws
            // NullPointerException.
            return date.replaceAll("-", "");
        }

        public long getDateLong() {
            // Uses the day-level DateUtil parser, unlike the start and end time getters.
            return DateUtil.getDateLongByDay(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDateTitle() {
            // The title is computed from date each time, and the dateTitle field is not read. A
            // null or empty date gives an empty title.
            if (StringUtil.isEmpty(date)) {
                return "";
            }
            long time = DateUtil.getDateLongByDay(date);
            return DateUtil.getShortTimeForCompetition(time);
        }

        public long getHeaderIndex() {
            return headerIndex;
        }

        public void setHeaderIndex(long headerIndex) {
            this.headerIndex = headerIndex;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("startTime:").append(StringUtil.isEmpty(getStartTime()) ? "" : getStartTime());
            sb.append(" name:").append(StringUtil.isEmpty(getName()) ? "" : getName());
            sb.append(" channelId:").append(StringUtil.isEmpty(getChannelId()) ? "" : getChannelId());
            sb.append(" programId:").append(StringUtil.isEmpty(getProgramId()) ? "" : getProgramId());
            sb.append(" channelName:").append(StringUtil.isEmpty(getChannelName()) ? "" : getChannelName());
            sb.append(" previewVOD:").append(StringUtil.isEmpty(getPreviewVOD()) ? "" : getPreviewVOD());
            sb.append(" status:").append(StringUtil.isEmpty(getStatus()) ? "" : getStatus());
            sb.append(" state:").append(StringUtil.isEmpty(getState()) ? "" : getState());
            sb.append(" endTime:").append(StringUtil.isEmpty(getEndTime()) ? "" : getEndTime());
            sb.append(" gllm:").append(StringUtil.isEmpty(getGllm()) ? "" : getGllm());
            sb.append(" channelCode:").append(getChannelCode() == null ? "" : getChannelCode());
            sb.append(" channelNum:").append(getChannelNum() == null ? "" : getChannelNum());
            sb.append(" date:").append(StringUtil.isEmpty(getDate()) ? "" : getDate());
            // Because this calls getDateTitle, building the text runs DateUtil formatting on date.
            sb.append(" dateTitle:").append(StringUtil.isEmpty(getDateTitle()) ? "" : getDateTitle());
            // headerIndex is a primitive, so it is appended directly with no empty check.
            sb.append(" headerIndex:").append(getHeaderIndex());
            return sb.toString();
        }
    }
}
