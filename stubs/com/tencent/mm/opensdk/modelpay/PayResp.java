// Stand-in for the WeChat open SDK's PayResp: the payment answer; extData is the PayReq's, echoed.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
