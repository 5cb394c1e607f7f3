/*
 * Exercises the network layer against the test server: a tokened form post whose callback must run
 * on the main thread, a synchronous GET parsed into BaseBean with Gson, a call to an unreachable
 * address, and a call with a rejected token. Every URL is built on HOST. The failing-call test
 * points the pinche.server property at a closed port and restores it afterwards, so later tests
 * still reach the server.
 */
package com.renlavex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.IndustryBean;
import com.calvimex.pinche.common.MyApp;
import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private static final String HOST = "http://appcdn.carpool.example/carpool/";

    /** A form post reaches the server with its fields; the reply comes back on the main thread. */
    @Test
    public void formPostReachesServerAndReplyArrivesOnMainThread() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("usersex", "2");
        params.put("userage", "3");
        params.put("industryid", "1");
        AtomicReference<String> reply = new AtomicReference<>();
        // Set from inside the callback; stays null until the callback runs, which is what the wait
        // below polls for.
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        RemoteDataHandler.asyncTokenPost(HOST + "mbuser/auth/updateUserInfo.json",
                RuntimeEnvironment.getApplication(), false, params, data -> {
                    // Records the looper the callback runs on; checked after the wait.
                    onMain.set(Looper.myLooper() == Looper.getMainLooper());
                    reply.set(data.getJson());
                });
        assertTrue(TestSupport.idleUntil(() -> reply.get() != null, 5000));
        assertTrue(onMain.get());
        assertEquals(1, new JSONObject(reply.get()).getInt("status"));
        // The server parsed the string fields into the stored user's ints: "2" became usersex 2,
        // "3" became userage 3.
        assertEquals(2, user.usersex);
        assertEquals(3, user.userage);
    }

    /** A synchronous GET goes to the server too, and its envelope parses into BaseBean. */
    @Test
    public void getReplyParsesIntoBaseBean() throws Exception {
        // No sign-in: this GET sends no token, so only the running server is needed.
        TestSupport.startServer();
        String json = OkhttpHelper.get(HOST + "mbIndustry/industry.json");
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // IndustryBean elements rather than maps.
        BaseBean<List<IndustryBean>> bean = GsonUtils.fromJson(json,
                new TypeToken<BaseBean<List<IndustryBean>>>() {}.getType());
        assertEquals(1, bean.getStatus());
        assertEquals(1, bean.getData().get(0).getIndustryid());
        assertFalse(bean.getData().get(0).getIndustryname().isEmpty());
    }

    /** No server: the callback gets an empty reply, and a call that asks for it tells the user. */
    @Test
    public void failedCallGivesEmptyJsonAndToast() {
        // Saved so the finally block can put the property back exactly as it was.
        String saved = System.getProperty("pinche.server");
        // Port 1 on the loopback address has no server, so the connection fails.
        System.setProperty("pinche.server", "http://127.0.0.1:1");
        try {
            AtomicReference<ResponseData> reply = new AtomicReference<>();
            RemoteDataHandler.asyncPost(HOST + "sysAd/getAdList.json", new HashMap<>(),
                    RuntimeEnvironment.getApplication(), true, reply::set);
            assertTrue(TestSupport.idleUntil(() -> reply.get() != null, 10000));
            // A failed call still reaches the callback, with an empty string rather than null.
            assertEquals("", reply.get().getJson());
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            // System.setProperty throws on a null value, so a property that was absent before is
            // cleared instead.
            if (saved == null) System.clearProperty("pinche.server");
            else System.setProperty("pinche.server", saved);
        }
    }

    /** A signed-in call with a dead token brings up the prompt, whose button leads to login. */
    @Test
    public void deadTokenPromptsToSignInAgain() {
        TestSupport.signInNewUser();
        // The prompt needs a live activity to show over, so the request gets this activity rather
        // than the application.
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        HashMap<String, String> params = new HashMap<>();
        // Overrides the token of the user just signed in, so the server rejects the call.
        params.put("token", "dead-token");
        AtomicReference<String> reply = new AtomicReference<>();
        RemoteDataHandler.asyncTokenPost(HOST + "mbuser/getUserInfo.json", activity, false, params,
                data -> reply.set(data.getJson()));
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录",
                ((TextView) prompt.findViewById(R.id.call_dialog_title)).getText().toString());
        prompt.findViewById(R.id.call_dialog_ok).performClick();
        // Confirming the prompt clears the stored ticket to the empty string, the signed-out
        // value.
        assertEquals("", MyApp.getInstance().getUserTicket());
        assertEquals("com.renlavex.user.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
