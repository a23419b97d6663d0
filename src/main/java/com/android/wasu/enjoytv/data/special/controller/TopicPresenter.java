/*
 * Fetches a topic's child content through ActionHelp.getTopicChild and turns each reply into a
 * GetSpecialColumnEvent posted on the default EventBus, so results reach whoever has subscribed
 * rather than the caller. getTopicChild expects the reply to be a list of SpecialColumnBean and
 * forwards it unchanged. qryTopicChild hits the same call but expects one LoveParentsColumnBean,
 * which it squeezes into a one-element SpecialColumnBean list so both paths share one event type.
 * Any error becomes an event carrying null. The private string builders hold fixed JSON-style text
 * in the same success/msg/code/data envelope, covering column lists, folder lists and per-folder
 * item lists.
 */
package com.android.wasu.enjoytv.data.special.controller;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.special.bean.LoveParentsColumnBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 专题
 */
public class TopicPresenter {

    /**
     * Context handed to every ActionHelp request; the presenter keeps a strong reference for as
     * long as it lives, so it should not outlive the screen that created it.
     */
    private Activity activity;

    /**
     * No null check is made here; whatever is passed is forwarded as-is to ActionHelp on each
     * request, so a null only shows up when a request is made.
     */
    public TopicPresenter(Activity activity) {
        // Set once and never reassigned, so every request made through this instance uses the same
        // Activity.
        this.activity = activity;
    }

