/*
 * Turns an integer error code into a user-facing Chinese message. The codes cover streaming
 * sessions, device and account services, voice talk, playback, player decoding, firmware upgrade
 * and pan-tilt control. A single static method does all the work: it first builds a fallback text
 * that embeds the code, then one switch over the int overwrites that text when a case matches. No
 * state is kept between calls, so the method can be called from any thread and in any order. Some
 * unrelated codes share one message, a few map to an empty string, and success codes also get
 * text, so the returned string cannot tell a caller which code occurred or whether it was a
 * failure.
 */
package hik.business.ga.hikan.common.util;

/**
 * Holds only static members and is never instantiated by the code shown. The lookup depends on
 * nothing but its argument.
 */
public class ErrorCodeUtil {

    /**
     * Named codes for the pan-tilt range starting at 160000, used as case labels further down.
     * They are private, so other classes must pass the literal numbers. Because each is a static
     * final int with a literal initializer, it is a compile-time constant, which is what lets it
     * appear in a switch case.
     */
    private static final int EZ_HTTPS_DEVICE_PTZ_NOT_SUPPORT = 160000;
    private static final int EZ_HTTPS_DEVICE_PTZ_NO_PERMISSION = 160001;
    private static final int EZ_HTTPS_DEVICE_PTZ_UPPER_LIMIT = 160002;
    private static final int EZ_HTTPS_DEVICE_PTZ_FLOOR_LIMIT = 160003;
    private static final int EZ_HTTPS_DEVICE_PTZ_LEFT_LIMIT = 160004;
    private static final int EZ_HTTPS_DEVICE_PTZ_RIGHT_LIMIT = 160005;
    private static final int EZ_HTTPS_DEVICE_PTZ_FAILED = 160006;
    /**
     * The named constants jump from 160006 to 160009, and 160007 is written as a literal case in
     * the switch. If a constant is ever added for 160007, the literal case must be removed,
     * because two labels with the same value in one switch do not compile.
     */
    private static final int EZ_HTTPS_DEVICE_PTZ_RESETING = 160009;

