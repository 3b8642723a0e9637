/*
 * Registers proxy channel plug-ins on private PlatformHandler instances and checks what the
 * handler forwards to them. Each proxy records {method name, args} into a static list, because the
 * handler creates plug-ins through a static getInstance named in the config. The tests check how
 * game data merges into the calls, which hooks reach the pay plug-in, how exceptions thrown by
 * hooks are handled, and how a pay is routed to the other-pay plug-in.
 */
package com.mellerel.bcore.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.android.framework.json.JSONObject;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.platform.TemplateGameData;
import com.mellerel.openapi.MelleRel;
import com.mellerel.openapi.OnMelleRelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Channel plug-ins implementing MelleRelPlatformTemplate: a login one (sdk_type 1) and a pay one
 * (sdk_type 2), each recording the calls it gets. The shipped PlatformTmp channel fills the
 * singleton's slots for the whole test JVM, so these are joined to a handler of their own
 * through its attachBaseContext, as the platform module joins its config.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTemplateTest {

  /**
   * The lists are static and shared by every test in the JVM, so tests read the last matching call
   * or compare against a size taken beforehand.
   */
  static final List<Object[]> LOGIN = new CopyOnWriteArrayList<>();
  static final List<Object[]> PAY = new CopyOnWriteArrayList<>();
  static final List<Object[]> OTHER_PAY = new CopyOnWriteArrayList<>();

  static Object template(final List<Object[]> calls) {
    return Proxy.newProxyInstance(MelleRelPlatformTemplate.class.getClassLoader(),
      new Class<?>[] {MelleRelPlatformTemplate.class}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
          // Calls are recorded before any exception, so a throwing hook still shows up as called.
          calls.add(new Object[] {method.getName(), args});
          // init and onOpenMainPage always throw, for the exception-handling test.
          if (method.getName().equals("init") || method.getName().equals("onOpenMainPage")) {
            throw new IllegalStateException("hook broke: " + method.getName());
          }
          Class<?> type = method.getReturnType();
          // Of the boolean methods, only hasPlatformCenter answers true. Int methods answer 0,
          // String methods answer "template", and everything else answers null.
          return type == boolean.class ? method.getName().equals("hasPlatformCenter")
            : type == int.class ? 0 : type == String.class ? "template" : null;
        }
      });
  }

  public static class LoginTemplate {
    public static Object getInstance() {
      return template(LOGIN);
    }
  }

  public static class PayTemplate {
    public static Object getInstance() {
      return template(PAY);
    }
  }

  public static class OtherPayTemplate {
    public static Object getInstance() {
      return template(OTHER_PAY);
    }
  }

  /** The arguments of the last call of that name, null when there was none. */
  private static Object[] last(List<Object[]> calls, String name) {
    Object[] found = null;
    for (Object[] call : calls) {
      if (name.equals(call[0])) {
        // A method with no parameters arrives with null args. Mapping that to an empty array keeps
        // "called" distinct from "never called", which returns null.
        found = call[1] == null ? new Object[0] : (Object[]) call[1];
      }
    }
    return found;
  }

  private static Map<String, Object> params(Object... pairs) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      map.put((String) pairs[i], pairs[i + 1]);
    }
    return map;
  }

  /** A handler of its own, with the module inited on the activity (pay reads its channel id). */
  private static PlatformHandler newHandler(Activity activity) throws Exception {
    // Pay reads the module's channel id, so MelleRel is inited first. The listener ignores every
    // callback.
    MelleRel.init(activity, new OnMelleRelListener() {
      @Override
      public void onMelleRel(String moduleName, String funcName, String param) {
      }
    });
    // The constructor is private, so it is opened with setAccessible.
    Constructor<PlatformHandler> constructor = PlatformHandler.class.getDeclaredConstructor();
    constructor.setAccessible(true);
    return constructor.newInstance();
  }

  @Test
  public void templatesGetTheGameDataAndFlaggedHooksReachThePaySide() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PlatformHandler handler = newHandler(activity);
    handler.attachBaseContext(activity, "{\"sdk_list\":["
      + "{\"sdk_id\":\"t1\",\"sdk_type\":\"1\",\"jar_name\":\"" + LoginTemplate.class.getName() + "\"},"
      + "{\"sdk_id\":\"t2\",\"sdk_type\":\"2\",\"jar_name\":\"" + PayTemplate.class.getName() + "\"}]}");
    // attachBaseContext reaches the login plug-in.
    assertNotNull(last(LOGIN, "attachBaseContext"));
    JSONObject flags = new JSONObject();
    flags.put("onEnterGame", 1);
    flags.put("onLevelUp", 1);
    // The flags route onEnterGame and onLevelUp to the pay plug-in t2. Hooks that are not flagged,
    // such as onCreatRole, reach only the login side.
    handler.setPayFuncList("t2", flags);

    handler.createRole(params("serverId", "s9", "roleId", "r9", "accountId", "a9"));
    handler.enterGame(params("roleName", "Bo"));
    handler.levelUp(params("roleLevel", 3));
    // A null argument is accepted, and the login is forwarded as loginMode2 with the merged game
    // data.
    handler.login(null);
    // With only hasPlatformCenter answering true, hasUserCenter is true and hasForum is false.
    assertTrue(handler.hasUserCenter(null));
    assertFalse(handler.hasForum(null));

    TemplateGameData login = (TemplateGameData) last(LOGIN, "loginMode2")[0];
    assertEquals("s9", login.get("serverId"));
    assertEquals("Bo", login.get("roleName"));
    // The int roleLevel 3 is handed over as the string "3".
    assertEquals("3", login.get("roleLevel"));
    assertEquals("3", ((TemplateGameData) last(PAY, "onLevelUp")[0]).get("roleLevel"));
    assertEquals("Bo", ((TemplateGameData) last(PAY, "onEnterGame")[0]).get("roleName"));
    assertNull(last(PAY, "onCreatRole"));
    assertNotNull(last(LOGIN, "onCreatRole"));

    handler.pay(params("price", "6.99", "productId", "p1", "productName", "Gems", "productDesc", "60 gems",
      "pointRate", "10", "pointName", "gem", "orderTitle", "Gems x60", "payExtra", "x1"));
    Object[] pay = last(PAY, "pay");
    // The price "6.99" is passed as the int 6.
    assertEquals(6, pay[0]);
    assertEquals("x1", pay[7]);
    assertEquals(100, pay[8]);
    // The game data from createRole travels with the pay as its tenth argument.
    assertEquals("a9", ((TemplateGameData) pay[9]).get("accountId"));
    assertNull(last(LOGIN, "pay"));
  }

  @Test
  public void aThrowingHookIsReportedNotThrown() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PlatformHandler handler = newHandler(activity);
    // sdk_type "0" makes this plug-in receive init and openHomePage.
    handler.attachBaseContext(activity, "{\"sdk_list\":[{\"sdk_id\":\"t1\",\"sdk_type\":\"0\",\"jar_name\":\""
      + LoginTemplate.class.getName() + "\"}]}");
    handler.init(activity);
    handler.openHomePage(null);
    String initError = null;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalysisSDK")) {
      // The exception from init is logged as the analytics event Error:Init with its message,
      // instead of being thrown to the caller.
      if (item.msg.contains("\"event_id\":\"Error:Init\"")) {
        initError = item.msg;
      }
    }
    assertNotNull(initError);
    assertTrue(initError, initError.contains("hook broke: init"));
    boolean logged = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BCore")) {
      // The exception from onOpenMainPage only appears in the BCore log.
      logged |= item.msg.contains("hook broke: onOpenMainPage");
    }
    assertTrue(logged);
  }

  @Test
  public void changepayGoesToTheSingleOtherPayPlugIn() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PlatformHandler handler = newHandler(activity);
    handler.attachBaseContext(activity, "{\"sdk_list\":["
      + "{\"sdk_id\":\"t2\",\"sdk_type\":\"2\",\"jar_name\":\"" + PayTemplate.class.getName() + "\"},"
      + "{\"sdk_id\":\"t3\",\"sdk_type\":\"3\",\"jar_name\":\"" + OtherPayTemplate.class.getName() + "\"}]}");
    handler.createRole(params("serverId", "s3", "roleId", "r3", "accountId", "a3"));
    // PAY keeps calls from earlier tests, so its size is captured before the pay and compared
    // afterwards.
    int mainPayCalls = PAY.size();
    Map<String, Object> pay = PlatformModuleTest.payParams();
    // The flag is the string "true", and it sends the pay to the sdk_type 3 plug-in instead of the
    // main pay plug-in.
    pay.put("changepay", "true");
    handler.pay(pay);
    // productId is the second argument of the other plug-in's pay, and the main pay plug-in
    // records no further calls.
    assertEquals("p1", last(OTHER_PAY, "pay")[1]);
    assertEquals(mainPayCalls, PAY.size());
  }
}