    /**
     * 获取专题成员节目
     *
     * @param topicid 专题ID
     * @param type    类型
     */
    public void getTopicChild(String topicid, int type) {
        // The result is not returned; it arrives later through the callback and leaves as an
        // EventBus post, so a subscriber for GetSpecialColumnEvent must already be registered
        // before this call or the result is missed. Two calls in a row give two independent posts,
        // and nothing here ties an event back to the topicid that produced it.
        ActionHelp.getTopicChild(activity, topicid, type, new ObjectCallback<List<SpecialColumnBean>>() {

            // Success path for the list-shaped reply: the parsed list is used exactly as
            // ActionHelp delivers it, with no filtering, sorting or copying.
            @Override
            public void onSuccessed(List<SpecialColumnBean> response) {
                // Null or empty lists are not special-cased here, so an empty reply reaches
                // subscribers as an empty list, while failures arrive as null.
                onLoadTopic(response);
            }

            // Failure path: the code and message are dropped, so subscribers cannot tell a network
            // error from a server error or see why it failed.
            @Override
            public void onErrored(int code, String message) {
                // Null is the only failure signal subscribers get; they must treat a null list as
                // "load failed" and not as "no items", or an error would look like an empty topic.
                onLoadTopic(null);
            }

            // Supplies the runtime target type for parsing. Generic type arguments are erased, so
            // the callback cannot discover List<SpecialColumnBean> on its own and needs this
            // method to say what to build.
            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // List<SpecialColumnBean>; it must match the callback's type parameter, otherwise
                // onSuccessed would receive objects of a different type than it declares and fail
                // with a ClassCastException on first use.
                return new TypeToken<List<SpecialColumnBean>>() {
                }.getType();
            }
        });
    }

    /**
     * 获取将爱交给爸妈头顶banner
     *
     * @param topicid 专题ID
     * @param type    类型
     */
    public void qryTopicChild(String topicid, int type) {
        // Same request as getTopicChild with the same topicid and type, but the reply is read as a
        // single LoveParentsColumnBean object instead of a list, so the topic asked for must
        // answer with an object holding the lovDM and banner data. A list-shaped reply would not
        // fit this type.
        ActionHelp.getTopicChild(activity, topicid, type, new ObjectCallback<LoveParentsColumnBean>() {
            // Success path for the object-shaped reply; it adapts the object into the list form
            // that subscribers already handle, so no second event type is needed.
            @Override
            public void onSuccessed(LoveParentsColumnBean response) {
                // A fresh SpecialColumnBean acts only as a carrier; any field other than the two
                // copied below stays at whatever default the bean gives it.
                SpecialColumnBean bean = new SpecialColumnBean();
                // Copies the lovDM part across; only this value and the banner survive the
                // conversion, so any other data in LoveParentsColumnBean never reaches
                // subscribers.
                bean.setLovDM(response.getLovDM());
                // Copies the banner; for example a reply with banner B and lovDM L ends up as a
                // list of one bean holding lovDM L and banner B.
                bean.setBanner(response.getBanner());
                // A new list is built on each reply, so no two events share the same list object.
                ArrayList<SpecialColumnBean> list = new ArrayList<>();
                // Always exactly one element, which lets subscribers tell this reply apart from
                // getTopicChild's by shape only if they look at which fields are set.
                list.add(bean);
                // Goes through the same dispatch as the list path, so subscribers receive an
                // identical event type whichever method started the request.
                onLoadTopic(list);
            }

            // Failure path for the object-shaped request; like the list path it discards the code
            // and message.
            @Override
            public void onErrored(int code, String message) {
                // Null again marks failure, so a subscriber cannot tell whether the failed request
                // came from getTopicChild or from qryTopicChild.
                onLoadTopic(null);
            }

            // Tells the callback to build a single LoveParentsColumnBean rather than a list; this
            // must stay in step with the callback's type parameter above.
            @Override
            public Type getType() {
                // Non-generic target, so a TypeToken is not strictly needed for it, but using one
                // keeps the shape the same as the list case.
                return new TypeToken<LoveParentsColumnBean>() {
                }.getType();
            }
        });
    }

    /**
     * 内部事件分发
     *
     * @param dataList 数据源
     */
    private void onLoadTopic(List<SpecialColumnBean> dataList) {
        // EventBus.getDefault() is a process-wide singleton, so every registered
        // GetSpecialColumnEvent subscriber anywhere in the app sees this event, not just the
        // screen that asked. The post is not sticky: a subscriber that registers after it is sent
        // never receives it, and with no subscribers EventBus reports a NoSubscriberEvent and the
        // data is lost.
        EventBus.getDefault().post(new GetSpecialColumnEvent(dataList));
    }

    /**
     * Builds a column-list document: success 1, empty msg and code, and a data array of five
     * columns whose ch_id values run from news_hot_111_1 to news_hot_111_5 with sort 0 to 4. The
     * columns hold 4, 4, 4, 2 and 0 items, so the last column shows the empty-list case.
     */
    private String getSpecialJson() {
        // Names and string values are in single quotes; Gson's default fromJson parsing is lenient
        // and accepts this, but a strict JSON parser would reject the text. Each item carries
        // contentId, folderId, assetId, name, contentType, programType, sortIndex, contentUrl, a
        // segment object and an images array, with items set to null.
        String json = "{\n" +
                "    'success': 1,\n" +
                "    'msg': '',\n" +
                "    'code': '',\n" +
                "    'data': [\n" +
                "        {\n" +
                "            'ch_id': 'news_hot_111_1',\n" +
                "            'name': '要闻速递',\n" +
                "            'sort': 0,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170903060100',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 596081152,\n" +
                "                    'name': '俄总统普京抵达厦门高崎国际机场',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903181923',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320263&a=596081160',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596081160',\n" +
                "                        'name': '俄罗斯总统普京抵达厦门高崎国际机场',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:08:52',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/20170903171912keyframe0000335000000016766329071504434256098.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902029800',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 595858946,\n" +
                "                    'name': '金砖国家金融合作达成两项新成果',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170902102655',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320263&a=595858962',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595858962',\n" +
                "                        'name': '金砖国家金融合作达成两项新成果',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:01:26',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/20170902092520keyframe0000055000000016759911821504327794211.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902032800',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 595900706,\n" +
                "                    'name': '金砖国家签署银行合作协议',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170902154632',\n" +
                "                    'sortIndex': 3,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320263&a=595900714',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595900714',\n" +
                "                        'name': '金砖国家签署银行合作协议',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/20170902101726keyframe0000062500000016760088891504338666146.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170901089100',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 595782551,\n" +
                "                    'name': '外交部：“金砖+”理念得到多国欢迎',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170901203535',\n" +
                "                    'sortIndex': 4,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320263&a=595782560',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595782560',\n" +
                "                        'name': '外交部：“金砖+”理念得到多国欢迎',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:01:26',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/20170901202202keyframe0000055000000016756865601504316440933.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': 'news_hot_111_2',\n" +
                "            'name': '峰会议程',\n" +
                "            'sort': 1,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170903059600',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 596067640,\n" +
                "                    'name': '金砖国家工商论坛开幕 习近平发表演讲',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903170322',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320570&a=596067648',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596067648',\n" +
                "                        'name': '金砖国家工商论坛开幕 习近平发表演讲',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:45:58',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/20170903162259keyframe0001727500000016766222541504430033826.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170830135600',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 594836150,\n" +
                "                    'name': '习近平主席将主持金砖国家领导人第九次会晤和新兴市场国家与发展中国家对话会',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170830204029',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320570&a=594836158',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '594836158',\n" +
                "                        'name': '习近平将主持金砖国家领导人第九次会晤',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:02:59',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/30/20170830195029keyframe0000115000000016739761071504097469077.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902048700',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 596022497,\n" +
                "                    'name': '习近平主席将出席金砖国家工商论坛开幕式并发表主旨演讲',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903095920',\n" +
                "                    'sortIndex': 3,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320570&a=596022513',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596022513',\n" +
                "                        'name': '习近平将出席金砖国家工商论坛开幕式',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:01:07',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/20170902193042keyframe0000045000000016761824341504404257963.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170903039300',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 596022665,\n" +
                "                    'name': '2017年金砖国家工商论坛3号下午开幕 论坛聚焦四项议题',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903100045',\n" +
                "                    'sortIndex': 4,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320570&a=596022673',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596022673',\n" +
                "                        'name': '2017金砖国家工商论坛3号下午开幕',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:01:01',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/20170903091344keyframe0000040000000016764678421504404256971.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': 'news_hot_111_3',\n" +
                "            'name': '媒体聚焦',\n" +
                "            'sort': 2,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170903059700',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 596067605,\n" +
                "                    'name': '白岩松解读习近平主席演讲：“金”与“砖”',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903170224',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320877&a=596067613',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596067613',\n" +
                "                        'name': '白岩松解读习主席演讲：“金”与“砖”',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:09:16',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/20170903164614keyframe0000350000000016766245071504429864696.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902041600',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 595900311,\n" +
                "                    'name': '五洲话金砖·俄塔社副总编：中国在金砖机制中发挥关键作用',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170902154300',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320877&a=595900324',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595900324',\n" +
                "                        'name': '俄塔社副总编：中国在金砖机制中发挥关键作用',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:03:32',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/20170902124525keyframe0000135000000016760744191504338666155.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902040800',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 595900165,\n" +
                "                    'name': '五洲话金砖·塔吉克斯坦专家：“金砖+”完美诠释习主席理念',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170902154257',\n" +
                "                    'sortIndex': 3,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320877&a=595900249',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595900249',\n" +
                "                        'name': '塔吉克斯坦专家：“金砖+”完美诠释习主席理念',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:01:40',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/20170902124455keyframe0000065000000016760739861504339211521.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902041400',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 595900523,\n" +
                "                    'name': '数字金砖：金砖五国中 说说您最想去哪？',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170902154431',\n" +
                "                    'sortIndex': 4,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9320877&a=595900538',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595900538',\n" +
                "                        'name': '数字金砖：金砖五国 说说您最想去哪？',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:02:11',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/20170902124526keyframe0000085000000016760744681504338670167.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': 'news_hot_111_4',\n" +
                "            'name': '图片单点',\n" +
                "            'sort': 3,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170903038400',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 596022683,\n" +
                "                    'name': '开启金砖新十年 秉持“金砖精神” 深化伙伴关系',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903100046',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9321184&a=596022691',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596022691',\n" +
                "                        'name': '开启金砖新十年 秉持“金砖精神” 深化伙伴关系',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:03:56',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/20170903091248keyframe0000152500000016764663161504404608053.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/1504405137916.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/1504416615669.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170815071400',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': 'news_hot_111',\n" +
                "                    'assetId': 589743094,\n" +
                "                    'name': '金砖故事 魅力厦门 1400多个夜景工程点亮厦门',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '85',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170815153255',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9321184&a=589743119',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '589743119',\n" +
                "                        'name': '金砖故事 魅力厦门 1400多个夜景工程点亮厦门',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:01:37',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/15/20170815150058keyframe0000062500000016613050151502785997654.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503923740712.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503924305699.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': 'news_hot_111_5',\n" +
                "            'name': '子专题',\n" +
                "            'sort': 4,\n" +
                "            'list': []\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // Returns the whole text in one piece; no parsing or checking happens here, so a syntax
        // slip inside the literal would only surface in whatever code parses it.
        return json;
    }

    /**
     * Builds a column-list document with four columns whose ch_id values are 102_5, 102_1, 102_2
     * and 102_4 holding 6, 6, 6 and 3 items. The sort field, not the ch_id suffix, gives their
     * order: 102_5 has sort 0 and 102_4 has sort 3.
     */
    private String getMangoTvJson() {
        // Items in 102_1 and 102_2 set needShowSeries true and carry a segment whose ids and times
        // are empty strings with type 0, while 102_5 and 102_4 items have filled segments. Items
        // in 102_2 put a quoted number in items where others put null, so whatever reads items
        // must take a string or null. Every item in 102_5 has sortIndex 1, so sorting on sortIndex
        // cannot order that column. Image width and height are quoted strings, and several images
        // give '0' for both.
        return "{\n" +
                "    'success': 1,\n" +
                "    'msg': '',\n" +
                "    'code': '',\n" +
                "    'data': [\n" +
                "        {\n" +
                "            'ch_id': '102_5',\n" +
                "            'name': '综艺',\n" +
                "            'sort': 0,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170831028800',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 595824114,\n" +
                "                    'name': '我们来了Ⅱ_20170901',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170902020753',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9246479&a=595824748',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595824748',\n" +
                "                        'name': '十三姨“下乡”的新鲜初体验',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:39:39',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/02/2017090122384720170901223845womenlaile120170901720X57616758122521504290139210.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902022900',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 596116901,\n" +
                "                    'name': '我是未来_20170903',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170904014255',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245331&a=596117397',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596117397',\n" +
                "                        'name': '爆破测试 李锐险遭炸伤',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:17:47',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/04/2017090322225220170903222251woshiweilai20170903720X57616767883421504461260244.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170901024300',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 595965188,\n" +
                "                    'name': '中餐厅_20170902',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170903024821',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245332&a=595965556',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '595965556',\n" +
                "                        'name': '周冬雨晋级“真主厨”',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:42:12',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/03/2017090300200820170903002007zhongcanting20170902720X57616763694121504378940799.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170902023800',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 596123886,\n" +
                "                    'name': '儿行千里_20170903',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170904024254',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9332751&a=596133015',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '596133015',\n" +
                "                        'name': '陈序讲述战地记者的故事',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:14:41',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/04/2017090400170420170904001702erxingqianli20170903720X57616768519991504486239470.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170824109600',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 593215752,\n" +
                "                    'name': '妈妈的牵挂20160320',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170825155633',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9323933&a=593215776',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '593215776',\n" +
                "                        'name': '宁桓宇“卧底”消防支队',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170824193808keyframe0001705000000016694653351503649337293.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170727024600',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 584133473,\n" +
                "                    'name': '七十二层奇楼_20170728',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170729021256',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245333&a=584136255',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '584136255',\n" +
                "                        'name': '赵丽颖被吴亦凡“举高高”',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:27:47',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201707/29/2017072822241420170728222413qishiercengqilou20170728720X57616485561741501266655961.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': '102_1',\n" +
                "            'name': '电影',\n" +
                "            'sort': 1,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170830067800',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_1',\n" +
                "                    'assetId': 594974733,\n" +
                "                    'name': '原谅他77次',\n" +
                "                    'contentType': '36',\n" +
                "                    'programType': '36',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170831113724',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=36&f=9245319&a=594974733',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 15,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/31/20170830123255yuanliangta77cidahaibao16735469591504151479646.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '138',\n" +
                "                            'height': '181'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/31/20170830123255yuanliangta77cizhengpiantupian16735469331504151479607.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/31/20170830123255yuanliangta77cidatupian16735469541504151479725.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '176',\n" +
                "                            'height': '342'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/31/20170830123255yuanliangta77cixiaotupian16735469381504151479767.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/31/20170830123255yuanliangta77cihaibao16735469491504151480571.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/1504233498574.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/31/20170830123255yuanliangta77cijuzhao16735469431504151479684.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020160419121100',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_1',\n" +
                "                    'assetId': 593121374,\n" +
                "                    'name': '美人鱼',\n" +
                "                    'contentType': '36',\n" +
                "                    'programType': '36',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170825145656',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=36&f=9245319&a=593121374',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170825125456dtpmeirenyu16700817801503662696734.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '176',\n" +
                "                            'height': '342'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 15,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170825125456dhbmeirenyu16700817851503662696808.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '138',\n" +
                "                            'height': '181'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170825125455xmeirenyu16700817651503662696770.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170825125456hbmeirenyu16700817751503662696846.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170825125455zmeirenyu16700817601503662696886.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/25/20170825125455jmeirenyu16700817701503662696927.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503888355038.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170821180900',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_1',\n" +
                "                    'assetId': 591830645,\n" +
                "                    'name': '悟空传',\n" +
                "                    'contentType': '36',\n" +
                "                    'programType': '36',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170822114549',\n" +
                "                    'sortIndex': 3,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=36&f=9245319&a=591830645',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503376708075.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503384714286.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821224026zhengpianwukongchuan16666360621503377240280.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821224026datupianwukongchuan16666360421503377240153.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '176',\n" +
                "                            'height': '342'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 15,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821224026dahaibaowukongchuan16666360361503377240196.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '138',\n" +
                "                            'height': '181'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821224026haibaowukongchuan16666360471503377240112.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821224026juzhaowukongchuan16666360521503377240242.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821224026xiaotupianwukongchuan16666360571503377240317.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170821072300',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_1',\n" +
                "                    'assetId': 591812726,\n" +
                "                    'name': '青禾男高',\n" +
                "                    'contentType': '36',\n" +
                "                    'programType': '36',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170822104947',\n" +
                "                    'sortIndex': 4,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=36&f=9245319&a=591812726',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821124633qinghenangaozhengpiantupian16660546911503371281458.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821124633qinghenangaoxiaotupian16660546961503371281493.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 15,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821124633qinghenangaodahaibao16660547181503371281528.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '138',\n" +
                "                            'height': '181'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821124633qinghenangaodatupian16660547131503371281563.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '176',\n" +
                "                            'height': '342'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821124633qinghenangaohaibao16660547071503371281597.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503373026780.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170821124633qinghenangaojuzhao16660547021503371281418.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503452994962.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170817172800',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_1',\n" +
                "                    'assetId': 592554228,\n" +
                "                    'name': '雪国列车',\n" +
                "                    'contentType': '36',\n" +
                "                    'programType': '36',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170824100218',\n" +
                "                    'sortIndex': 5,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=36&f=9245319&a=592554228',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/24/20170818001339xueguoliechezhengpian16638066771503541428387.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 15,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/24/20170818001339xueguoliechedahaibao16638066521503541428038.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '138',\n" +
                "                            'height': '181'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/24/20170818001339xueguoliechexiaotupian16638066721503541427941.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/24/20170818001339xueguoliechehaibao16638066621503541428085.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/24/20170818001339xueguoliechedatupian16638066571503541428125.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '176',\n" +
                "                            'height': '342'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/24/20170818001339xueguoliechejuzhao16638066671503541427980.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020160928130800',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_1',\n" +
                "                    'assetId': 485961819,\n" +
                "                    'name': '陆垚知马俐',\n" +
                "                    'contentType': '36',\n" +
                "                    'programType': '36',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20160930125004',\n" +
                "                    'sortIndex': 6,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=36&f=9245319&a=485961819',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 17,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/10/20160928205821_luyaozhimali_14520368061497066188005.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '176',\n" +
                "                            'height': '342'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1502691347448.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/10/20160928205821_luyaozhimali_14520368111497066188040.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 15,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/10/20160928205821_luyaozhimali_14520368011497066188082.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '138',\n" +
                "                            'height': '181'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/10/20160928205821_luyaozhimali_14520368161497066188152.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/10/20160928205821_luyaozhimali_14520368221497066188116.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/10/20160928205821_luyaozhimali_14520367961497066187968.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': '102_2',\n" +
                "            'name': '电视剧',\n" +
                "            'sort': 2,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170828114400',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_2',\n" +
                "                    'assetId': 594230865,\n" +
                "                    'name': '进击吧闪电（TV版）',\n" +
                "                    'contentType': '37',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170829024735',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=37&f=9245320&a=594230865',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/29/20170828204357zjinjibashandian16723434521503946934381.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/29/20170828204357xjinjibashandian16723434471503946934351.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/29/20170828204356hbjinjibashandian16723434361503946934454.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/29/20170828204357jjinjibashandian16723434421503946934422.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503970794067.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/1504233519077.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': '6'\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170831060500',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_2',\n" +
                "                    'assetId': 595564981,\n" +
                "                    'name': '亲爱的王子大人',\n" +
                "                    'contentType': '37',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170901140427',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=37&f=9245320&a=595564981',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/01/20170831151222qinaidewangzidarenjuzhao16746758731504255921405.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/01/20170831151222qinaidewangzidarenxiaotupian16746758671504255921459.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/01/20170831151222qinaidewangzidarenzhengtu16746758781504255921512.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/1504257171052.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201709/1504258357950.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': '2'\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170822076000',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_2',\n" +
                "                    'assetId': 592116170,\n" +
                "                    'name': '通天狄仁杰',\n" +
                "                    'contentType': '37',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170822224547',\n" +
                "                    'sortIndex': 3,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=37&f=9245320&a=592116170',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503455236640.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503626479025.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170822135017tongtiandirenjiejuzhao600x33816671489001503414479738.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170822135017tongtiandirenjiexiaotupian257x30516671489051503414479711.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170822135017tongtiandirenjiehaibao410x54316671488901503414479763.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170822135017tongtiandirenjiejinrireying246x24616671488951503414479790.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': '18'\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170730087500',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_2',\n" +
                "                    'assetId': 585029531,\n" +
                "                    'name': '浪花一朵朵（TV版）',\n" +
                "                    'contentType': '37',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170801095629',\n" +
                "                    'sortIndex': 4,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=37&f=9245320&a=585029531',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1501638428326.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170730224638zlanghuayiduoduo16496205931503359096135.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170730224638hblanghuayiduoduo16496205771503359096169.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170730224638xlanghuayiduoduo16496205871503359096065.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170730224638jlanghuayiduoduo16496205821503359096101.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1501556888929.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': '37'\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170807070600',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_2',\n" +
                "                    'assetId': 591438568,\n" +
                "                    'name': '金牌红娘2',\n" +
                "                    'contentType': '37',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170821104855',\n" +
                "                    'sortIndex': 5,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=37&f=9245320&a=591438568',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/21/20170807142516jinpaihongniang2jinrireying246x24616552692751503306704680.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170807142516jinpaihongniang2xiaotupian257x30516552692801503391115173.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170807142517jinpaihongniang2haibao410x54316552692901503391115247.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/22/20170807142517jinpaihongniang2juzhao600x33816552692851503391115585.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': '22'\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170810136200',\n" +
                "                    'needShowSeries': true,\n" +
                "                    'folderId': '102_2',\n" +
                "                    'assetId': 588308402,\n" +
                "                    'name': '我们的爱（TV版）',\n" +
                "                    'contentType': '37',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/h265',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170811090619',\n" +
                "                    'sortIndex': 6,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=37&f=9245320&a=588308402',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '',\n" +
                "                        'name': '',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 0,\n" +
                "                        'beginTime': '',\n" +
                "                        'endTime': '',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 18,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/28/20170810210840womendeaixiaotupian257x30516576872501503880458306.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '257',\n" +
                "                            'height': '305'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 14,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/28/20170810210840womendeaijinrireying246x24616576872451503880458271.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '246',\n" +
                "                            'height': '246'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1502436920030.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 99,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/1503372116435.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 2,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/28/20170810210840womendeai60016576872401503880458230.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '600',\n" +
                "                            'height': '338'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201708/28/20170810210840womendeai41016576872351503880458184.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': '37'\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            'ch_id': '102_4',\n" +
                "            'name': '纪录',\n" +
                "            'sort': 3,\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170611055000',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_4',\n" +
                "                    'assetId': 572444408,\n" +
                "                    'name': '加斯科因（高清版）',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '83',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170622134047',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245327&a=585499024',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '585499024',\n" +
                "                        'name': '加斯科因',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/24/20170611135853jiasikeyin16137717851498283838350.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170611055100',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_4',\n" +
                "                    'assetId': 573977949,\n" +
                "                    'name': '挖掘英国第二季01（高清版）',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '83',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170627140204',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245329&a=576893072',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '576893072',\n" +
                "                        'name': '挖掘英国第二季01',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/28/20170611140243wajueyingguodierji16137720321498612037910.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170611052700',\n" +
                "                    'needShowSeries': false,\n" +
                "                    'folderId': '102_4',\n" +
                "                    'assetId': 572446607,\n" +
                "                    'name': '长征01（高清版）',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '83',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170622134420',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245330&a=574284995',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '574284995',\n" +
                "                        'name': '长征01',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.249:8080/data/pic/data/pic/201706/24/20170611132613zhangzheng16137551491498283832337.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '410',\n" +
                "                            'height': '543'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
    }

    /**
     * Builds a folder-list document of a different shape from the column lists: data holds one
     * object whose RJ_list array has two folder entries. Each entry has folderCode, folderName,
     * parentFolderCode, level, desc, folderUrl, paging counters and an images array, plus null
     * contents, recordTime, name, description, pageUrl and imageFiles.
     */
    private String getRjhfJson() {
        // Both entries share parentFolderCode 124899_1, level '2' and sortIndex 1, so a sort on
        // sortIndex keeps them in their written order only if the sort is stable. totalPages,
        // pageIndex and totalItems are all 0, so paging logic reading this would see no pages.
        // newFlag is the string '0' here, whereas item lists use the number 0. The tab characters
        // before one opening brace are only whitespace between tokens and do not change the parsed
        // structure.
        String json = "{\n" +
                "    'success': 1,\n" +
                "    'msg': '',\n" +
                "    'code': '',\n" +
                "    'data': [\n" +
                "        {\n" +
                "            'RJ_list': [\n" +
                "                {\n" +
                "                    'folderCode': '124899_1_64',\n" +
                "                    'folderName': '醉玲珑',\n" +
                "                    'siteCode': '',\n" +
                "                    'parentFolderCode': '124899_1',\n" +
                "                    'level': '2',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'desc': '东方卫视#刘诗诗陈伟霆双时空爱恋#更新中',\n" +
                "                    'folderUrl': 'http://203.0.113.43/a?f=9247716',\n" +
                "                    'newFlag': '0',\n" +
                "                    'totalPages': 0,\n" +
                "                    'pageIndex': 0,\n" +
                "                    'totalItems': 0,\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017080423442120170804234420zuilinglong2gaoqing201708041920X108016537662541502270525484.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'contents': null,\n" +
                "                    'recordTime': null,\n" +
                "                    'name': null,\n" +
                "                    'description': null,\n" +
                "                    'pageUrl': null,\n" +
                "                    'imageFiles': null\n" +
                "                },\n" +
                "\t\t\t\t{\n" +
                "                    'folderCode': '124899_1_123123',\n" +
                "                    'folderName': 'xxxxxxxxxxxxxxxxxxx',\n" +
                "                    'siteCode': '',\n" +
                "                    'parentFolderCode': '124899_1',\n" +
                "                    'level': '2',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'desc': 'sesdfsefefsdfsfsdfsdfsfsfdsfe',\n" +
                "                    'folderUrl': 'http://203.0.113.43/a?f=9247716',\n" +
                "                    'newFlag': '0',\n" +
                "                    'totalPages': 0,\n" +
                "                    'pageIndex': 0,\n" +
                "                    'totalItems': 0,\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017080423442120170804234420zuilinglong2gaoqing201708041920X108016537662541502270525484.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'contents': null,\n" +
                "                    'recordTime': null,\n" +
                "                    'name': null,\n" +
                "                    'description': null,\n" +
                "                    'pageUrl': null,\n" +
                "                    'imageFiles': null\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // Returns the folder-list text unchanged, and the caller is left to parse it.
        return json;
    }

    /**
     * Builds an item-list document: data holds one entry whose name is the folder code 102_5, the
     * same value as the first ch_id in getMangoTvJson, with a list of 32 items. Unlike the
     * column-list items these have no needShowSeries field, so a reader must cope with it being
     * absent.
     */
    private String getMoreJson() {
        String json = "{\n" +
                "    'success': 1,\n" +
                "    'msg': '',\n" +
                "    'code': '',\n" +
                "    'data': [\n" +
                "        {\n" +
                "            'name': '102_5',\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170803030300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 586599656,\n" +
                "                    'name': '\u6211\u4eec\u6765\u4e86\u2161_20170804',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170805004537',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9246479&a=586648107',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '586648107',\n" +
                "                        'name': '\u6c88\u68a6\u8fb0\u9891\u9891\u906d\u5077\u88ad \u5173\u4e4b\u7433\u6d41\u9732\u4fcf\u76ae\u4e00\u9762',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:49:04',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/05/2017080422213920170804222136womenlaile120170804720X57616537067671501902485575.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170805023100',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 586856298,\n" +
                "                    'name': '\u6211\u662f\u672a\u6765_20170806',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170807021204',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245331&a=586857422',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '586857422',\n" +
                "                        'name': '\u6c88\u68a6\u8fb0\u5408\u5f71\u673a\u68b0\u5929\u56e2 \u73b0\u573a\u5c55\u73b0\u673a\u5668\u5927\u6218',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:21:03',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/07/2017080622105320170806221052woshiweilai20170806720X57616547503811502045100150.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170804024600',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 586763223,\n" +
                "                    'name': '\u4e2d\u9910\u5385_20170805',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170806091633',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245332&a=586767003',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '586767003',\n" +
                "                        'name': '20\u5e74\u8001\u53cb\u9ec4\u6653\u660e\u8d75\u8587\u53d1\u751f\u53e3\u89d2',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:40:36',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/06/2017080600292220170806002921zhongcanting20170805720X57616543874311501983243842.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        },\n" +
                "                        {\n" +
                "                            'type': 7,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/1502090373391.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170727024600',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 584133473,\n" +
                "                    'name': '\u4e03\u5341\u4e8c\u5c42\u5947\u697c_20170728',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170729021256',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245333&a=584136255',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '584136255',\n" +
                "                        'name': '\u8d75\u4e3d\u9896\u88ab\u5434\u4ea6\u51e1\u201c\u4e3e\u9ad8\u9ad8\u201d',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:27:47',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201707/29/2017072822241420170728222413qishiercengqilou20170728720X57616485561741501266655961.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170714021100',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 580028982,\n" +
                "                    'name': '\u6211\u60f3\u548c\u4f60\u5531\u2161_20170715',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170716092112',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245334&a=580029017',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '580029017',\n" +
                "                        'name': '\u6700\u540e\u4e00\u671f\u5f15\u56de\u5fc6 \u73b0\u573a\u96c6\u4f53\u5927\u5408\u5531',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:54:53',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201707/16/2017071601092320170716010921woxianghenichang120170715720X57616388685911500169171578.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170628136200',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 574551604,\n" +
                "                    'name': '\u5988\u5988\u662f\u8d85\u4eba2\u7b2c\u5341\u4e09\u671f',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170629094325',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245335&a=574558914',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '574558914',\n" +
                "                        'name': '\u8d85\u4eba\u5988\u5988\u8fce\u7238\u7238\u544a\u767d',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201706/29/20170628231446keyframe0003270000000016261519461498702642392.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170727079000',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 583681393,\n" +
                "                    'name': '2017\u5feb\u4e50\u7537\u58f0\u7b2c\u4e94\u671f\u4e0b',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170728101456',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245336&a=583682955',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '583682955',\n" +
                "                        'name': '\u5168\u56fd\u8d5b\u7b2c5\u671f\u4e0b\uff1a\u517b\u9e21\u5531\u54ed\u89c2\u4f17',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:38:35',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170727087800',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 583741194,\n" +
                "                    'name': '\u5f00\u666e\u52d2452b_20160912',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170728105807',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245337&a=583741211',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '583741211',\n" +
                "                        'name': '\u6613\u70ca\u5343\u73ba\u661f\u76d8\u63ed\u79d8\u7206\u7ea2\u539f\u56e0',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170708020400',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 578032776,\n" +
                "                    'name': '\u82b1\u513f\u4e0e\u5c11\u5e74\u2162_20170709',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170710102118',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245338&a=578035766',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '578035766',\n" +
                "                        'name': '\u6536\u5b98\uff01\u82b1\u5c11\u56e2\u6e29\u60c5\u544a\u767d',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:36:26',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201707/10/2017071000023820170710000237huaeryushaonian120170709720X57616342202971499654840790.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170525086000',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 564493326,\n" +
                "                    'name': '\u660e\u661f\u5927\u4fa6\u63a2\u6536\u5b98\u4e0b',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170526094013',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245339&a=564494664',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '564494664',\n" +
                "                        'name': '12\u6848\uff1a\u6536\u5b98\u6d3e\u5bf9\uff08\u4e0b\uff09',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170320094800',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 543265943,\n" +
                "                    'name': '\u5988\u5988\u662f\u8d85\u4eba20160715 \u9759\u4fee\u592b\u5987\u8650\u72d7\u5065\u8eab\u6cd5',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170321144246',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245341&a=543265974',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '543265974',\n" +
                "                        'name': '\u9759\u4fee\u592b\u5987\u8650\u72d7\u5065\u8eab\u6cd5',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:18:11',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201703/1490584390777.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '0',\n" +
                "                            'height': '0'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170421020400',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 554547830,\n" +
                "                    'name': '\u6b4c\u624b_20170422',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170423094130',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245343&a=554548046',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '554548046',\n" +
                "                        'name': '\u5dc5\u5cf0\u6b4c\u4f1a \u6797\u5fc6\u83b2\u6f14\u7ece\u300a\u5c0f\u60c5\u6b4c\u300b \u97e9\u7ea2\u674e\u739f\u56de\u5f52',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:55:05',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201704/23/2017042300191220170423001910geshou20170422720X57615820963651492912996178.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170707127600',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 578181945,\n" +
                "                    'name': '\u5927\u672c\u8425\u7684\u79d8\u5bc6\u82b1\u56ed2_20170608',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170710140125',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245346&a=578181958',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '578181958',\n" +
                "                        'name': '\u738b\u6e90\u667a\u5546180\u72c2\u8d5a\u51e0\u4e2a\u4ebf',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201707/10/20170707234556keyframe0000855000000016331307571499667141980.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170407020300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 550726453,\n" +
                "                    'name': '\u6211\u4eec\u7684\u6b4c\u624b_20170408',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170409005201',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245347&a=550726569',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '550726569',\n" +
                "                        'name': '\u675c\u4e3d\u838e\u65f6\u9694\u591a\u5e74\u5168\u65b0\u6f14\u7ece\u65f6\u4ee3\u91d1\u66f2',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '00:19:08',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201704/09/2017040822551920170408225516womendegeshou20170408720X57615733992451491670917650.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170222078800',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 535210197,\n" +
                "                    'name': '\u300a\u660e\u661f\u5927\u4fa6\u63a2\u300b01\u6848\uff1a\u7f51\u7ea2\u6821\u82b1\u7684\u5760\u843d',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170227105352',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245348&a=535210206',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '535210206',\n" +
                "                        'name': '\u7f51\u7ea2\u6821\u82b1\u7684\u5760\u843d',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201702/27/20170222190210_keyframe_00027925_000000_15439271231488176420132.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170119078300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 518287391,\n" +
                "                    'name': '\u7238\u7238\u53bb\u54ea\u513f\u7b2c\u56db\u5b6320161202-\u5b89\u5409\u7eaf\u7237\u4eec\u5f0f\u6492\u5a07\u840ccry',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170120100829',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245349&a=518289803',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '518289803',\n" +
                "                        'name': '\u5b89\u5409\u7eaf\u7237\u4eec\u5f0f\u6492\u5a07\u840ccry',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:34:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170306088100',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 538869578,\n" +
                "                    'name': '\u5076\u50cf\u4e07\u4e07\u788e20161205 \u674e\u709c\u9694\u7a7acue\u8c2d\u4f51\u94ed\u79c0\u6069\u7231',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170307104143',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245350&a=539203958',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '539203958',\n" +
                "                        'name': '\u674e\u709c\u9694\u7a7acue\u8c2d\u4f51\u94ed\u79c0\u6069\u7231',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170420023300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 554406124,\n" +
                "                    'name': '\u795e\u5947\u7684\u5b69\u5b50_20170421',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170422014719',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245351&a=554407821',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '554407821',\n" +
                "                        'name': '\u6768\u8fea\u7206\u7b11\u6311\u6218\u82ad\u857e\u821e',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:22:59',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201704/22/2017042122215820170421222157shenqidehaizi20170421720X57615814523311492797976029.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170121053100',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 518792367,\n" +
                "                    'name': '\u7238\u7238\u5e26\u5a03\u8bb020161207-\u6c99\u6ea2\uff1a\u5b89\u5409\u201c\u5403\u866b \u70b9\u8bc4\u201d\u52c7\u6c14\u5f00\u6302',\n" +
                "                    'contentType': '13',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170121164934',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245352&a=518792591',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '518792591',\n" +
                "                        'name': '\u6c99\u6ea2\uff1a\u5b89\u5409\u201c\u5403\u866b \u70b9\u8bc4\u201d\u52c7\u6c14\u5f00\u6302',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '03:00:00',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170118076500',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 518254019,\n" +
                "                    'name': '\u771f\u6b63\u7537\u5b50\u6c49\u2161_20170119',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170120013630',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245353&a=518255007',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '518255007',\n" +
                "                        'name': '\u674e\u9510\u5f00\u8111\u6d1e\u7b11\u7ffb\u6218\u53cb \u6768\u5e42\u52a8\u60c5\u4e0d\u820d\u544a\u522b',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:33:53',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201701/20/20170119223511_20170119223509zhenzhengnanzihan1_20170119720X576_15231914861484851090310.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170805103800',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 586745707,\n" +
                "                    'name': '\u5feb\u4e50\u5927\u672c\u8425_20170805',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170806025904',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245354&a=586746810',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '586746810',\n" +
                "                        'name': '\u674e\u5b87\u6625\u201c\u56de\u5a18\u5bb6\u201d\u9001\u795d\u798f',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:27:56',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/06/2017080600492820170806004926kuailedabenying201708051920X108016543951421501960360759.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170805051500',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 586634776,\n" +
                "                    'name': '\u5929\u5929\u5411\u4e0a_20170804',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170805095707',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245355&a=586637733',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '586637733',\n" +
                "                        'name': '\u5929\u5929\u591c\u5e02\u867e\u738b\u4e4b\u4e89 \u51e4\u51f0\u4f20\u5947\u55e8\u5531\u795e\u66f2',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:33:38',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/05/2017080504204420170805042043tiantianxiangshang201708041920X108016539024871501898933563.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170412023800',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 552128383,\n" +
                "                    'name': '\u4e3a\u4f60\u800c\u6765_20170413',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170414101147',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245359&a=552129112',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '552129112',\n" +
                "                        'name': '\u5c0f\u674e\u5065\u98d9\u6b4c\u8273\u60ca\u56db\u5ea7 \u201c\u5f20\u5a76\u513f\u201d\u7ec4\u5408\u603c\u51fa\u65b0\u9ad8\u5ea6',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:19:16',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201704/14/2017041400055620170414000554weinierlai20170413720X57615767745941492137244082.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170415014400',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 552767826,\n" +
                "                    'name': '\u5411\u5f80\u7684\u751f\u6d3b_20170416',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170417015023',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245360&a=552768003',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '552768003',\n" +
                "                        'name': '\u8c22\u5a1c\u8d75\u4e3d\u9896\u9f50\u5fc3\u5265\u7389\u7c73 \u9ec4\u78ca\u4f55\u7085\u4e0d\u820d\u544a\u522b',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:25:22',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201704/17/2017041700192820170417001927xiangwangdeshenghuo20170416720X57615783976981492365680323.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170113023400',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 516884452,\n" +
                "                    'name': '\u4e00\u5e74\u7ea7\u6bd5\u4e1a\u5b63_20170114',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170115085636',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245361&a=516885910',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '516885910',\n" +
                "                        'name': '\u9648\u5efa\u658c\u5f00\u542f\u70b9\u8d5e\u6a21\u5f0f \u674e\u5c0f\u7490\u73b0\u8eab\u73a9\u9b3c\u6b65\u821e',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:49:43',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201701/15/20170115002015_20170115002014yinianjibiyeji_20170114720X576_15201297131484443476128.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020161006003300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 487294478,\n" +
                "                    'name': '\u6211\u4eec\u6765\u4e86_20161007',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20161008030256',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245363&a=487294667',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '487294667',\n" +
                "                        'name': '\u6536\u5b98\u4e4b\u6218\u8d75\u96c5\u829d\u5f90\u5a07\u4e92\u8d60\u793c\u54c1',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:39:18',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201612/12/20161007223704_20161007223703womenlaile_20161007720X576_14569829201481551359207.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020161210015300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 506416488,\n" +
                "                    'name': '\u5934\u53f7\u60ca\u559c_20161211',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20161212174321',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245364&a=506433942',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '506433942',\n" +
                "                        'name': '\u5cb3\u4e91\u9e4f\u673a\u667a\u8bc6\u7834\u5957\u8def\u9017\u6f14\u5458',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:14:19',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201612/12/20161212012756_20161212012755touhaojingxi_20161211720X576_14969353831481536704422.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020161007025500',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 487552861,\n" +
                "                    'name': '\u590f\u65e5\u751c\u5fc3_20161008',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20161009030757',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245376&a=487567491',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '487567491',\n" +
                "                        'name': '\u5f20\u7ff0\u718a\u62b1\u4fde\u704f\u660e\u5144\u5f1f\u60c5\u6df1',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:52:44',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201610/09/20161009022333_20161009022331xiaritianxin_201610081920X1080_14576944631475974857102.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020160714018900',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 463208118,\n" +
                "                    'name': '\u5168\u5458\u52a0\u901f\u4e2d\u2161_20160715',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20160716031306',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245399&a=463208253',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '463208253',\n" +
                "                        'name': '\u90d1\u79c0\u598d\u60ca\u73b0\u6d77\u8c5a\u97f3 \u675c\u6df3\u95ee\u9f0e\u52a0\u901f\u738b',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:49:48',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201612/21/20160715222113_20160715222110quanyuanjiasuzhong1_20160715720X576_14051049511482301864339.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020160715009800',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 463350994,\n" +
                "                    'name': '\u6211\u60f3\u548c\u4f60\u5531_20160716',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20160717033620',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245406&a=463351645',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '463351645',\n" +
                "                        'name': '\u97e9\u78ca\u5f20\u4fe1\u54f2\u5750\u9547\u6536\u5b98\u6218 \u8427\u4e9a\u8f69\u643a\u9c9c\u8089\u70ed\u821e\u55e8\u5531',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:59:11',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201701/11/20160717001709_20160717001707woxianghenichang_20160716720X576_14057988881484105948572.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020160709008300',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 461137366,\n" +
                "                    'name': '\u900f\u9c9c\u6ef4\u661f\u671f\u5929_20160710',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20160711060153',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245407&a=461139471',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '461139471',\n" +
                "                        'name': '\u4f55\u8001\u5e08\u6210\u4e3a\u6696\u5fc3\u5927\u54e5\u7167\u987e\u738b\u5609\u5c14',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '01:34:28',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201612/29/20160711002156_20160711002154touxiandixingqitian_20160710720X576_14016385251482979539706.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170210005700',\n" +
                "                    'folderId': '102_5',\n" +
                "                    'assetId': 524020323,\n" +
                "                    'name': '2017\u6e56\u5357\u536b\u89c6\u5143\u5bb5\u559c\u4e50\u4f1a_20170211',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '15',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170212024631',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9245410&a=524095197',\n" +
                "                    'segment': {\n" +
                "                        'segmentId': '524095197',\n" +
                "                        'name': '2017\u6e56\u5357\u536b\u89c6\u5143\u5bb5\u559c\u4e50\u4f1a',\n" +
                "                        'imageUrl': '',\n" +
                "                        'type': 1,\n" +
                "                        'beginTime': '00:00:00',\n" +
                "                        'endTime': '02:29:35',\n" +
                "                        'desc': null,\n" +
                "                        'sortIndex': null\n" +
                "                    },\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201702/12/20170211222338_201702112223362017hunanweishiyuanxiaoxilehui_20170211720X576_15362699821486890033956.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // Returns the item-list text in one piece; the unescaping described above has already
        // happened in the literal, not here.
        return json;
    }

    /**
     * Builds an item-list document: data holds one entry whose name 124899_1_64 equals the
     * folderCode of the first RJ_list entry in getRjhfJson, so the two documents link as folder
     * and folder contents. The list holds six items with sortIndex 1 to 6.
     */
    private String getRjhfMore() {
        // These items have no segment object at all, unlike the column-list items where segment is
        // always present, so code reading segment must handle it being missing. Each item pairs
        // contentType '15' with programType '37', and all six contentUrl values share the same f
        // parameter, which matches the folderUrl of that folder entry.
        String json = "{\n" +
                "    'success': 1,\n" +
                "    'msg': '',\n" +
                "    'code': '',\n" +
                "    'data': [\n" +
                "        {\n" +
                "            'name': '124899_1_64',\n" +
                "            'list': [\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170803028800',\n" +
                "                    'folderId': '124899_1_64',\n" +
                "                    'assetId': 586611178,\n" +
                "                    'name': '醉玲珑 第16集',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170805013943',\n" +
                "                    'sortIndex': 1,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9247716&a=587890628',\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017080423442120170804234420zuilinglong2gaoqing201708041920X108016537662541502270525484.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170803028700',\n" +
                "                    'folderId': '124899_1_64',\n" +
                "                    'assetId': 586611948,\n" +
                "                    'name': '醉玲珑 第15集',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170805014740',\n" +
                "                    'sortIndex': 2,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9247716&a=587890699',\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017080423263420170804232633zuilinglong1gaoqing201708041920X108016537573141502270526496.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170802029200',\n" +
                "                    'folderId': '124899_1_64',\n" +
                "                    'assetId': 586046802,\n" +
                "                    'name': '醉玲珑 第14集',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170804025943',\n" +
                "                    'sortIndex': 3,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9247716&a=587890692',\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017080400061920170804000618zuilinglong2gaoqing201708031920X108016530105761502270526482.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170802029100',\n" +
                "                    'folderId': '124899_1_64',\n" +
                "                    'assetId': 586043174,\n" +
                "                    'name': '醉玲珑 第13集',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170804022041',\n" +
                "                    'sortIndex': 4,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9247716&a=587890698',\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017080323244720170803232446zuilinglong1gaoqing201708031920X108016529850201502270526495.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170713095700',\n" +
                "                    'folderId': '124899_1_64',\n" +
                "                    'assetId': 579524147,\n" +
                "                    'name': '醉玲珑 第2集',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170714124106',\n" +
                "                    'sortIndex': 5,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9247716&a=587890695',\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017071323553020170713235529zuilinglong2gaoqing201707131920X108016375210751502270526504.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                },\n" +
                "                {\n" +
                "                    'contentId': 'CP23010020170713095500',\n" +
                "                    'folderId': '124899_1_64',\n" +
                "                    'assetId': 579524196,\n" +
                "                    'name': '醉玲珑 第1集',\n" +
                "                    'contentType': '15',\n" +
                "                    'programType': '37',\n" +
                "                    'hdFlag': 0,\n" +
                "                    'encodingprofile': 'video/H264',\n" +
                "                    'newFlag': 0,\n" +
                "                    'createTime': '20170714124107',\n" +
                "                    'sortIndex': 6,\n" +
                "                    'contentUrl': 'http://203.0.113.43/a?t=Segment&f=9247716&a=587890712',\n" +
                "                    'images': [\n" +
                "                        {\n" +
                "                            'type': 6,\n" +
                "                            'url': 'http://203.0.113.208:8080/data/pic/data/pic/201708/09/2017071323173820170713231736zuilinglong1gaoqing201707131920X108016374864561502270526504.jpg',\n" +
                "                            'hdflag': null,\n" +
                "                            'width': '720',\n" +
                "                            'height': '576'\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    'items': null\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // Returns the per-folder item-list text unchanged; nothing here is cached, so each call
        // builds and returns the same content again.
        return json;
    }
}
