/*
 * Loads a cloud recording's cover into an ImageView with Picasso.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Description: 云录像封面加载；加密封面由服务端按地址中的decodekey解密，没有验证码时不请求<br/>
 */
public class EZRecordCoverUtil {

    public static void loadImage(Context context, ImageView imageView, String picUrl, String encryption,
                                 String deviceSerial, String verifyCode) {
        // A missing URL, or an encrypted cover without a verify code, clears the view instead of
        // loading, so no earlier image stays shown.
        if (TextUtils.isEmpty(picUrl) || (!TextUtils.isEmpty(encryption) && TextUtils.isEmpty(verifyCode))) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.with(context).load(picUrl).into(imageView);
    }
}
