/*
 * Base activity that turns WeChat SDK and Alipay results into overridable callbacks for login,
 * sharing and payment. WeChat requests go out through one static IWXAPI. setWechatResult parks
 * each response in a static field, and the next onResume dispatches it. A login response there
 * triggers two chained Retrofit calls (code to token and openid, then profile) before
 * onWechatInfoObtain. Alipay results arrive as Messages on alipayHandler, and shareUrlToWeixin
 * builds a webpage message whose thumbnail is the launcher icon or a Glide-loaded image shrunk by
 * bitmap2Bytes.
 */
package com.sw.findlove.base;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sw.findlove.common.AuthInfoBean;
import com.sw.findlove.common.ShareUserInfo;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.http.DataCallback;
import com.sw.findlove.http.RetrofitHelper;
import com.sw.findlove.model.AlipayResult;
import com.sw.findlove.utils.BitmapUtil;
import com.sw.findlove.utils.RxJavaHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 分享/登录/支付宝支付等基础类
 */

public class BaseShareActivity extends BaseSimpleActivity
{
    /**
     * Shared by every instance of this class and its subclasses. initWechat creates it once, but
     * payWechat replaces it with one registered for the payment's app id, so later sends use
     * whichever was set last.
     */
    protected static IWXAPI wechat;

    /**
     * Holds at most one pending response. setWechatResult overwrites it and onResume consumes it,
     * so a second response arriving before a resume replaces the first.
     */
    private static BaseResp wechatResp;
    /**
     * When set, WeChat payment success is also forwarded to this fragment; when null, only the
     * activity's hook sees it.
     */
    BaseFragment payFragment;

