package com.mellerel.openapi;

import static com.elvano.bcore.TestHost.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.bcore.TestHost;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MelleRelTest {

    @Test
    public void configGetValue() {
        new TestHost();
        assertEquals("10001", MelleRel.invokeString("config", "getValue", params("key", "yz_game_id")));
        // pairs of the config module's sdk_list
        assertEquals("BCore Demo", MelleRel.invokeString("config", "getValue", params("key", "game_name")));
        assertEquals("", MelleRel.invokeString("config", "getValue", params("key", "no_such_key")));
        assertNull(MelleRel.invokeString("config", "getValue", null));
    }

    @Test
    public void elvanoGetValue() {
        new TestHost();
        assertEquals("30001", MelleRel.invokeString("elvano", "getValue", params("key", "app_id")));
        assertNull(MelleRel.invokeString("elvano", "getValue", params("key", "game_name")));
    }

    @Test
    public void typedInvokeFallsBackOnNullOrOtherType() {
        new TestHost();
        assertEquals(1, MelleRel.invokeInt("tools", "getVersionCode", null));
        assertEquals("1", MelleRel.invokeString("tools", "getVersionCode", null));
        assertEquals(0f, MelleRel.invokeFloat("tools", "getVersionCode", null), 0f);
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("key", "k", "value", "v")));
        assertFalse(MelleRel.invokeBool("tools", "getPackageName", null));
        assertEquals(0, MelleRel.invokeInt("nosuchmodule", "getVersionCode", null));
        assertNull(MelleRel.invokeString("nosuchmodule", "getPackageName", null));
    }

    @Test
    public void misspeltFunctionCallsBackCodeMinus7() throws Exception {
        TestHost host = new TestHost();
        assertNull(MelleRel.invokeString("tools", "getPackgeName", null));
        String callback = host.await("tools getPackgeName ");
        assertTrue(callback, callback.contains("\"code\":-7"));
    }

    @Test
    public void laterInitHandsOnTheNewActivityAndListener() throws Exception {
        new TestHost();
        TestHost second = new TestHost();
        assertEquals(second.activity, BCoreModuleManager.getInstance().getActivity());
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            assertEquals(module.getModuleName(), second.activity, module.getActivity());
        }
        MelleRel.invoke("tools", "nosuch", null);
        assertTrue(second.await("tools nosuch ") != null);
    }
}
