package com.renlavex.utils;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.service.LocationService;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @Test
    public void signInOnAnotherDeviceBringsUpThePromptOverTheTopScreen() throws Exception {
        String base = TestSupport.startServer();
        Store.User user = TestSupport.signInNewUser();
        BaseActivity top = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // the same account signs in on an iPhone
        Map<String, String> p = new HashMap<>();
        p.put("phoneNum", user.usermobile);
        OkhttpHelper.post(base + "/carpool/mbUserPer/code.json", p);
        p.put("userCode", PincheServer.store().codes.get(user.usermobile));
        p.put("appType", "2");
        OkhttpHelper.post(base + "/carpool/mbuser/login.json", p);

        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String msg = ((TextView) prompt.findViewById(R.id.call_dialog_title)).getText().toString();
        assertTrue(msg, msg.endsWith(",设备:苹果"));
        prompt.findViewById(R.id.call_dialog_ok).performClick();
        assertEquals("", MyApp.getInstance().getUserTicket());
        assertEquals("com.renlavex.user.LoginActivity",
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
