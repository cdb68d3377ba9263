/*
 * Builds WXPayEntryActivity with intents shaped like WeChat's responses. Only a pay response may
 * set YISHIApplication.wxCode and finish the activity; other responses leave both alone. payWX is
 * driven through the data extra: a good credential reaches the SDK's send, which in this run logs
 * a signature check failure, and unparsable data is logged as a JSON error.
 */
package com.pelnorio.mengyuan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.pelnorio.mengyuan.AppTest;
import com.pelnorio.mengyuan.YISHIApplication;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class WXPayEntryActivityTest extends AppTest {

    /** The intent WeChat sends back to the app's entry activity with a response. */
    private static Intent fromWeChat(BaseResp resp) {
        // The response writes its fields into the bundle. The extras beside it carry the token,
        // content, SDK level, sender package and checksum that the SDK reads along with the
        // response.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void payResponseSetsWxCodeAndFinishes() {
        // Reset first, because wxCode is static and keeps its value between tests.
        YISHIApplication.wxCode = -100;
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // The response comes in the launching intent, so it is handled during start-up.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup().get();
        assertEquals(-2, YISHIApplication.wxCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherResponseLeavesWxCode() {
        YISHIApplication.wxCode = -100;
        // Launched without a response; each later response arrives through newIntent.
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // An auth response is not a pay response, so wxCode stays at -100 and the activity stays
        // open.
        controller.newIntent(fromWeChat(resp));
        assertEquals(-100, YISHIApplication.wxCode);
        assertFalse(controller.get().isFinishing());

        PayResp pay = new PayResp();
        pay.errCode = 0;
        // A pay response with errCode 0 then sets wxCode to 0 and finishes the activity.
        controller.newIntent(fromWeChat(pay));
        assertEquals(0, YISHIApplication.wxCode);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void payWXSendsGoodDataAndLogsBrokenData() {
        // The credential's wx object maps onto the fields of WXAlipayPayBean.WxBean.
        String data = "{\"credential\":{\"wx\":{\"appId\":\"wx1\",\"partnerId\":\"p1\",\"prepayId\":\"pre1\","
                + "\"nonceStr\":\"n1\",\"timeStamp\":\"1577764287\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"s1\"}}}";
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        // Clears earlier logs, so logged sees only what payWX writes.
        ShadowLog.clear();
        activity.payWX();
        // The good data reached the SDK's send, which refused it. There was no JSON error, and no
        // activity was started.
        assertTrue(logged("sendReq failed for wechat app signature check failed"));
        assertFalse(logged("---json异常----"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Unparsable data is caught and logged as a JSON error instead of being thrown.
        activity.setIntent(new Intent().putExtra("data", "{broken"));
        activity.payWX();
        assertTrue(logged("---json异常----"));
    }

    /**
     * True when any captured log message starts with the given text.
     */
    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
