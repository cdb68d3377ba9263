/*
 * Receives WeChat SDK intents and starts WeChat payments. onCreate and onNewIntent hand each
 * delivered intent to the SDK, with this activity as the handler. When a pay-type response comes
 * back, onResp stores its error code in a static field on the application class and closes the
 * activity. payWX reads the "data" extra, parses its nested "credential" JSON into a bean, and
 * copies the bean's wx node into a PayReq for the SDK to send.
 */
package com.pelnorio.mengyuan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelnorio.mengyuan.YISHIApplication;
import com.pelnorio.mengyuan.bean.WXAlipayPayBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The API object is created in onCreate and must exist before handleIntent or payWX's
         // sendReq runs; onNewIntent relies on it already being set.
         api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so payWX reads the extras of
        // the latest delivery rather than the first.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //错误码 ：
        //0支付成功。
        //-1错误。
        //-2用户取消支付。
        Log.e("-----微信支付结果","Sam = "+baseResp.toString()+"-----"+
                baseResp.errStr+"----"+baseResp.errCode);
        // Only pay responses are recorded; a response of any other type leaves wxCode untouched
        // and the activity open.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){

            int code = baseResp.errCode;
            Log.e("-----","----code---**"+code);
            // The result is stored in a static field on the application class rather than returned
            // in an intent.
            YISHIApplication.wxCode = code;
            finish();
        }

    }



    public void payWX(){
        try {

            // Expects "data" to be a JSON object whose "credential" member is itself a JSON string
            // holding a wx node; a parse failure or missing node ends in the catch below, and no
            // request is sent.
            String json = getIntent().getStringExtra("data");

            Log.e("----","--获取到的微信数据--"+json);
            JSONObject jsonObject = new JSONObject(json);// json数据解析
            Log.e("------","-------"+ jsonObject.optString("credential"));
            WXAlipayPayBean alipayPayBean = JSON.parseObject(jsonObject.optString("credential"), WXAlipayPayBean.class);// 获取wx的节点，进行解析
            // Each PayReq field is copied from the wx node as is, with no signing here, so sign
            // must already match these values.
            PayReq req = new PayReq();
            req.appId = alipayPayBean.wx.appId;
            req.partnerId = alipayPayBean.wx.partnerId;
            req.prepayId = alipayPayBean.wx.prepayId;
            req.nonceStr = alipayPayBean.wx.nonceStr;
            req.timeStamp = alipayPayBean.wx.timeStamp;
            req.packageValue = alipayPayBean.wx.packageValue;
            req.sign = alipayPayBean.wx.sign;
            /*
             * 请求微信支付
             */
            api.sendReq(req);

        } catch (Exception e) {
            // Errors are only logged; the activity stays open and wxCode is not updated.
            e.printStackTrace();
            Log.e("-----","---json异常----"+e.getMessage());
        }

    }

}
