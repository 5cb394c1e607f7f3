// Stand-in for the WeChat open SDK's WXAPIFactory and the WeChat app behind it (a billing device).
// A PayReq sent with sendReq is answered with a PayResp of errCode -1 (not paid); only a test's
// own call to setPayErrCode makes it answer otherwise, e.g. 0 (paid). The real SDK brings the
// answer back to the app as an intent; here the answer is kept and handed to the handler of the
// next handleIntent call.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static volatile int payErrCode = BaseResp.ErrCode.ERR_COMM;

    /** For tests only. */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private BaseResp answer;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public synchronized boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = payErrCode;
                resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? "" : "支付失败";
                resp.prepayId = ((PayReq) req).prepayId;
                resp.extData = ((PayReq) req).extData;
                answer = resp;
                return true;
            }

            @Override
            public synchronized boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (answer == null) {
                    return false;
                }
                BaseResp resp = answer;
                answer = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