    /**
     * Returns the message for a code and never returns null, since the result starts as a non-null
     * string and every branch assigns a string literal. The method throws nothing for any int
     * input, including negatives and values far outside the known ranges. Callers that need to
     * know whether an operation failed must keep and test the numeric code themselves. Several
     * success codes (0, 320000, 390000, 400000, 410000) also map to the text meaning no error.
     */
    public static String getErrorMsgByCode(int code) {
        // Fallback used whenever no case matches. It appends the decimal code inside full-width
        // parentheses, so an unlisted code such as 26 comes back as "未知错误（26）" and 999 as
        // "未知错误（999）". Any code not listed, including gaps inside otherwise dense ranges, lands
        // here, so it can still be reported without a matching case.
        String temp = "未知错误（" + code + "）";
        // Each case sets the text and breaks, so exactly one assignment happens per call. The
        // cases are sorted only for readability; a Java switch on an int matches by value, so
        // where a case sits in the list does not matter. Removing a break would let execution run
        // into the next case and return that case's text instead. Cases stacked without a
        // statement between them share one message on purpose.
        switch (code) {
            // The negative codes describe the streaming client before or outside a session:
            // sessions used up, client not initialised, and an undefined error. They return fixed
            // text rather than the fallback.
            case -3: // 流媒体客户端会话已用尽
                temp = "流媒体客户端会话已用尽";
                break;
            case -2: // 流媒体客户端未初始化
                temp = "流媒体客户端未初始化";
                break;
            case -1: // 错误未定义
                temp = "错误未定义";
                break;
            // Zero is matched explicitly and returns the no-error text, so a successful result
            // passed through this method does not show up as an unknown error.
            case 0: // 没有错误
                temp = "没有错误";
                break;
            // Codes 1 to 25 cover session validity, device connection, socket setup and the RTSP
            // signalling exchange (describe, setup, play, pause, teardown). Codes 26 and 27 have
            // no case, so they fall to the fallback text that embeds the code.
            case 1:// 会话无效
                temp = "会话无效";
                break;
            case 2: // 超出流媒体用户个数
                temp = "超出流媒体用户个数";
                break;
            case 3:// 连接设备失败
                temp = "连接设备失败";
                break;
            case 4: // 设备不在线
                temp = "设备不在线";
                break;
            case 5:// 设备超过最大连接数
                temp = "设备超过最大连接数";
                break;
            case 6: // 从流媒体服务器接收数据失败
                temp = "从流媒体服务器接收数据失败";
                break;
            case 7: // 从流媒体服务器接收数据超时
                temp = "从流媒体服务器接收数据超时";
                // Codes 50 to 69 cover signalling timeouts for video parameters and heartbeats,
                // invalid arguments, memory shortage and cluster or permission refusals. The
                // returned text is the same as the inline comments except where noted below.
                break;
            case 8: // 向流媒体服务器发送数据失败
                temp = "向流媒体服务器发送数据失败";
                break;
            case 9: // 传输方式无效
                temp = "传输方式无效";
                break;
            case 10: // 创建SOCKET失败
                temp = "创建SOCKET失败";
                break;
            case 11: // 设置SOCKET失败
                temp = "设置SOCKET失败";
                break;
            case 12: // 绑定SOCKET失败
                temp = "绑定SOCKET失败";
                break;
            case 13: // 监听SOCKET失败
                temp = "监听SOCKET失败";
                break;
            case 14: // URL格式错误
                temp = "URL格式错误";
                break;
            case 15: // RTSP状态无效
                temp = "RTSP状态无效";
                break;
            case 16: // RTSP回应错误
                temp = "RTSP回应错误";
                break;
            case 17: // RTSP返回状态失败
                temp = "RTSP返回状态失败";
                break;
            case 18: // 解析SDP失败
                temp = "解析SDP失败";
                break;
            case 19: // 解析RTSP信令失败
                temp = "解析RTSP信令失败";
                break;
            case 20: // 解析SDP时，未解析到traceID
                temp = "解析SDP时，未解析到traceID";
                break;
            case 21: // 发送describe信令失败
                temp = "发送describe信令失败";
                break;
            case 22: // 发送setup信令失败
                temp = "发送setup信令失败";
                break;
            case 23: // 发送play信令失败
                temp = "发送play信令失败";
                break;
            case 24: // 发送pause信令失败
                temp = "发送pause信令失败";
                break;
            case 25: // 发送teardown信令失败
                temp = "发送teardown信令失败";
                break;
            case 28: // 接收play超时
                temp = "接收play超时";
                break;
            case 29: // 接收pause超时
                temp = "接收pause超时";
                break;
            case 30: // 接收teardown超时
                temp = "接收teardown超时";
                break;
            case 50: // 接收获取视频参数信令超时
                temp = "接收获取视频参数信令超时";
                break;
            case 51: // 接收设置视频参数信令超时
                temp = "接收设置视频参数信令超时";
                break;
            case 52: // 函数未实现
                temp = "函数未实现";
                break;
            case 53: // 配置RTSP会话时某参数无效
                temp = "配置RTSP会话时某参数无效";
                break;
            case 54: // 函数参数无效
                temp = "函数参数无效";
                break;
            case 55: // 会话指针无效
                temp = "会话指针无效";
                break;
            case 56: // 内存不足
                temp = "内存不足";
                break;
            case 57: // 发送设置参数信令失败
                temp = "发送设置参数信令失败";
                break;
            case 58: // 接收设置参数信令超时
                temp = "接收设置参数信令超时";
                break;
            case 59: // 发送心跳信令失败
                temp = "发送心跳信令失败";
                break;
            case 60: // 接收心跳信令超时
                temp = "接收心跳信令超时";
                break;
            case 61: // 推流传输方式无效
                temp = "推流传输方式无效";
                break;
            case 62: // VTDU权限不足
                temp = "VTDU权限不足";
                break;
            case 63: // 帧分析失败
                temp = "帧分析失败";
                break;
            case 64: // vtm信令解析出错
                temp = "VTM信令解析出错";
                break;
            case 65: // 集群中无vtdu存在
                temp = "集群中无vtdu存在";
                break;
            case 66: // 集群超载时，权限不足
                // For 66, 67 and 68 the returned text adds a "(VTM)" suffix that the inline
                // comments leave out. Anyone matching on the returned string must include that
                // suffix.
                temp = "集群超载时，权限不足(VTM)";
                break;
            case 67: // 权限限制
                temp = "权限限制(VTM)";
                break;
            case 68: // 服务内部错误
                temp = "服务内部错误(VTM)";
                break;
            case 69: // 重定向URL缓冲区长度不够长
                temp = "重定向URL缓冲区长度不够长";
                break;
            // The 4001 to 4005 block covers heartbeat failures and repackaging a stream into the
            // PS format. The text for 4003 ends with an extra word that its inline comment does
            // not have.
            case 4001: // 发送心跳失败
                temp = "发送心跳失败";
                break;
            case 4002: // 心跳超时
                temp = "心跳超时";
                break;
            case 4003: // 不支持转封装成PS码流
                temp = "不支持转封装成PS码流标识";
                break;
            case 4004: // 码流已经是PS码流
                temp = "码流已经是PS码流";
                break;
            case 4005: // 转封装开启失败
                temp = "转封装开启失败";
                break;
            // The 8000 block covers a general code, being kicked for lack of rights, and a
            // playback seek failure.
            case 8000: // 总错误码
                temp = "总错误码";
                break;
            case 8001: // 因权限不足被踢掉
                temp = "因权限不足被踢掉";
                break;
            case 8002: // 回放定位失败
                temp = "回放定位失败";
                break;
            // The 8500 block covers network errors, bad request parameters, wrong credentials, and
            // a device that is offline or timed out.
            case 8500: // 网络错误
                temp = "网络错误";
                break;
            case 8501: // 请求的参数错误
                temp = "请求的参数错误";
                break;
            case 8502: // 用户名密码错误
                temp = "用户名密码错误";
                break;
            case 8503: // 设备不在线，或连接超时
                temp = "设备不在线，或连接超时";
                break;
            // The 8600 block covers stream fetch timeouts, a missing stream header and failures
            // when talking to the VAG service. 8607 and 8608 have no case and fall to the
            // fallback.
            case 8601: // 取流超时
                temp = "取流超时";
                break;
            case 8602: // 没有码流头
                temp = "没有码流头";
                break;
            case 8603: // vag取流交互失败
                temp = "vag取流交互失败";
                break;
            case 8604: // 解析url失败
                temp = "解析url失败";
                break;
            case 8605: // 登录VAG失败
                temp = "登录VAG失败";
                break;
            case 8606: // 查询VAG资源
                temp = "查询VAG资源";
                break;
            case 8609: //主动设备收流连开启失败
                temp = "主动设备收流连开启失败";
                break;
            // A single catch-all VTM code. It is matched on its own and is not part of the
            // 8000-range blocks above.
            case 9000: //VTM错误
                temp = "VTM错误";
                break;
            // The 101xxx codes deal with account registration and login: invalid or taken
            // usernames, phone numbers already registered or mismatched, SMS verification codes,
            // and sub-users. 101011 returns the same text as 105002, so the string alone cannot
            // tell the two apart.
            case 101001: // 用户名不合法
                temp = "用户名不合法";
                break;
            case 101002: // 用户名已被占用
                temp = "用户名已被占用";
                break;
            case 101006: // 手机号码已经被注册
                temp = "手机号码已经被注册";
                break;
            case 101009: // 用户名与手机不匹配
                temp = "用户名与手机不匹配";
                break;
            case 101010: // 获取验证码失败
                temp = "获取验证码失败";
                break;
            case 101011: // 验证码错误
                temp = "验证码错误";
                break;
            case 101013:// 用户不存在
                temp = "用户不存在";
                break;
            case 101019: //用户名被多次注册
                temp = "用户名被多次注册";
                break;
            case 101027: // 存在的用户是子用户
                temp = "存在的用户是子用户";
                break;
            case 101041://获取短信验证码过于频繁
                temp = "获取短信验证码过于频繁";
                break;
            case 101060: //未绑定手机号
                temp = "未绑定手机号";
                break;
            // The 102xxx codes have no inline comments. They report device and camera state:
            // missing, already added, offline, abnormal, bad names or serials, UPnP trouble,
            // timeouts, restrictions on adding, unsupported versions and sharing. 102000 returns
            // the same text as 120002 and 400003, and 102003 the same as several other offline
            // codes.
            case 102000:
                temp = "设备不存在";
                break;
            case 102001:
                temp = "摄像机不存在";
                break;
            case 102002:
                temp = "摄像机已被添加";
                break;
            case 102003:
                temp = "设备不在线";
                break;
            case 102004:
                temp = "设备异常";
                break;
            case 102005:
                temp = "监控点名称不能为空";
                break;
            case 102006:
                temp = "监控点名称不合法";
                break;
            case 102007:
                temp = "设备序列不正确";
                break;
            case 102008:
                temp = "设备upnp功能异常";
                break;
            case 102009:
                temp = "设备请求响应超时异常";
                break;
            case 102010:
                temp = "子账户不能添加设备";
                break;
            case 102011:
                temp = "设备被N1，R1关联了";
                break;
            case 102012:
                temp = "越权查询别人的监控点";
                break;
            case 102013:
                temp = "该用户的设备被限制添加";
                break;
            case 102020:
                temp = "设备版本不支持";
                break;
            case 102030:
                temp = "设备不支持";
                break;
            case 102050:
                temp = "摄像头已分享";
                break;
            // 105001 and 105002 report a device added by someone else and a wrong verification
            // code.
            case 105001: // 设备已被别人添加
                temp = " 设备已被别人添加";
                break;
            case 105002:
                temp = "验证码错误";
                break;
            // The 110xxx codes cover the request-credential layer: parameter errors, access_token
            // problems or expiry, wrong username or password, appKey problems, IP limits, call
            // quotas and signature errors. Codes 110011 and 110013 to 110016 have no case and
            // return the fallback text.
            case 110001:
                temp = "参数错误";
                break;
            case 110002: // access_token异常
                temp = "access_token异常";
                break;
            case 110003: // access_token过期
                temp = "access_token过期";
                break;
            case 110004://用户名或者密码错误
                temp = "用户名或者密码错误";
                break;
            case 110005: //appKey异常
                temp = "appKey异常";
                break;
            case 110006: //ip受限
                temp = "ip受限";
                break;
            case 110007: //调用次数达到上限
                temp = "调用次数达到上限";
                break;
            case 110008: //签名错误
                temp = "签名错误";
                break;
            case 110009: //签名参数错误
                temp = "签名参数错误";
                break;
            case 110010: //签名超时
                temp = "签名超时";
                break;
            case 110012: //该appkey下已绑定重复的的userId或phone！
                temp = "该appkey下已绑定重复的的userId或phone！";
                break;
            case 110017: //appKey不存在
                temp = "appKey不存在";
                break;
            // The 120xxx codes describe whether a channel or device exists, hardware feature-code
            // checks, network and response timeouts, ownership, and cloud storage support. 120020
            // to 120024 split the not-added case by two facts: whether the device is online, and
            // whether another user has added it.
            case 120001:
                temp = "通道不存在";
                break;
            case 120002:
                temp = "设备不存在";
                break;
            case 120003:
                temp = "硬件特征码为空，版本过低";
                break;
            case 120004:
                temp = "硬件特征码检测失败，版本过低";
                break;
            case 120005:
                temp = "硬件特征码操作失败";
                break;
            case 120006:
                temp = "网络连接失败，请检查您的网络";
                break;
            case 120007:
                temp = "设备不在线";
                break;
            case 120008:
                temp = "设备响应超时";
                break;
            case 120018:
                temp = "当前用户不拥有该设备";
                break;
            case 120019:
                temp = "设备不支持云存储服务";
                break;
            case 120020:
                temp = "设备未被添加";
                break;
            case 120021:
                temp = "设备在线，但是未被用户添加";
                break;
            case 120022:
                temp = "设备在线，但是被别的用户添加";
                break;
            case 120023:
                temp = "设备不在线，但是未被用户添加";
                break;
            case 120024:
                temp = "设备不在线，但是被别的用户添加";
                break;
            // 120031 is the only code in this block with an inline comment; its text matches that
            // comment exactly.
            case 120031: //设备开启了终端绑定，未绑定客户端无法取流
                temp = "设备开启了终端绑定，未绑定客户端无法取流";
                break;
            // 149999 and 150000 are generic data and server failures. They sit between the device
            // block and the pan-tilt block and match by value like any other case.
            case 149999:
                temp = "数据异常"; // 数据异常
                break;
            case 150000:
                temp = "服务器异常"; // 服务器异常
                break;
            // The pan-tilt block is the only place the switch uses the named constants; for
            // example, 160002 matches the upper-limit constant and returns the message about
            // reaching the top limit. A literal case with the same value as any constant would be
            // a duplicate label and stop compilation.
            case EZ_HTTPS_DEVICE_PTZ_NOT_SUPPORT: //不支持云台控制
                temp = "设备不支持云台控制";
                break;
            case EZ_HTTPS_DEVICE_PTZ_NO_PERMISSION: //没有权限
                temp = "用户没有权限操作云台控制";
                break;
            case EZ_HTTPS_DEVICE_PTZ_UPPER_LIMIT: //上限
                temp = "云台达到上限位（顶部）";
                break;
            case EZ_HTTPS_DEVICE_PTZ_FLOOR_LIMIT: //下限
                temp = "云台达到下限位（底部）";
                break;
            case EZ_HTTPS_DEVICE_PTZ_LEFT_LIMIT: //左限
                temp = "云台达到左限位（最左边）";
                break;
            case EZ_HTTPS_DEVICE_PTZ_RIGHT_LIMIT: //右限
                temp = "云台达到右限位（最右边）";
                break;
            case EZ_HTTPS_DEVICE_PTZ_FAILED: //云台操作失败
                temp = "云台操作失败";
                break;
            // 160007 is written as a literal even though it lies inside the range covered by the
            // constants. It reports that the maximum number of preset points has been reached.
            case 160007: //预置点个数超过最大值
                temp = "预置点个数超过最大值";
                break;
            case EZ_HTTPS_DEVICE_PTZ_RESETING: //调用预置点
                temp = "云台正在调用预置点";
                break;
            // 160010 and 160011 report a preset that is already the current position and a preset
            // that does not exist. The returned text for 160010 starts with a space character, so
            // trimming or exact comparison must account for it.
            case 160010: //预置点已经是当前位置
                temp = " 该预置点已经是当前位置";
                break;
            case 160011: //预置点不存在
                temp = "预置点不存在";
                break;
            // The 160013 to 160082 codes report device states that block an action: already on the
            // latest firmware, upgrading, restarting, encryption already off, snapshot failures,
            // privacy masking, mirroring, voice talk, and sound-source location.
            case 160013: //设备版本已是最新
                temp = "设备版本已是最新";
                break;
            case 160014: //设备正在升级
                temp = "设备正在升级";
                break;
            case 160015: //设备正在重启
                temp = "设备正在重启";
                break;
            case 160016: //加密状态无需关闭
                temp = "加密未开启，无须关闭";
                break;
            case 160017: //设备抓图失败
                temp = "设备抓图失败";
                break;
            case 160020://设备抓图失败，不支持抓图
                temp = "设备抓图失败，不支持抓图";
                break;
            case 160026://设备处于隐私遮蔽状态
                temp = "设备处于隐私遮蔽状态";
                break;
            case 160027://设备正在镜像操作
                temp = "设备正在镜像操作";
                break;
            case 160029://设备处于语音对讲状态
                temp = "设备处于语音对讲状态";
                break;
            case 160082://设备正在响应本次声源定位
                temp = "设备正在响应本次声源定位";
                break;
            // Reports that no matching recording was found. It is matched separately from the
            // 310001 no-history-recording code further down.
            case 199999: //没有找到相关录像文件
                temp = "没有找到相关录像文件";
                break;
            // 200000 maps to an empty string, not to the fallback. A caller that shows this text
            // directly would display nothing, so checks for a usable message must test for
            // emptiness as well as for the fallback.
            case 200000:
                temp = "";
                break;
            // The 201361 to 201389 codes report firmware upgrade outcomes: refused requests,
            // missing versions, busy or offline upgrade servers, and mismatches in language,
            // platform, space, memory or type, as well as bad package lengths and checksums. The
            // same texts reappear in the 380091 and 380155 blocks.
            case 201361: // 服务器拒绝设备升级请求
                temp = "服务器拒绝设备升级请求";
                break;
            case 201362: // 没有找到请求版本
                temp = "没有找到请求版本";
                break;
            case 201363: // 不需要升级
                temp = "不需要升级";
                break;
            case 201364: // 没有升级服务器在线
                temp = "没有升级服务器在线";
                break;
            case 201365: // 所有升级服务器都达到最大负载
                temp = "所有升级服务器都达到最大负载";
                break;
            case 201377: // 正在升级
                temp = "正在升级";
                break;
            case 201378: // 升级失败
                temp = "升级失败";
                break;
            case 201379: // 升级写FLASH失败
                temp = "升级写FLASH失败";
                break;
            case 201380: // 升级语言不匹配
                temp = "升级语言不匹配";
                break;
            case 201381: // 软件升级平台不匹配
                temp = "软件升级平台不匹配";
                break;
            case 201382: // 软件升级空间不匹配
                temp = "软件升级空间不匹配";
                break;
            case 201383: // 软件升级内存不匹配
                temp = "软件升级内存不匹配";
                break;
            case 201384: // 软件升级主类型不匹配
                temp = "软件升级主类型不匹配";
                break;
            case 201385: // 软件升级次类型不匹配
                temp = "软件升级次类型不匹配";
                break;
            case 201386: // 文件个数值无效
                temp = "文件个数值无效";
                break;
            case 201387: // 升级包长度值无效
                temp = "升级包长度值无效";
                break;
            case 201388: // 软件升级校验和错误
                temp = "软件升级校验和错误";
                break;
            case 201389: // 升级前端数字摄像机失败
                temp = "升级前端数字摄像机失败";
                break;
            // 201390 to 201395 all return an empty string, like 200000, so these six codes give a
            // caller no text at all.
            case 201390:
                temp = "";
                break;
            case 201391:
                temp = "";
                break;
            case 201392:
                temp = "";
                break;
            case 201393:
                temp = "";
                break;
            case 201394:
                temp = "";
                break;
            case 201395:
                temp = "";
                break;
            // The 201536 to 201550 codes report update package download failures, mostly FTP
            // command, connection, socket, buffer, login and checksum errors. The 380170 to 380184
            // block repeats these messages with small spacing and wording differences.
            case 201536: // 下载更新包失败
                temp = "下载更新包失败";
                break;
            case 201537: // 路径或文件名错误
                temp = "路径或文件名错误";
                break;
            case 201538: // 下载参数错误
                temp = "下载参数错误";
                break;
            case 201539: // ftp建立命令出错
                temp = "ftp建立命令出错";
                break;
            case 201540: // ftp执行命令失败
                temp = "ftp执行命令失败";
                break;
            case 201541: // ftp连接初始化失败
                temp = "ftp连接初始化失败";
                break;
            case 201542: // ftp异常中断
                temp = "ftp异常中断";
                break;
            case 201543: // ftp select出错
                temp = "ftp select出错";
                break;
            case 201544: // ftp获取数据套接字出错
                temp = "ftp获取数据套接字出错";
                break;
            case 201545: // ftp接收数据出错
                temp = "ftp接收数据出错";
                break;
            case 201546: // ftp缓冲区出错
                temp = "ftp缓冲区出错";
                break;
            case 201547: // 下载文件校验错误
                temp = "下载文件校验错误";
                break;
            case 201548: // ftp连接出错
                temp = "ftp连接出错";
                break;
            case 201549: // ftp登陆失败
                temp = "ftp登陆失败";
                break;
            case 201550: // ftp获取文件信息失败
                temp = "ftp获取文件信息失败";
                break;
            // The 310xxx codes come from local recording and file handling: no history recording,
            // play-handle and file-handle problems, file path, open and write failures, and
            // repackaging errors.
            case 310001:
                temp = "没有历史录像文件"; // 没有历史录像文件
                break;
            case 310002: //ppvs错误
                temp = "ppvs错误";
                break;
            case 310003: //播放库句柄为空
                temp = "播放库句柄为空";
                break;
            case 310004: //已经完成播放
                temp = "已经完成播放";
                break;
            case 310005: //文件路径为空
                temp = "文件路径为空";
                break;
            case 310006: //打开文件失败
                temp = "打开文件失败";
                break;
            case 310007: //malloc缓存为空
                temp = "malloc缓存为空";
                break;
            case 310008: //写文件失败
                temp = "写文件失败";
                break;
            case 310009: //当前没有播放
                temp = "当前没有播放";
                break;
            case 310010: //文件句柄为空
                temp = "文件句柄为空";
                break;
            case 310011: //写文件错误（主要为传入参数错误）
                temp = "写文件错误（主要为传入参数错误）";
                break;
            case 310012: //转封装内部错误
                temp = "转封装内部错误";
                break;
            // The 320xxx codes describe player and decoder results. 320000 means no error, and the
            // others cover bad input, wrong call order, SDL clock setup, audio and video decoding,
            // memory, files, threads, buffers, headers, and ports. 320009, 320010, 320023 and the
            // span from 320033 to 320098 have no case and return the fallback.
            case 320000:
                temp = "没有错误";
                break;
            case 320001:
                temp = "输入参数非法";
                break;
            case 320002:
                temp = "调用顺序不对";
                break;
            case 320003:
                temp = "SDL 时钟设置失败";
                break;
            case 320004:
                temp = "视频解码失败";
                break;
            case 320005:
                temp = "音频解码失败";
                break;
            case 320006:
                temp = "分配内存失败";
                break;
            case 320007:
                temp = "文件操作失败";
                break;
            case 320008:
                temp = "创建线程事件等失败";
                break;
            case 320011:
                temp = "缓冲区满，输入流失败";
                break;
            case 320012:
                temp = "创建音频设备失败";
                break;
            case 320013:
                temp = "设置音量失败";
                break;
            case 320014:
                temp = "只能在播放文件时才能使用此接口";
                break;
            case 320015:
                temp = "只能在播放流时才能使用此接口";
                break;
            case 320016:
                temp = "不支持";
                break;
            case 320017:
                temp = "没有文件头";
                break;
            case 320018:
                temp = "解码器和编码器版本不对应";
                break;
            case 320019:
                temp = "初始化解码器失败";
                break;
            case 320020:
                temp = "文件太短或码流无法识别";
                break;
            case 320021:
                temp = "初始化SDL 时钟失败";
                break;
            case 320022:
                temp = "显示错误";
                break;
            case 320024:
                temp = "打开文件错误,数据类型为混合流";
                break;
            case 320025:
                temp = "打开文件错误,数据类型为视频流";
                break;
            case 320026:
                temp = "JPEG 压缩错误";
                break;
            case 320027:
                temp = "不支持此文件";
                break;
            case 320028:
                temp = "提取视频数据错误";
                break;
            case 320029:
                temp = "密码错误";
                break;
            case 320030:
                temp = "关键帧错误";
                break;
            case 320031:
                temp = "需要更多的数据";
                break;
            case 320032:
                temp = "无效端口号";
                break;
            case 320099:
                temp = "位置错误";
                break;
            case 320100:
                temp = "没有初始化";
                break;
            case 320101:
                temp = "获得端口失败";
                break;
            case 320102:
                temp = "设置文件结束失败";
                break;
            // 360000 is the talk client's no-error code. It returns descriptive text rather than
            // the fallback, like the other success codes.
            case 360000:
                temp = "客户端没有错误";
                break;
            // Four codes fall through to one message saying the request timed out and the talk was
            // closed. Timeouts at the client, 360001 and 360002, and at the server, 361001 and
            // 361002, give the user the same text.
            case 360001:
            case 360002:
            case 361001:
            case 361002:
                temp = "请求超时，对讲已关闭";
                break;
            // 360003 to 360007 report talk errors on the device side, in the talk service, or in
            // client sending and receiving, plus the service closing the connection. 360013
            // reports privacy protection, and 360101 and 360102 report creation and initialisation
            // failures.
            case 360003:
                temp = "TTS的设备端发生错误";
                break;
            case 360004:
                temp = "TTS内部发生错误";
                break;
            case 360005:
                temp = "客户端发送的消息错误";
                break;
            case 360006:
                temp = "客户端接收发生错误";
                break;
            case 360007:
                temp = "TTS关闭了与客户端的连接";
                break;
            case 360013:
                temp = "设备开启了隐私保护";
                break;
            case 360101:
                temp = "创建失败";
                break;
            case 360102:
                temp = "初始化失败";
                break;
            // The 361003 to 361019 codes are talk-session errors. The suffix in parentheses tells
            // where each arose: the server side, text returned by the server, or the client.
            // 361012 returns the same offline text used by several other blocks.
            case 361003:
                temp = "TTS与设备的连接异常中断(服务器端)";
                break;
            case 361004:
                temp = "TTS内部处理异常(服务器端)";
                break;
            case 361005:
                temp = "TTS接受到的消息类型不正确(客户端)";
                break;
            case 361006:
                temp = "客户端需要重定向(服务器返回)";
                break;
            case 361007:
                temp = "客户端的URL格式错误(服务器返回)";
                break;
            case 361008:
                temp = "TTS验证token失败(服务器返回)";
                break;
            case 361009:
                temp = "操作码或信令密钥与设备不匹配(服务器返回)";
                break;
            case 361010:
            // Three codes from different ranges share one message telling the user that only one
            // device can be in a talk session at a time and other talks must stop first. Adding
            // another code to this group only needs another stacked case label.
            case 380077:
            case 400904:
                temp = "同一时间只能与一台设备进行对讲哦，请停止其他对讲后再尝试";
                break;
            case 361011:
                temp = "TTS发送或接受设备信令超时(服务器返回)";
                break;
            case 361012:
                temp = "设备不在线";
                break;
            case 361013:
            // 361013 and 380127 share the message that talk is impossible in privacy protection
            // mode, while 360013 and 400905 use separate privacy texts.
            case 380127:
                temp = "隐私保护模式下无法对讲";
                break;
            case 361014:
                temp = "客户端创建线程失败(客户端)";
                break;
            case 361015:
                temp = "客户端处理URL失败(客户端)";
                break;
            case 361016:
                temp = "客户端获取的重定向URL错误(客户端)";
                break;
            case 361017:
                temp = "token无权限(服务器返回)";
                break;
            case 361018:
                temp = "session不存在(服务器返回)";
                break;
            case 361019:
                temp = "token认证的其他错误(服务器返回)";
                break;
            // The 361100 to 361106 codes are client-side talk failures: bad parameters, socket
            // creation and signalling socket errors, the service closing the link, a wrong
            // signalling type, and a negative result field in a response.
            case 361100:
                temp = "客户端函数传参错误(客户端)";
                break;
            case 361101:
                temp = "客户端创建socket出错(客户端)";
                break;
            case 361102:
                temp = "客户端接收信令socket异常(客户端)";
                break;
            case 361103:
                temp = "客户端发送信令socket异常(客户端)";
                break;
            case 361104:
                temp = "客户端获知TTS关闭了链接(客户端)";
                break;
            case 361105:
                temp = "TTS返回的信令类型错误(客户端)";
                break;
            case 361106:
                temp = "TTS响应中的result为负值(客户端)";
                break;
            // 369999 and the 370xxx codes return English text rather than Chinese, apart from
            // 370000, which mixes both. Callers that assume every message is Chinese will show
            // these as they are.
            case 369999:
                temp = "not valid handle";
                break;
            case 370000:
                temp = "没有错误no error";
                break;
            case 370001:
                temp = "buf over flow";
                break;
            case 370002:
                temp = "parameter error";
                break;
            case 370003:
                temp = "call order error";
                break;
            case 370004:
                temp = "memory not enough";
                break;
            case 370005:
                temp = "open file error";
                break;
            case 370011:
                temp = "memory error";
                break;
            case 370012:
                temp = "not support";
                break;
            case 370099:
                temp = "unknown error";
                break;
            // The 380xxx block is the largest. 380000 means no error, 380001 is a generic unknown
            // error, and the early codes cover message parsing, commands, checksums, protocol
            // versions, serial-number validity and repeated requests.
            case 380000:
                temp = "无错误";
                break;
            case 380001:
                temp = "未知错误";
                break;
            case 380002:
                temp = "报文参数错误";
                break;
            case 380003:
                temp = "报文解析错误";
                break;
            case 380006:
                temp = "非法命令";
                break;
            case 380007:
                temp = "过时命令";
                break;
            case 380008:
                temp = "错误命令";
                break;
            case 380011:
                temp = "校验码错误";
                break;
            case 380016:
                temp = "协议版本错误";
                break;
            case 380017:
                temp = "协议版本过低";
                break;
            case 380018:
                temp = "协议版本被禁止";
                break;
            case 380021:
                temp = "序列号解析失败";
                break;
            case 380022:
                temp = "序列号被禁止";
                break;
            case 380023:
                temp = "序列号重复";
                break;
            case 380024:
                temp = "相同序列号短时间内大量重复请求";
                break;
            case 380025:
                temp = "序列号不再支持";
                break;
            case 380031:
                temp = "本地无法响应";
                break;
            case 380032:
                temp = "本地主动拒绝";
                break;
            case 380033:
                // 380031 to 380057 cover refusals and resource limits: encryption mismatches,
                // device type, operation codes, busy channels, duplicate stream addresses,
                // unsupported stream or transport types, and failures to reach the preview
                // streaming server or the public address lookup.
                temp = "无法接受请求";
                break;
            case 380034:
                temp = "设备加密算法不匹配";
                break;
            case 380036:
                temp = "设备类型错误";
                break;
            case 380037:
                temp = "设备类型不再支持";
                break;
            case 380041:
                temp = "设备无法响应";
                break;
            case 380042:
                temp = "操作码错误";
                break;
            case 380043:
                temp = "设备或平台未找到对应的加密算法";
                break;
            case 380044:
                temp = "拒绝";
                break;
            case 380045:
                // The longest message here tells the user that the device's video connection limit
                // is reached and other links must be stopped. The whole text is returned, so any
                // display area must handle its length.
                temp = "没有可用资源，视频连接数达到最大(设备端的限制)，请停掉其他链接后再试";
                break;
            case 380046:
                temp = "通道出错";
                break;
            case 380047:
                temp = "不支持的命令";
                break;
            case 380048:
                temp = "没有权限";
                break;
            case 380049:
                temp = "没有找到会话";
                break;
            case 380051:
                temp = "该通道已在发流";
                break;
            case 380052:
                temp = "取流地址重复";
                break;
            case 380053:
                temp = "不支持的码流类型";
                break;
            case 380054:
                temp = "不支持的传输方式";
                break;
            case 380055:
                temp = "连接预览流媒体服务器失败";
                break;
            case 380056:
                temp = "查询设备公网出口地址失败";
                break;
            case 380057:
                temp = "渠道nvr产生的未知错误";
                break;
            // 380061 to 380071 describe recording search and playback failures: bad start or end
            // times, unsupported playback type, missing files, empty periods, and failure to reach
            // the playback server.
            case 380061:
                temp = "查找录像开始时间错";
                break;
            case 380062:
                temp = "查找录像结束时间错";
                break;
            case 380063:
                temp = "查找录像失败";
                break;
            case 380066:
                temp = "不支持的回放类型";
                break;
            case 380067:
                temp = "没有找到文件";
                break;
            case 380068:
                temp = "开始时间错误";
                break;
            case 380069:
                temp = "错误的结束时间";
                break;
            case 380070:
                temp = "该时间段内没有录像";
                break;
            case 380071:
                temp = "连接回放服务器端失败";
                break;
            // 380076 to 380088 cover talk codecs and addresses, talk support, channel numbers, the
            // voice server, device refusals, and local storage or formatting states. 380079 is
            // returned in English.
            case 380076:
                temp = "不支持的语音编码类型";
                break;
            case 380078:
                temp = "和目的地址已有链接";
                break;
            case 380079:
                temp = "not support talk";
                break;
            case 380080:
                temp = "通道号错误";
                break;
            case 380081:
                temp = "连接语音服务器失败";
                break;
            case 380082:
                temp = "设备拒绝";
                break;
            case 380083:
                temp = "设备资源受限";
                break;
            case 380086:
                temp = "没有本地存储";
                break;
            case 380087:
                temp = "正在格式化中";
                break;
            case 380088:
                temp = "尝试格式化失败";
                break;
            // 380091 to 380111 repeat the upgrade-server texts of 201361 to 201365. They add
            // upgrade progress states and password-change failures that report a missing user, a
            // wrong old password, decryption failure, rule violations, or flash writes.
            case 380091:
                temp = "服务器拒绝设备升级请求";
                break;
            case 380092:
                temp = "没有找到请求版本";
                break;
            case 380093:
                temp = "不需要升级";
                break;
            case 380094:
                temp = "没有升级服务器在线";
                break;
            case 380095:
                temp = "所有升级服务器都达到最大负载";
                break;
            case 380101:
                temp = "正在软件升级";
                break;
            case 380102:
                temp = "升级失败（包含未知错误）";
                break;
            case 380103:
                temp = "升级写Flash失败";
                break;
            case 380104:
                temp = "升级语言不匹配";
                break;
            case 380106:
                temp = "密码更新失败，没有对应用户";
                break;
            case 380107:
                temp = "密码更新失败，原始密码错误";
                break;
            case 380108:
                temp = "密码更新失败，新密码解密失败";
                break;
            case 380109:
                temp = "密码更新失败，新密码不符合规则";
                break;
            case 380110:
                temp = "更新密码失败，写flash失败";
                break;
            case 380111:
                temp = "更新密码失败，其他原因";
                break;
            case 380116:
                temp = "验证密码失败";
                break;
            // 380116 to 380134 cover password checks, offline devices, client-count limits, forced
            // disconnects, refused connection requests, failed permission checks, a missing
            // feature code, and arming or disarming errors.
            case 380121:
                temp = "请求的设备不在线";
                break;
            case 380122:
                temp = "为了保护设备，拒绝请求";
                break;
            case 380123:
                temp = "设备达到链接的客户端上限";
                break;
            case 380124:
                temp = "要求客户端断开与设备连接";
                break;
            case 380125:
                temp = "设备拒绝平台发送的客户端连接请求";
                break;
            case 380126:
                temp = "CAS向验证中心验证用户权限失败";
                break;
            case 380128:
                temp = "没有关联特征码";
                break;
            case 380131:
                temp = "不支持的布撤防类型";
                break;
            case 380132:
                temp = "布撤防失败";
                break;
            case 380133:
                temp = "强制布撤防失败";
                break;
            case 380134:
                temp = "需要强制布撤防";
                break;
            // 380141 to 380152 cover cloud storage: no server, service not enabled, end of file,
            // invalid session, unknown types and full quotas. 380147 and 380150 return the same
            // invalid-file text.
            case 380141:
                temp = "没有找到云存储服务器";
                break;
            case 380142:
                temp = "用户未开通云存储";
                break;
            case 380145:
                temp = "文件已到结尾";
                break;
            case 380146:
                temp = "无效的session";
                break;
            case 380147:
                temp = "无效的文件";
                break;
            case 380148:
                temp = "未知的云存储类型";
                break;
            case 380149:
                temp = "不支持的文件类型";
                break;
            case 380150:
                temp = "无效的文件";
                break;
            case 380151:
                temp = "配额已满";
                break;
            // 380155 to 380184 reuse the upgrade and FTP messages of the 2013xx and 2015xx blocks.
            // Some texts differ by a character or a space, so comparing messages across the two
            // ranges will not always match. 380165 returns the same no-permission text as 380048.
            case 380152:
                temp = "文件已满";
                break;
            case 380155:
                temp = "软件升级平台不匹配";
                break;
            case 380156:
                temp = "软件升级空间不匹配";
                break;
            case 380157:
                temp = "软件升级内存不匹配";
                break;
            case 380158:
                temp = "软件升级主类型不匹配";
                break;
            case 380159:
                temp = "软件升级次类型不匹配";
                break;
            case 380160:
                temp = "文件个数值无效";
                break;
            case 380161:
                temp = "升级包长度值无效";
                break;
            case 380162:
                temp = "软件升级校验和错误";
                break;
            case 380163:
                temp = "升级前端数据摄像机失败";
                break;
            // 380164 to 380169 add generic upgrade-time states: no resource, no permission,
            // restarting, no memory, bad parameter, and a bad package header.
            case 380164:
                temp = "没有资源";
                break;
            case 380165:
                temp = "没有权限";
                break;
            case 380166:
                temp = "正在重启";
                break;
            case 380167:
                temp = "没有内存";
                break;
            case 380168:
                temp = "参数错误";
                break;
            case 380169:
                temp = "升级包头部数据错误";
                break;
            case 380170:
                temp = "下载失败";
                break;
            case 380171:
                temp = "路径或文件名错误";
                break;
            case 380172:
                temp = "下载参数错误";
                break;
            case 380173:
                temp = "ftp建立命令出错";
                break;
            case 380174:
                temp = "ftp执行命令失败";
                break;
            case 380175:
                temp = "ftp连接初始化失败";
                break;
            case 380176:
                temp = "ftp异常中断";
                break;
            case 380177:
                temp = "ftp select出错";
                break;
            case 380178:
                temp = "ftp获取数据套接字出错";
                break;
            case 380179:
                temp = "ftp接收数据出错";
                break;
            case 380180:
                temp = "ftp缓冲区出错";
                break;
            case 380181:
                temp = "下载文件校验失败";
                break;
            case 380182:
                temp = "ftp 连接出错";
                break;
            case 380183:
                temp = "ftp 登陆失败";
                break;
            case 380184:
                temp = "ftp获取文件信息失败";
                break;
            // 380186 to 380194 cover device snapshot and picture buffer failures, then a sequence
            // of PMS steps from name resolution and connection through building, sending,
            // receiving and parsing messages, ending with a failure to get a URL.
            case 380186:
                temp = "设备本地抓图失败";
                break;
            case 380187:
                temp = "图片缓存申请失败";
                break;
            case 380188:
                temp = "PMS域名解析错误";
                break;
            case 380189:
                temp = "PMS连接失败";
                break;
            case 380190:
                temp = "创建PMS报文错误";
                break;
            case 380191:
                temp = "PMS发送数据错误";
                break;
            case 380192:
                temp = "PMS接收数据错误";
                break;
            case 380193:
                temp = "PMS应答报文解析错误";
                break;
            case 380194:
                temp = "获取URL失败";
                break;
            // The 380200 block holds client library errors. 380200 is a general client code, and
            // later codes cover parameters, allocation, sending, receiving, parsing and socket
            // setup. 380206 has no case and falls to the fallback.
            case 380200:
                temp = "客户端错误号";
                break;
            case 380201:
                temp = "参数错误";
                break;
            case 380202:
                temp = "分配资源失败";
                break;
            case 380203:
                temp = "发送错误";
                break;
            case 380204:
                temp = "接收错误, 对方断开连接所致";
                break;
            case 380205:
                temp = "解析报文错误";
                break;
            case 380207:
                temp = "初始化Socket失败";
                break;
            case 380208:
                temp = "创建socket失败";
                break;
            case 380209:
            // 380209 shares its network-failure talk-closed message with 382101 to 382103. These
            // are the only 382xxx codes the switch knows, so other codes in that range return the
            // fallback.
            case 382101:
            case 382102:
            case 382103:
                temp = "网络异常，对讲已关闭";
                break;
            case 380210:
                // 380210 to 380229 mix Chinese and English texts and cover client library setup,
                // signalling timeouts, packets, user aborts, base64, AES, peer-to-peer hole
                // punching, buffers and SSL.
                temp = "libCASClient.dll not init";
                break;
            case 380211:
                temp = "超过CAS CLIENT库支持的最大数";
                break;
            case 380212:
                temp = "信令发送超时";
                break;
            case 380213:
                temp = "信令接收超时，超时时间内信令没有回应";
                break;
            case 380214:
                temp = "create data packet failed";
                break;
            case 380215:
                temp = "解析数据包错误";
                break;
            case 380216:
                temp = "用户中途强行退出";
                break;
            case 380217:
                temp = "获取本地端口错误";
                break;
            case 380218:
                temp = "base64编码出错";
                break;
            case 380219:
                temp = "base64 decode failed";
                break;
            case 380220:
                temp = "接收数据错误";
                break;
            case 380221:
                temp = "AES加密出错";
                break;
            case 380222:
                temp = "AES解密出错";
                break;
            case 380223:
                temp = "不支持的操作";
                break;
            case 380224:
                temp = "p2p打洞失败";
                break;
            case 380225:
                temp = "发送打洞包失败";
                break;
            case 380226:
                temp = "用户强制中止取流过程";
                break;
            case 380227:
                temp = "缓冲区满";
                break;
            case 380228:
                temp = "初始化ssl失败";
                break;
            case 380229:
                temp = "ssl连接失败";
                break;
            // 380249 to 380255 are authentication failures: other, database, parameter, execution,
            // session, cache and permission errors. 380260 to 380271 follow, covering cameras that
            // are added to or removed from a device.
            case 380249:
                temp = "认证的其他错误";
                break;
            case 380250:
                temp = "认证的数据库错误";
                break;
            case 380251:
                temp = "认证的参数错误";
                break;
            case 380252:
                temp = "认证的执行异常";
                break;
            case 380253:
                temp = "认证的session不正常";
                break;
            case 380254:
                temp = "认证的缓存异常";
                break;
            case 380255:
                temp = "认证的无权限";
                break;
            case 380260:
                temp = "添加的摄像机和设备不在同一局域网";
                break;
            case 380261:
                temp = "添加的摄像机被其他设备关联或超时";
                break;
            case 380262:
                temp = "添加摄像机的密码错误";
                break;
            case 380263:
                temp = "删除摄像机失败";
                break;
            case 380264:
                temp = "设备添加的摄像机已满";
                break;
            case 380271:
                temp = "不支持的探测器类型";
                break;
            // 380413 to 380421 cover stored messages and files: database connection, full or
            // existing message files, name format, access rights, retrieval, download, and no
            // reply from the Manager.
            case 380413:
                temp = "dba或数据库连接错误";
                break;
            case 380414:
                temp = "留言文件已满";
                break;
            case 380415:
                temp = "留言文件已存在";
                break;
            case 380416:
                temp = "文件名格式错误";
                break;
            case 380417:
                temp = "无权限访问该文件";
                break;
            case 380418:
                temp = "获取文件失败";
                break;
            case 380419:
                temp = "文件不存在";
                break;
            case 380420:
                temp = "下载文件失败";
                break;
            case 380421:
                temp = "未收到Manager回应";
                break;
            case 380451:
                temp = "设备处于听声辨位中，对讲开启失败";
                break;
            case 380461:
                temp = "镜头遮蔽中，请关闭镜头遮蔽后重试";
                break;
            // 380500 and 380506 return identical preset-point text. The block through 380518
            // explains why pan-tilt control is refused: presets, sound-source location,
            // key-control timeouts, privacy masking, mirroring, voice talk, or one of the four
            // rotation limits. The 160xxx constants cover similar states with their own messages.
            case 380500:
                temp = "正在调用预置点，此时不允许控制云台";
                break;
            case 380501:
                temp = "正在声源定位，此时不允许控制云台";
                break;
            case 380502:
                temp = "键控动作超时，此时不允许控制云台";
                break;
            case 380503:
                temp = "预置点无效，此时不允许控制云台";
                break;
            case 380504:
                temp = "该预置点已是当前位置，此时不允许控制云台";
                break;
            case 380505:
                temp = "设备正在响应声源定位，此时不允许控制云台";
                break;
            case 380506:
                temp = "正在调用预置点，此时不允许控制云台";
                break;
            case 380507:
                temp = "正在开启隐私遮蔽";
                break;
            case 380508:
                temp = "正在关闭隐私遮蔽";
                break;
            case 380509:
                temp = "云台当前操作失败";
                break;
            case 380510:
                temp = "当前预置点超过最大个数";
                break;
            case 380511:
                temp = "设备处于隐私遮蔽状态（关闭了镜头，再去操作云台相关）";
                break;
            case 380512:
                temp = "设备正在镜像操作（设备镜像要几秒钟，防止频繁镜像操作）";
                break;
            case 380513:
                temp = "设备正在键控动作（上下左右）(一个客户端在上下左右控制，另外一个在开其它东西)";
                break;
            case 380514:
                temp = "设备处于语音对讲状态(区别以前的语音对讲错误码，云台单独列一个）";
                break;
            case 380515:
                temp = "设备云台旋转到达上限位，此时不允许继续向上";
                break;
            case 380516:
                temp = "设备云台旋转到达下限位，此时不允许继续向下";
                break;
            case 380517:
                temp = "设备云台旋转到达左限位，此时不允许继续向左";
                break;
            case 380518:
                temp = "设备云台旋转到达右限位，此时不允许继续向右";
                break;
            // 381101 to 381103 report video socket, receive and send errors.
            case 381101:
                temp = "视频socket 错误";
                break;
            case 381102:
                temp = "视频流接收错误";
                break;
            case 381103:
                temp = "视频流发送错误";
                break;
            // 383100 and 383200 describe playback finishing normally, and 383200 is the final end
            // marker from the server. They return plain text rather than the fallback, so a caller
            // that treats every returned message as a failure would report these as errors.
            case 383100:
                temp = "回放完成";
                break;
            case 383200:
                temp = "服务器返回的结束标志，表示真正结束";
                break;
            // 389995 to 389999 are fetch-layer errors: stream timeout, empty cloud storage
            // address, empty header data, not initialised, and unknown. 389995 returns the same
            // text as 8601.
            case 389995:
                temp = "取流超时";
                break;
            case 389996:
                temp = "CAS 云存储地址为空";
                break;
            case 389997:
                temp = "CAS 头数据为0";
                break;
            case 389998:
                temp = "没有初始化";
                break;
            case 389999:
                temp = "未知错误";
                break;
            // The 390xxx block holds stream-fetch protocol codes. 390000 means no error, and later
            // codes cover null or invalid input, parsing, memory, length checks, missing
            // callbacks, protobuf encoding, sockets, session-id mismatches, links, state
            // transitions and request timeouts. 390010 and 390030 have no six-digit case; a
            // similar message exists only under the seven-digit 3900010.
            case 390000:
                temp = "没有错误";
                break;
            case 390001:
                temp = "取流出错";
                break;
            case 390002:
                temp = "入参为空指针";
                break;
            case 390003:
                temp = "入参值无效";
                break;
            case 390004:
                temp = "信令消息解析非法";
                break;
            case 390005:
                temp = "内存资源不足";
                break;
            case 390006:
                // The constant name inside this message is returned as literal text and is not
                // resolved to a value here.
                temp = "协议格式不对或者消息体长度超过STREAM_MAX_MSGBODY_LEN";
                break;
            case 390007:
                temp = "设备序列号长度不合法";
                break;
            case 390008:
                temp = "取流url长度不合法";
                break;
            case 390009:
                temp = "解析vtm返回vtdu地址不合法";
                break;
            case 390011:
                temp = "解析vtm返回会话标识长度不合法";
                break;
            case 390012:
                temp = "vtdu返回流头长度不合法";
                break;
            case 390013:
                temp = "vtdu会话长度非法";
                break;
            case 390014:
                temp = "回调函数未注册";
                break;
            case 390015:
                temp = "vtdu成功响应未携带会话标识";
                break;
            case 390016:
                temp = "vtdu成功响应未携带流头";
                break;
            case 390017:
                temp = "无数据流，尚未使用";
                break;
            case 390018:
                temp = "信令消息体PB解析失败";
                break;
            case 390019:
                temp = "信令消息体PB封装失败";
                break;
            case 390020:
                temp = "申请系统内存资源失败";
                break;
            case 390021:
                temp = "vtdu地址尚未获取到";
                break;
            case 390022:
                temp = "客户端尚未支持";
                break;
            case 390023:
                temp = "获取系统socket资源失败";
                break;
            case 390024:
                temp = "上层填充的StreamSsnId不匹配";
                break;
            case 390025:
                temp = "链接服务器失败";
                break;
            case 390026:
                temp = "客户端请求未收到服务端应答";
                break;
            case 390027:
                temp = "链路断开";
                break;
            case 390028:
                temp = "没有取流链接";
                break;
            case 390029:
                temp = "流成功停止";
                break;
            case 390031:
                temp = "应用层tcp粘包处理缓冲区满";
                break;
            case 390032:
                temp = "无效状态迁移";
                break;
            case 390033:
                temp = "无效客户端状态";
                break;
            case 390034:
                temp = "向vtm取流流媒体信息请求超时";
                break;
            case 390035:
                temp = "向代理取流请求超时";
                break;
            case 390036:
                temp = "向代理保活取流请求超时";
                break;
            case 390037:
                temp = "向vtdu取流请求超时";
                break;
            case 390038:
                temp = "向vtdu保活取流请求超时";
                break;
            // 395000 marks the start of the server response range. The 3954xx and 3955xx codes
            // cover missing recordings, key mismatches, offline devices, timeouts, token and
            // session failures, channel errors, unsupported streams, broken links, duplicate
            // requests, server errors, allocation failures, sharing expiry and concurrency limits.
            case 395000:
                temp = "服务端起始响应码";
                break;
            case 395402://回放找不到录像文件
                temp = "回放找不到录像文件";
                break;
            case 395403://操作码或信令密钥与设备不匹配
                temp = "操作码或信令密钥与设备不匹配";
                break;
            case 395404:// 设备不在线
                temp = "设备不在线";
                break;
            case 395405:// 与设备端通信超时，一般是由于设备端网络状况不好
                temp = "与设备端通信超时，一般是由于设备端网络状况不好";
                break;
            // 395406 and 395410 return text that begins with a space, which matters for exact
            // string checks or layout.
            case 395406: // token失效
                temp = " token失效";
                break;
            case 395407:// 客户端的URL格式错误
                temp = "客户端的URL格式错误";
                break;
            case 395409://预览开启隐私保护
                temp = "预览开启隐私保护";
                break;
            case 395410://设备达到最大连接数
                temp = " 设备达到最大连接数";
                break;
            case 395411://token无权限
                temp = "token无权限";
                break;
            case 395412://session不存在
                temp = "session不存在";
                break;
            case 395413://验证token的其他异常（不具体）
                temp = "验证token的其他异常（不具体）";
                break;
            case 395415://设备通道错误
                temp = "设备通道错误";
                break;
            case 395451:// 设备不支持的码流类型
                temp = "设备不支持的码流类型";
                break;
            case 395452:// 设备连接预览流媒体服务器失败
                temp = "设备连接预览流媒体服务器失败";
                break;
            case 395454:// 设备与服务器之间的链路断开
                temp = "设备与服务器之间的链路断开";
                break;
            case 395491:// 相同请求正在处理，拒绝本次处理
                temp = "相同请求正在处理，拒绝本次处理";
                break;
            case 395500:// 流媒体服务器内部处理错误
                temp = "流媒体服务器内部处理错误";
                break;
            case 395503:// vtm分配vtdu服务器失败
                temp = "vtm分配vtdu服务器失败";
                break;
            case 395544:// 设备返回无视频源
                temp = "设备返回无视频源";
                break;
            case 395545: // 设备分享时间已经结束
                temp = "设备分享时间已经结束";
                break;
            case 395546: // 取流并发路数限制
                temp = "取流并发路数限制";
                break;
            // 399997 to 399999 report an unstable network that interrupted the stream, a create
            // failure, and an uninitialised RTSP library.
            case 399997:// 网络不稳定，取流中断
                temp = "网络不稳定，取流中断";
                break;
            case 399998:// create失败
                temp = "create失败";
                break;
            case 399999:// rtsp库没有初始化
                temp = "rtsp库没有初始化";
                break;
            // The 400xxx block is the player-level layer. 400000 means no error, and later codes
            // cover empty or bad parameters, missing devices, network failures, talk support,
            // uninitialised resources, JSON parsing, storage, stream timeouts, device encryption
            // and verification codes, and display errors.
            case 400000:// 没有错误
                temp = "没有错误";
                break;
            case 400001:// 参数为空
                temp = "参数为空";
                break;
            case 400002:// 参数错误
                temp = "参数错误";
                break;
            case 400003:// 设备不存在
                temp = "设备不存在";
                break;
            case 400022:// 网络连接失败，请检查您的网络
                temp = "网络连接失败，请检查您的网络";
                break;
            case 400025:// 设备不支持对讲
                temp = "设备不支持对讲";
                break;
            case 400028:// 设备不支持全双工对讲
                temp = "设备不支持全双工对讲";
                break;
            case 400029:// 没有初始化或资源被释放
                temp = "没有初始化或资源被释放";
                break;
            case 400030:// JSON解析错误
                temp = "JSON解析错误";
                break;
            case 400031:// 网络异常，请检查您的网络
                temp = "网络异常，请检查您的网络";
                break;
            case 400032:// 设备信息异常为空
                temp = "设备信息异常为空";
                break;
            case 400033:// 内部文件存储失败
                temp = "内部文件存储失败";
                break;
            case 400034:// 取流超时，一般是由于网络状况不好导致，可以尝试下重新播放
                temp = "取流超时，一般是由于网络状况不好导致，可以尝试下重新播放";
                break;
            case 400035:// 设备已加密，请输入验证码
                temp = "设备已加密，请输入验证码";
                break;
            case 400036:// 验证码输入错误
                temp = "验证码输入错误";
                break;
            case 400037: // 播放画面出错
                temp = "播放画面出错";
                break;
            // 400100, 400200 and 400300 are coarse categories for unknown errors, player SDK
            // failures and memory overflow. They are matched exactly, so nearby values such as
            // 400101 return the fallback.
            case 400100: // 未知错误
                temp = "未知错误";
                break;
            case 400200: // player sdk 出错
                temp = "player sdk出错";
                break;
            case 400300: // 内存溢出
                temp = "内存溢出";
                break;
            // 400901 to 400905 cover an offline device, an invalid access token, terminal binding,
            // and privacy protection. 400904 is handled in the shared one-talk-at-a-time group
            // further up, not here.
            case 400901: // 设备不在线
                temp = "设备不在线";
                break;
            case 400902: // accesstoken异常或失效
                temp = "accesstoken异常或失效";
                break;
            case 400903: // 当前账号开启了终端绑定
                temp = "当前账号开启了终端绑定，只允许指定设备登录操作";
                break;
            case 400905://设备开启了隐私保护，不允许预览
                temp = "设备开启了隐私保护，不允许预览、对讲等";
                break;
            // The 410xxx block reports local input validation. 410000 means no error, and later
            // codes cover rules for usernames, passwords, new and confirmation passwords, phone
            // numbers, verification codes, monitoring point names, serial numbers, email
            // addresses, device info and share review.
            case 410000: // 没有错误
                temp = "没有错误";
                break;
            case 410001: // 用户名为空
                temp = "用户名为空";
                break;
            case 410002: // 用户名长度小于最小限制
                temp = "用户名长度小于最小限制";
                break;
            case 410003: // 用户名全为下划线校验
                temp = "用户名全为下划线校验";
                break;
            case 410004: // 用户名长度超出最长限制
                temp = "用户名长度超出最长限制";
                break;
            case 410005: // 用户名不合法
                temp = "用户名不合法";
                break;
            case 410006: // 用户名全为数字
                temp = "用户名全为数字";
                break;
            case 410007: // 密码为空
                temp = "密码为空";
                break;
            case 410008: // 密码长度小于最小限制
                temp = "密码长度小于最小限制";
                break;
            case 410009: // 密码长度超出最长限制
                temp = "密码长度超出最长限制";
                break;
            case 410010: // 密码为相同字符
                temp = "密码为相同字符";
                break;
            case 410011: // 密码不合法
                temp = "密码不合法";
                break;
            case 410012: // 新密码为空
                temp = "新密码为空";
                break;
            case 410013: // 新密码长度小于最小限制
                temp = "新密码长度小于最小限制";
                break;
            case 410014: // 新密码长度超出最长限制
                temp = "新密码长度超出最长限制";
                break;
            case 410015: // 新密码为相同字符
                temp = "新密码为相同字符";
                break;
            case 410016: // 新密码不合法
                temp = "新密码不合法";
                break;
            case 410017: // 确认密码为空
                temp = "确认密码为空";
                break;
            case 410018: // 密码不相同
                temp = "密码不相同";
                break;
            case 410019: // 电话号码为空
                temp = "电话号码为空";
                break;
            case 410020: // 电话号码不合法
                temp = "电话号码不合法";
                break;
            case 410021: // 手机号码为空
                temp = "手机号码为空";
                break;
            case 410022: // 手机号码不合法
                temp = "手机号码不合法";
                break;
            case 410023: // 验证码为空
                temp = "验证码为空";
                break;
            case 410024: // 监控点名称为空
                temp = "监控点名称为空";
                break;
            case 410025: // 监控点名字不合法
                temp = "监控点名字不合法";
                break;
            case 410026: // 序列号为空
                temp = "序列号为空";
                break;
            case 410027: // 监控点不存在
                temp = "监控点不存在";
                break;
            case 410028: // 设备序列号为空
                temp = "设备序列号为空";
                break;
            case 410029: // 监控点密码为空
                temp = "监控点密码为空";
                break;
            case 410030: // 序列号不合法
                temp = "序列号不合法";
                break;
            case 410031: // 邮箱不合法
                temp = "邮箱不合法";
                break;
            case 410032: // 邮箱为空
                temp = "邮箱为空";
                break;
            case 410033: // 设备信息为空
                temp = "设备信息为空";
                break;
            case 410034: // 审核没通过或不在分享时间内
                temp = "审核没通过或不在分享时间内";
                break;
            // 1048576 returns an empty string, like 200000 and 201390 to 201395, so callers get no
            // text for it.
            case 1048576:
                temp = "";
                break;
            // The seven-digit 1310xxx and 1410xxx codes ask the user to retry later because the
            // device is calling a preset, locating sound, moving the pan-tilt head, or failed to
            // set a switch state. Codes from both prefixes are grouped by shared meaning, for
            // example 1310725 and 1410725.
            case 1310720:
                temp = "设备正在调用预置点，请稍后再试";
                break;
            case 1310725:
            case 1410725:
                temp = "设备处于听声辨位中，请稍后再试";
                break;
            case 1310727:
            case 1310733:
            case 1410727:
                temp = "设备处于云台操作中，请稍后再试";
                break;
            case 1310729:
                temp = "设置开关状态失败，请稍后再试";
                break;
            // The last two cases are seven-digit codes for an invalid cascaded vtdu address and a
            // failed anti-stream-theft check on the client. They come after 1310xxx only because
            // the list is sorted by value.
            case 3900010:
                temp = "解析vtm返回级联vtdu地址不合法";
                break;
            case 3900230:
                temp = "客户端防串流校验失败";
                break;
            // Leaves the fallback from the start of the method untouched, so any unlisted code,
            // whether negative, in a gap, or beyond the highest case, returns the unknown-error
            // text with the number.
            default:
                break;
        }
        // Returns the message chosen by the switch, or the fallback when no case matched. Because
        // the fallback embeds the code, two different unlisted codes never return the same string.
        return temp;
    }

    public static void main(String[] args) {
        ErrorCodeUtil.getErrorMsgByCode(-1);
    }

}
