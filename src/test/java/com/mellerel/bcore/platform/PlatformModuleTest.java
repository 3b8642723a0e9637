/*
 * Drives the platform module end to end through MelleRel.invoke and through PlatformHandler,
 * PlatformCallback and PlatformCallbackHandler directly. It observes three outputs: the game
 * callbacks recorded by the listener, analytics lines logged under AnalysisSDK, and channel calls
 * logged under ChannelService. Callbacks reach the game late, so each test drives the main looper
 * through run and await, which poll until the expected "platform func" callback appears. Some
 * assertions depend on the JVM-wide throttles, so a repeated init, logout or pay must follow
 * waitThrottle.
 */
package com.mellerel.bcore.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.openapi.MelleRel;
import com.mellerel.openapi.OnMelleRelListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform module with the shipped config, whose platform entry is the channel stand-in.
 * Modules live as long as the test JVM, so the 2 s throttles hold across tests: tests wait them
 * out where init, logout or pay is called again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformModuleTest {

  /**
   * Every game callback as "module func param". The list is copy-on-write so a callback can be
   * appended while results iterates over it.
   */
  private final List<String> callbacks = new CopyOnWriteArrayList<>();
  private Activity activity;

  @Before
  public void setUp() {
    // Each test gets a fresh activity, and MelleRel.init points the module at a listener that
    // records into callbacks.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    MelleRel.init(activity, new OnMelleRelListener() {
      @Override
      public void onMelleRel(String moduleName, String funcName, String param) {
        callbacks.add(moduleName + " " + funcName + " " + param);
      }
    });
  }

  /**
   * This is real wall-clock sleep, not looper time, and it lasts 100 ms past the 2 s throttle as a
   * margin.
   */
  private static void waitThrottle() throws InterruptedException {
    Thread.sleep(2100);
  }

  /**
   * Pairs are key, value, key, value. An odd count throws ArrayIndexOutOfBoundsException, and a
   * non-String key throws ClassCastException.
   */
  private static Map<String, Object> params(Object... pairs) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      map.put((String) pairs[i], pairs[i + 1]);
    }
    return map;
  }

  /**
   * These are the complete pay arguments, also used by PlatformTemplateTest. A test removes one
   * key to check that the missing field is rejected.
   */
  static Map<String, Object> payParams() {
    return params("price", "6", "productId", "p1", "productName", "Gems", "productDesc", "60 gems",
      "pointRate", "10", "pointName", "gem", "orderTitle", "Gems x60", "payExtra", "x1");
  }

  /** Advances the clock and runs the main looper a while; callbacks reach the game 150 ms late. */
  private void run(int millis) throws InterruptedException {
    // The clock advances in 100 ms steps, so a millis value that is not a multiple of 100 rounds
    // up. For example, run(250) idles three times.
    for (int t = 0; t < millis; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // The short real sleep lets work on other threads finish between looper steps.
      Thread.sleep(10);
    }
  }

  /** The data of each "platform func" callback so far, as JSON. */
  private List<JSONObject> results(String func) throws Exception {
    List<JSONObject> list = new ArrayList<>();
    for (String c : callbacks) {
      // The trailing space keeps one func from matching another func whose name starts with it.
      if (c.startsWith("platform " + func + " ")) {
        // The offset skips "platform " (9 characters), the func and one space. For "platform init
        // {…}" that is 4 + 10 = 14, leaving the JSON.
        list.add(new JSONObject(c.substring(func.length() + 10)));
      }
    }
    return list;
  }

  /** Waits (up to 5 s) for the first "platform func" callback. */
  private JSONObject await(String func) throws Exception {
    // 25 rounds of run(200) give about 5 s of looper time. The loop stops early once a callback
    // has arrived.
    for (int i = 0; i < 25 && results(func).isEmpty(); i++) {
      run(200);
    }
    assertFalse(func + " not called back: " + callbacks, results(func).isEmpty());
    return results(func).get(0);
  }

  /** Waits (up to 5 s) for n "platform func" callbacks; gives "code msg" of each. */
  private List<String> await(String func, int n) throws Exception {
    // This keeps polling until at least n callbacks exist. More than n may be returned if extra
    // ones arrived.
    for (int i = 0; i < 25 && results(func).size() < n; i++) {
      run(200);
    }
    List<String> list = new ArrayList<>();
    for (JSONObject result : results(func)) {
      // A callback without an int code or a string msg makes getInt or getString throw, and the
      // test fails.
      list.add(result.getInt("code") + " " + result.getString("msg"));
    }
    assertTrue(callbacks.toString(), list.size() >= n);
    return list;
  }

  /** How often the channel stand-in logged this call in this test. */
  private static int channelCalls(String call) {
    int n = 0;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChannelService")) {
      // A line counts when its JSON contains the exact pair "call":"<name>".
      n += item.msg.contains("\"call\":\"" + call + "\"") ? 1 : 0;
    }
    return n;
  }

  /**
   * The proxy below reads this value when it is invoked, so it must be set before the handler
   * attaches the plug-in.
   */
  static int logoutType;

  /** A login plug-in of its own logout type, answering logout as a channel does. */
  public static class LogoutTemplate {
    public static Object getInstance() {
      // The handler loads this class by the name given as jar_name and takes its plug-in from the
      // static getInstance.
      return Proxy.newProxyInstance(MelleRelPlatformTemplate.class.getClassLoader(),
        new Class<?>[] {MelleRelPlatformTemplate.class}, new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getName().equals("logout")) {
              // A logout is answered at once with msg "bye", code 1 and the current logoutType.
              PlatformCallback.getInstance().logoutResult("bye", 1, logoutType);
            }
            // Every int-returning template method answers logoutType, which is how the handler
            // learns the logout type.
            return method.getReturnType() == int.class ? logoutType : null;
          }
        });
    }
  }

  /** Logs out through a handler of its own holding a LogoutTemplate of this type. */
  private void logoutWithType(int type) {
    logoutType = type;
    // The constructor is private, so it is called through reflection. This gives a handler
    // separate from the module's singleton and its channel.
    PlatformHandler handler = ReflectionHelpers.callConstructor(PlatformHandler.class);
    // The plug-in is registered with sdk_type "1", the login side.
    handler.attachBaseContext(activity, "{\"sdk_list\":[{\"sdk_id\":\"lt\",\"sdk_type\":\"1\",\"jar_name\":\""
      + LogoutTemplate.class.getName() + "\"}]}");
    handler.logout(null);
  }

  private static AlertDialog press(String message, int button) {
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull(dialog);
    assertEquals(message, shadowOf(dialog).getMessage().toString());
    // The click only posts work, so the looper is idled to let the button's handler run before
    // returning.
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  /** The last analytics event line with this id. */
  private static JSONObject lastEvent(String eventId) throws Exception {
    JSONObject found = null;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalysisSDK")) {
      // Every AnalysisSDK line must be JSON, or the parse throws. The last match wins, so an event
      // repeated earlier in the JVM does not hide the latest one.
      JSONObject line = new JSONObject(item.msg);
      if (eventId.equals(line.optString("event_id"))) {
        found = line;
      }
    }
    assertNotNull(eventId + " not reported", found);
    return found;
  }

  @Test
  public void initShowsLogoAndCallsBackCodeOne() throws Exception {
    // the first MelleRel.init of the JVM may have been another test's: init the module again
    // as the module manager does, once the init throttle is over
    waitThrottle();
    callbacks.clear();
    ViewGroup content = activity.findViewById(android.R.id.content);
    int views = content.getChildCount();
    // The module manager's listener is passed so the init result reaches MelleRel's listener, as
    // in a normal start.
    PlatformModule.getInstance().init(activity, new HashMap<String, String>(),
      BCoreModuleManager.getInstance().getModuleListener());
    // Init adds exactly one view, the logo, on top of the content's existing children.
    assertEquals(views + 1, content.getChildCount());
    View logo = content.getChildAt(views);
    assertEquals(1, await("init").getInt("code"));
    lastEvent("OpenGame");
    lastEvent("PayInit");
    run(2000);
    // By 2 s of looper time the logo has been removed from its parent.
    assertNull(logo.getParent());
  }

  @Test
  public void loginCallsBackAccountAndUnknownNamesReachTheChannel() throws Exception {
    MelleRel.invoke("platform", "login", params());
    // With no arguments, login still answers code 1 with an accountId and token in data.
    JSONObject login = await("login");
    assertEquals(1, login.getInt("code"));
    String account = login.getJSONObject("data").getString("accountId");
    String token = login.getJSONObject("data").getString("token");
    // the login data joins the stats data
    assertEquals(token, new JSONObject(lastEvent("LoginCallBack").getString("extra")).getString("token"));
    // getAccount is no PlatformHandler method: getFuncClass hands it to the channel
    assertEquals(account, MelleRel.invokeString("platform", "getAccount", params()));
  }

  @Test
  public void payAnnouncesOrderIdThenUnpaidAndRejectsBadInput() throws Exception {
    MelleRel.invoke("platform", "enterGame", params("serverId", "s1", "roleId", "r1", "accountId", "a1"));
    MelleRel.invoke("platform", "pay", payParams());
    // Both pays are sent before any callback runs. The second is dropped, and the counts after
    // run(500) prove it.
    MelleRel.invoke("platform", "pay", payParams()); // within 2 s: ignored
    String orderId = await("payOrderId").getString("data");
    JSONObject pay = await("pay");
    // The channel answers code -1, with the order id announced earlier contained in its msg.
    assertEquals(-1, pay.getInt("code"));
    assertTrue(pay.getString("msg"), pay.getString("msg").contains(orderId));
    run(500);
    assertEquals(1, results("payOrderId").size());
    assertEquals(1, results("pay").size());
    lastEvent("PayOrderId");

    Map<String, Object> noName = payParams();
    noName.remove("productName");
    waitThrottle();
    callbacks.clear();
    // The throttle wait lets this pay through, so its answer comes from the missing productName
    // check.
    MelleRel.invoke("platform", "pay", noName);
    assertEquals("productName is empty", await("pay").getString("msg"));

    // enterGame with this serverId makes the next pay fail with the asserted code and msg before
    // any order id is announced.
    MelleRel.invoke("platform", "enterGame", params("serverId", "s_null_2"));
    waitThrottle();
    callbacks.clear();
    MelleRel.invoke("platform", "pay", payParams());
    JSONObject nullServer = await("pay");
    assertEquals(-10204, nullServer.getInt("code"));
    assertEquals("serverId is empty", nullServer.getString("msg"));
    assertTrue(results("payOrderId").isEmpty());
  }

  @Test
  public void roleStepsMergeIntoTheStatsData() throws Exception {
    MelleRel.invoke("platform", "createRole", params("serverId", "s7", "roleId", "r7", "roleName", "Ann"));
    // enterGame and levelUp give only roleLevel. The serverId and roleId asserted for LevelUp come
    // from createRole, so the role data builds up across calls.
    MelleRel.invoke("platform", "enterGame", params("roleLevel", "1"));
    // roleLevel is passed as the int 2 but is reported as the string "2".
    MelleRel.invoke("platform", "levelUp", params("roleLevel", 2));
    assertEquals("Ann", new JSONObject(lastEvent("CreateRole").getString("extra")).getString("roleName"));
    assertEquals("1", new JSONObject(lastEvent("PayEnterGame").getString("extra")).getString("roleLevel"));
    JSONObject levelUp = new JSONObject(lastEvent("LevelUp").getString("extra"));
    assertEquals("2", levelUp.getString("roleLevel"));
    assertEquals("r7", levelUp.getString("roleId"));
    assertEquals("s7", levelUp.getString("serverId"));
  }

  @Test
  public void logoutAsksFirstAndClearsTheSession() throws Exception {
    MelleRel.invoke("platform", "enterGame", params("serverId", "s1", "roleId", "r1", "accountId", "a1"));
    MelleRel.invoke("platform", "logout", params());
    // The cancel button answers -10305 without logging out.
    press("你确定要注销吗？", DialogInterface.BUTTON_NEGATIVE);
    assertEquals(-10305, await("logout").getInt("code"));

    // The second logout would be throttled without the 2 s wait.
    waitThrottle();
    callbacks.clear();
    MelleRel.invoke("platform", "logout", params());
    press("你确定要注销吗？", DialogInterface.BUTTON_POSITIVE);
    assertEquals(1, await("logout").getInt("code"));
    // the role is gone with the session
    MelleRel.invoke("platform", "report", params("event_id", "AfterLogout"));
    // After a confirmed logout, a report's extra no longer carries the serverId set by enterGame.
    assertFalse(new JSONObject(lastEvent("AfterLogout").getString("extra")).has("serverId"));
  }

  @Test
  public void exitAsksAndAnswersByTheButton() throws Exception {
    MelleRel.invoke("platform", "exit", params());
    press("确定要退出游戏吗？", DialogInterface.BUTTON_NEGATIVE);
    assertEquals(-142, await("exit").getInt("code"));
    // No throttle wait is needed between the two exits.
    callbacks.clear();
    MelleRel.invoke("platform", "exit", params());
    press("确定要退出游戏吗？", DialogInterface.BUTTON_POSITIVE);
    assertEquals(1, await("exit").getInt("code"));
    lastEvent("PayExit");
  }

  @Test
  public void reportNeedsEventId() throws Exception {
    MelleRel.invoke("platform", "report", params("event_id", "Tutorial", "desc", "step 1"));
    assertEquals("step 1", lastEvent("Tutorial").getString("desc"));
    // A report without event_id is not logged, and the game is called back with -143 instead.
    MelleRel.invoke("platform", "report", params("desc", "no id"));
    assertEquals(-143, await("report").getInt("code"));
  }

  @Test
  public void consumeAnswersTheOrdersOrAnError() throws Exception {
    MelleRel.invoke("platform", "consume", params("orders", "[{\"orderId\":\"o1\"}]"));
    JSONObject consume = await("consume");
    assertEquals(1, consume.getInt("code"));
    assertEquals("o1", consume.getJSONArray("data").getJSONObject(0).getString("orderId"));
    callbacks.clear();
    // Orders that are not a JSON array get a negative code.
    MelleRel.invoke("platform", "consume", params("orders", "o1,o2"));
    assertTrue(await("consume").getInt("code") < 0);
    callbacks.clear();
    // Empty orders get no callback at all, which is checked after 500 ms of looper time.
    MelleRel.invoke("platform", "consume", params("orders", ""));
    run(500);
    assertTrue(results("consume").isEmpty());
  }

  @Test
  public void capabilitiesComeFromTheChannelEntry() {
    assertTrue(MelleRel.invokeBool("platform", "hasCustomerService", params()));
    assertTrue(MelleRel.invokeBool("platform", "hasFloatWindow", params()));
    // A null params map is accepted as well as an empty one.
    assertFalse(MelleRel.invokeBool("platform", "hasForum", null));
    assertTrue(MelleRel.invokeBool("platform", "hasUserCenter", params()));
    // logout type 113: the game shows no logout of its own
    assertFalse(MelleRel.invokeBool("platform", "hasLogout", params()));
  }

  @Test
  public void guestUpgradeAndOtherFunctionReachTheChannel() throws Exception {
    MelleRel.invoke("platform", "guestUpgrade", params());
    assertEquals(1, await("guestUpgrade").getInt("code"));
    assertFalse(MelleRel.invokeBool("platform", "hasGuest", params()));

    // The reply's data carries the name as otherFuncName and the otherFuncParams string as
    // parameters.
    MelleRel.invoke("platform", "otherFunction", params("otherFuncName", "share", "otherFuncParams", "{\"to\":\"f1\"}"));
    JSONObject other = await("otherFunction");
    assertEquals(1, other.getInt("code"));
    assertEquals("share", other.getJSONObject("data").getString("otherFuncName"));
    assertEquals("{\"to\":\"f1\"}", other.getJSONObject("data").getString("parameters"));
  }

  @Test
  public void callbacksWaitWhilePaused() throws Exception {
    MelleRel.onPause();
    try {
      MelleRel.invoke("platform", "report", params());
      run(1000);
      // While paused, no report callback reaches the game even after 1 s of looper time.
      assertTrue(callbacks.toString(), results("report").isEmpty());
    } finally {
      // onResume runs in finally so a failed assertion does not leave MelleRel paused for later
      // tests.
      MelleRel.onResume();
    }
    // The withheld callback is delivered once the module resumes.
    assertEquals(-143, await("report").getInt("code"));
  }

  @Test
  public void pageOpenersReachTheChannelThrottledWhereWritten() {
    // function, channel call, calls reaching the channel of two made at once
    String[] pages = {"openCustomerService openCustomerService 1", "openFloatWindow openFloatWindow 2",
      "closeFloatWindow closeFloatWindow 2", "openForum openForum 1", "openHomePage openMainPage 2",
      "openLoginPage openLoginPage 2", "openUserCenter openUserCenter 1"};
    // Each entry is split into the function to invoke, the channel call it logs, and how many of
    // two back-to-back calls reach the channel. A count of 1 means the second call was throttled.
    for (String page : pages) {
      String[] p = page.split(" ");
      MelleRel.invoke("platform", p[0], params());
      MelleRel.invoke("platform", p[0], params());
      assertEquals(page, Integer.parseInt(p[2]), channelCalls(p[1]));
    }
  }

  @Test
  public void logoutType109LogsInAgainAnd114Asks() throws Exception {
    // Logout type 114 asks before logging out, and the dialog's OK button completes the logout
    // with the plug-in's answer.
    logoutWithType(114);
    press("你确定要注销吗？", DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("1 bye"), await("logout", 1));

    // the new login goes to the module's channel: free its login throttle, before and after
    ReflectionHelpers.setField(PlatformHandler.getInstance(), "mLastLoginTime", 0L);
    callbacks.clear();
    try {
      // Logout type 109 is followed by a new login through the module's channel, which answers
      // code 1.
      logoutWithType(109);
      assertEquals(1, await("login").getInt("code"));
    } finally {
      ReflectionHelpers.setField(PlatformHandler.getInstance(), "mLastLoginTime", 0L);
    }
    String order = callbacks.toString();
    // The logout callback must come before the login callback.
    assertTrue(order, order.contains("platform logout") && order.indexOf("platform logout") < order.indexOf("platform login"));
  }

  @Test
  public void exitCodesMapByRegion() throws Exception {
    // In the domestic region, 103 answers "1 bye" and 200 answers -141 with a msg prefixed by the
    // code.
    PlatformCallback.getInstance().exitResult("bye", 103);
    PlatformCallback.getInstance().exitResult("busy", 200);
    // mForeign is switched on for the foreign mapping and restored in finally, because BCoreUrls
    // is a JVM-wide singleton.
    ReflectionHelpers.setField(BCoreUrls.getInstance(), "mForeign", true);
    try {
      // In the foreign region, 103 answers 1, 104 answers -141 with the plain msg, and 105 passes
      // its own code through.
      PlatformCallback.getInstance().exitResult("bye", 103);
      PlatformCallback.getInstance().exitResult("no", 104);
      PlatformCallback.getInstance().exitResult("ask", 105);
    } finally {
      ReflectionHelpers.setField(BCoreUrls.getInstance(), "mForeign", false);
    }
    assertEquals(Arrays.asList("1 bye", "-141 200, busy", "1 bye", "-141 no", "105 ask"), await("exit", 5));
    // None of these codes opens a dialog.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(1, channelCalls("onExitGame")); // domestic 103 only
  }

  @Test
  public void deprecatedResultsAnswerAsPlatformCallbackDoes() throws Exception {
    PlatformCallbackHandler old = PlatformCallbackHandler.getInstance();
    // The first check-version and init results do not reach the game, while the second pair does,
    // as the asserted init list shows.
    old.callCheckVersionResult("newest", 1, 100);
    old.callPlatformInitResult("ok", 1);
    old.callCheckVersionResult("checked", 1, 101);
    old.callPlatformInitResult("broke", -3);
    old.callExtraResult("share", 2, "sent");
    old.callExtraResult("share", 1, "sent", 7);
    old.callLogoutResult("bye", 1);
    assertEquals(Arrays.asList("1 bye"), await("logout", 1));
    List<String> init = await("init", 2);
    assertTrue(init.toString(), init.containsAll(Arrays.asList("1 checked", "-3 broke")));
    assertFalse(init.toString(), init.contains("1 newest") || init.contains("1 ok"));
    // The swallowed init result is still reported, as "ret=1, msg=ok" in the InitCallBack event's
    // stack.
    assertEquals("ret=1, msg=ok", lastEvent("InitCallBack").getString("stack"));
    assertEquals(Arrays.asList("2 sent", "1 sent"), await("share", 2));
    // Only the call given an extra int carries data, here 7.
    assertEquals(7, results("share").get(1).getInt("data"));
  }

  @Test
  public void lifecycleReachesTheChannel() {
    MelleRel.onStart();
    MelleRel.onRestart();
    MelleRel.onPause();
    MelleRel.onResume();
    MelleRel.onStop();
    MelleRel.onNewIntent(new Intent());
    // Each lifecycle call is made once, and each must be logged exactly once by the channel.
    MelleRel.onActivityResult(7, Activity.RESULT_OK, null);
    MelleRel.onConfigurationChanged(new Configuration());
    MelleRel.onSaveInstanceState(new Bundle());
    MelleRel.onRequestPermissionsResult(8, new String[0], new int[0]);
    for (String call : ("onStart onRestart onPause onResume onStop onNewIntent onActivityResult "
      + "onConfigurationChanged onSaveInstanceState onRequestPermissionsResult").split(" ")) {
      assertEquals(call, 1, channelCalls(call));
    }
  }
}
