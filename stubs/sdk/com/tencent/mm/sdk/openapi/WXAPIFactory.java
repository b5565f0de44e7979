// Stand-in for WeChat SDK's WXAPIFactory. No WeChat here: every request is answered at once, by
// starting the app's <package>.wxapi.WXPayEntryActivity (pay) or .wxapi.WXEntryActivity (sign-in,
// share) with the answer in the extras; handleIntent turns those back into a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final String EXTRA_KIND = "wx_kind";
    public static final String EXTRA_ERR_CODE = "wx_err_code";

    // errCode of every answer: the user cancelled. Only tests change it; app code never does.
    public static int answer = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public void sendReq(BaseReq req) {
                boolean pay = req instanceof PayReq;
                Intent intent = new Intent().setClassName(context, context.getPackageName()
                        + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
                intent.putExtra(EXTRA_KIND, pay ? "pay" : req instanceof SendAuth.Req ? "auth" : "share");
                intent.putExtra(EXTRA_ERR_CODE, answer);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String kind = intent.getStringExtra(EXTRA_KIND);
                if (kind == null) {
                    return;
                }
                BaseResp resp = "pay".equals(kind) ? new PayResp()
                        : "auth".equals(kind) ? new SendAuth.Resp() : new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
            }
        };
    }
}
