package com.elvano.sdk.platform.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Test
    public void inputRules() {
        assertTrue(KeyboardUtil.isPhoneNumber("13800138000"));
        assertFalse(KeyboardUtil.isPhoneNumber("23800138000"));
        assertFalse(KeyboardUtil.isPhoneNumber("1380013800"));
        assertFalse(KeyboardUtil.isPhoneNumber("138001380001"));
        assertFalse(KeyboardUtil.isPhoneNumber(null));
        assertTrue(KeyboardUtil.isNumeric("12345"));
        assertFalse(KeyboardUtil.isNumeric("1234a"));
        assertFalse(KeyboardUtil.isNumeric(""));
        assertTrue(KeyboardUtil.isValidAccount("abc123"));
        assertFalse(KeyboardUtil.isValidAccount("1abc23"));
        assertFalse(KeyboardUtil.isValidAccount("Abc123"));
        assertFalse(KeyboardUtil.isValidAccount("abc_123"));
    }

    @Test
    public void missingImagesAndSelectorStates() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(DrawableLoader.loadDrawable(context, "yzsdk_icon/none"));
        try {
            DrawableLoader.loadScaledDrawable(context, "yzsdk_icon/none", 10, 10);
            fail();
        } catch (IOException expected) {
            // the callers keep the view without an image
        }
        Drawable disabled = new ColorDrawable(1);
        Drawable normal = new ColorDrawable(2);
        Drawable selected = new ColorDrawable(3);
        Drawable pressed = new ColorDrawable(4);
        Drawable four = DrawableLoader.createSelector(disabled, normal, selected, pressed);
        int enabled = android.R.attr.state_enabled;
        four.setState(new int[] {});
        assertSame(disabled, four.getCurrent());
        four.setState(new int[] {enabled});
        assertSame(normal, four.getCurrent());
        four.setState(new int[] {enabled, android.R.attr.state_selected});
        assertSame(selected, four.getCurrent());
        four.setState(new int[] {enabled, android.R.attr.state_pressed, android.R.attr.state_selected});
        assertSame(pressed, four.getCurrent());
        Drawable two = DrawableLoader.createSelector(normal, pressed);
        two.setState(new int[] {enabled});
        assertSame(normal, two.getCurrent());
        two.setState(new int[] {enabled, android.R.attr.state_pressed});
        assertSame(pressed, two.getCurrent());
    }
}
