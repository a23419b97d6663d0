/*
 * String names shared by senders and receivers of intents. Five are action names.
 * INTENT_CHECKED_MSG_NUM names the message count carried along. Both sides must use the same
 * constant, because the strings have to match exactly.
 */
package hik.business.ga.hikan.common.constants;

public class ReceiverConstant {
    //消息数量更新方式
    public static final String ACTION_JPUSH_HAS_NEW_MSG = "JPUSH_HAS_NEW_MSG";

    //消息数量跳转到消息箱标志
    public static final String ACTION_CHECKED_FRIEND_NUM = "CHECKED_FRIEND_NUM";

    //消息数量跳转到消息箱所带的消息数标志
    public static final String INTENT_CHECKED_MSG_NUM = "CHECKED_MSG_NUM";

    //更新删除的工单数量
    public static final String ACTION_UPDATE_DELETE_NUM = "UPDATE_DELETE_NUM";

    //工单状态变化通知
    public static final String ACTION_KEY_WORK_ORDER_CHANGE = "ACTION_KEY_WORK_ORDER_CHANGE";

    //设备列表刷新广播
    public static final String ACTION_DEVICE_LIST_UPDATE = "DEVICE_LIST_UPDATE";

}