    /**
     * Message.what codes understood by alipayHandler; a message with any other code is ignored.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 1;
    private static final int ALIPAY_SDK_CHECK_FLAG = 2;

    //处理支付宝支付结果
    private Handler alipayHandler = new Handler()
    {
        // For the pay flag, msg.obj must be the raw result String. Its status picks the outcome:
        // "9000" calls onAlipayPaySuccess, while "8000" and every other value call onAlipayPayFail
        // and each show a different toast.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case ALIPAY_SDK_PAY_FLAG: {
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    // 获取结果信息
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付宝支付成功
                        onAlipayPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付宝支付结果确认中
                        onAlipayPayFail();
                        showWarmToast("支付结果确认中");
                    } else {
                        // 支付宝支付失败
                        onAlipayPayFail();
                        showWarmToast("支付失败");
                    }
                    break;
                }
                // Only shows msg.obj's string form in a toast; no success or failure hook runs.
                case ALIPAY_SDK_CHECK_FLAG: {
                    showWarmToast("检查结果为" + msg.obj);
                    break;
                }
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing when an API object already exists, so the first successful creation's app id
     * stays in force. Any exception is only printed and leaves wechat unchanged.
     */
    protected void initWechat()
    {
        try
        {
            if (wechat == null)
            {
                wechat = WXAPIFactory.createWXAPI(this.getApplicationContext(), UserConfig.getWxAppId());
                wechat.registerApp(UserConfig.getWxAppId());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requires wechat to have been set by initWechat or payWechat first. The auth response comes
     * back later through setWechatResult and is handled in onResume; the transaction is the
     * current millisecond count as text.
     */
    public void bindWechat()
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ypyx";
        req.transaction = System.currentTimeMillis() + "";
        wechat.sendReq(req);
    }

    /**
     * Every argument is copied unchanged into the PayReq, and the shared API object is
     * re-registered for this appid first. The outcome returns later as a PayResp handled in
     * onResume.
     */
    public void payWechat(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                          String packageValue, String sign)
    {
        wechat = WXAPIFactory.createWXAPI(this.getApplicationContext(), appid);
        wechat.registerApp(appid);

        PayReq request = new PayReq();

        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = packageValue;
        request.sign = sign;
        wechat.sendReq(request);
    }

    @Override protected void onResume()
    {
        super.onResume();

        // Runs on every resume but only acts when a response is pending. Every branch reaches the
        // reset below, so a response is handled once.
        if (wechatResp != null)
        {
            switch (wechatResp.errCode)
            {
                // Failure codes call onWechatPayFail whatever request produced them, so login and
                // share failures also arrive through that hook.
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                     /*认证被拒绝*/
                    onWechatPayFail("认证被拒绝");
                    showWarmToast("认证被拒绝");
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    /*请求成功*/
                    if (wechatResp instanceof SendAuth.Resp)
                    {
                        final ShareUserInfo shareUserInfo = new ShareUserInfo();
                        // The authorization code is read from wechatResp while this call is built,
                        // before the field is cleared below. Step one trades the code for
                        // access_token and openid; only if it succeeds does step two fetch the
                        // profile. shareUserInfo is filled across both steps before
                        // onWechatInfoObtain receives it.
                        RxJavaHelper.getInstance()
                                .toSubscribe(RetrofitHelper.getInstance()
                                        .getRegrofit2()
                                        .create(Requester.class)
                                        .getAuthInfo("https://api.weixin.qq.com/sns/oauth2/access_token",
                                                "authorization_code",
                                                UserConfig.getWxAppId(),
                                                UserConfig.getWxSecrect(),
                                                ((SendAuth.Resp) wechatResp).code), new DataCallback<AuthInfoBean>()
                                {
                                    // Token and openid are stored before the nested call because
                                    // the profile request takes them as query parameters.
                                    @Override public void onSuccess(AuthInfoBean authInfoBean)
                                    {
                                        Log.e("BaseActivity", authInfoBean.toString());
                                        shareUserInfo.token = authInfoBean.getAccess_token();
                                        shareUserInfo.externalUid = authInfoBean.getOpenid();

                                        RxJavaHelper.getInstance()
                                                .toSubscribe(RetrofitHelper.getInstance()
                                                        .getRegrofit2()
                                                        .create(Requester.class)
                                                        .getUserInfo("https://api.weixin.qq.com/sns/userinfo",
                                                                shareUserInfo.token,
                                                                shareUserInfo.externalUid),
                                                        new DataCallback<AuthInfoBean>()
                                                        {

                                                            @Override
                                                            public void onSuccess(AuthInfoBean authInfoBean)
                                                            {
                                                                Log.e("BaseActivity", authInfoBean.toString());
                                                                shareUserInfo.externalName = authInfoBean.getNickname();
                                                                shareUserInfo.avatar = authInfoBean.getHeadimgurl();
                                                                shareUserInfo.other = authInfoBean.getUnionid();
                                                                shareUserInfo.gender = authInfoBean.getSex();
                                                                shareUserInfo.openid = authInfoBean.getOpenid();

                                                                onWechatInfoObtain(shareUserInfo);
                                                            }

                                                            // A profile failure ends the chain here, so
                                                            // onWechatInfoObtain is not called.
                                                            @Override public void onErrors(String errorCode)
                                                            {
                                                                onWechatPayFail(errorCode);
                                                            }
                                                        });
                                    }


                                    // A token failure stops the chain before the profile request
                                    // is made.
                                    @Override public void onErrors(String errorCode)
                                    {
                                        onWechatPayFail(errorCode);
                                    }
                                });


                    }
                    else if (wechatResp instanceof SendMessageToWX.Resp)
                    {
                        /*分享成功*/
                        onShareSucess();
                    }
                    else if (wechatResp instanceof PayResp)
                    {
                        onWechatPaySuccess();
                    }
                    break;
                }
                case BaseResp.ErrCode.ERR_SENT_FAILED: {
                    /*发送请求失败*/
                    onWechatPayFail("发送请求失败");
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    /*用户取消*/
                    onWechatPayFail("用户取消");
                    showWarmToast("用户取消");
                    break;
                }
                // Literal codes are matched alongside the named constants. Any unlisted code falls
                // to default, which toasts errStr followed by the number.
                case -5: {
                    /*微信版本过低或不支持微信支付*/
                    onWechatPayFail("微信版本过低或不支持微信支付");
                    break;
                }
                case -1: {
                    /*签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常*/
                    showWarmToast("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常");
                    onWechatPayFail("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常");
                    break;

                }
                default: {
                    onWechatPayFail("未知错误");
                    showWarmToast(wechatResp.errStr + wechatResp.errCode);
                }
            }
            // Cleared only after the switch, so the same response is not dispatched again on a
            // later resume.
            wechatResp = null;
        }
    }

    private interface Requester
    {
        @GET Observable<AuthInfoBean> getAuthInfo(@Url String url, @Query("grant_type") String type,
                                                  @Query("appid") String appid, @Query("secret") String secret,
                                                  @Query("code") String code);

        @GET Observable<AuthInfoBean> getUserInfo(@Url String url, @Query("access_token") String token,
                                                  @Query("openid") String openid);
    }

    /**
     * Only stores the response. Because the field is static, nothing runs until an instance of
     * this class or a subclass next passes through onResume.
     */
    public static void setWechatResult(BaseResp resp)
    {
        wechatResp = resp;
    }

    /**
     * imageUrl must be non-null because isEmpty is called on it. An empty string skips the
     * download and uses the launcher icon. timeline true posts to WXSceneTimeline, otherwise to a
     * single chat (WXSceneSession).
     */
    public void shareUrlToWeixin(final String title, final String summary, final String imageUrl, final String srcUrl,
                                 final boolean timeline)
    {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("请稍后...");
        pd.show();

        if (imageUrl.isEmpty())
        {
            pd.cancel();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = srcUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            Log.d("summary", summary);
            // summary is parsed as HTML and reduced to plain text. The overload with a flag exists
            // from API level N; older versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                msg.description = Html.fromHtml(summary, Html.FROM_HTML_MODE_COMPACT).toString();
            }
            else
            {
                msg.description = Html.fromHtml(summary).toString();
            }

            Bitmap b = BitmapFactory.decodeResource(getResources(), com.sw.findlove.R.mipmap.ic_launcher);
            // The launcher icon is shrunk toward 32 KB here, while the downloaded path below uses
            // 30.
            byte[] bitmap = bitmap2Bytes(b, 32);
            msg.thumbData = bitmap;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wechat.sendReq(req);
        }
        else
        {
            // Glide loads the image at 120x120. Both listener callbacks return false so Glide's
            // own handling continues, and either way share runs and closes the dialog, falling
            // back to the icon when loading fails.
            Glide.with(this)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>()
                    {
                        @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                              Target<Drawable> target, boolean isFirstResource)
                        {
                            share(null);
                            return false;
                        }

                        @Override public boolean onResourceReady(Drawable resource, Object model,
                                                                 Target<Drawable> target, DataSource dataSource,
                                                                 boolean isFirstResource)
                        {
                            share(BitmapUtil.drawableToBitmap(resource));
                            return false;
                        }

                        // Builds the same webpage message as the empty-URL branch, so a change to
                        // one needs the same change in the other.
                        private void share(Bitmap finalBitmap)
                        {
                            pd.cancel();
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = srcUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            Log.d("summary", summary);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                msg.description = Html.fromHtml(summary, Html.FROM_HTML_MODE_COMPACT).toString();
                            }
                            else
                            {
                                msg.description = Html.fromHtml(summary).toString();
                            }

                            byte[] bitmap;

                            if (finalBitmap == null)
                            {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), com.sw.findlove.R.mipmap.ic_launcher);
                                bitmap = bitmap2Bytes(b, 30);
                            }
                            else
                            {
                                bitmap = bitmap2Bytes(finalBitmap, 30);
                            }
                            msg.thumbData = bitmap;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                            wechat.sendReq(req);
                        }
                    })
                    .submit(120, 120);
        }
    }

    /**
     * PNG is lossless, so quality 100 does not shrink the output and the result can be any size.
     * With needRecycle, the bitmap is recycled after compression and must not be drawn again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle)
        {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try
        {
            output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 把bitmap转换成Byte数组，并且判断大小是否大于len k，如果大于则压缩
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int len)
    {
        // Starts from a lossless PNG. While its size in whole KB exceeds len, it re-encodes as
        // JPEG at quality 100, 90 and so on down to 20. Integer division means 30 KB plus up to
        // 1023 bytes still counts as 30. Example: with len 30, a 45 KB PNG becomes JPEG at 100,
        // and if that is 28 KB the loop ends.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 读取图片到ByteArrayOutputStream
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = null;
        int options = 100;
        // When options reaches 10 the loop exits even if the data is still above len, so the
        // result can exceed the limit.
        while (os.toByteArray().length / 1024 > len && options != 10)
        {
            // 以逐步降低的质量重新压缩为JPEG
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
            options -= 10;// 每次都减少10
        }
        // The input bitmap is recycled in every case, so callers must not use it afterwards.
        bitmap.recycle();
        bytes = os.toByteArray();
        return bytes;
    }

    private String buildTransaction(final String type)
    {
        // The id is the type followed by the current millisecond count, or only the count when
        // type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Called only after both WeChat login requests succeed; the default does nothing.
     */
    protected void onWechatInfoObtain(ShareUserInfo userInfo)
    {
    }

    protected void onShareSucess()
    {
    }

    /**
     * Forwards to payFragment when present, so subclasses that override this should call super to
     * keep that forwarding.
     */
    protected void onWechatPaySuccess()
    {
        if (payFragment != null) payFragment.onWechatPaySuccess();
    }

    /**
     * Receives a readable reason, or for the login calls the error string from DataCallback; the
     * default ignores it.
     */
    protected void onWechatPayFail(String message)
    {
    }

    //支付宝支付
    protected void onAlipayPaySuccess()
    {
    }

    //支付宝支付
    protected void onAlipayPayFail()
    {
    }
}
