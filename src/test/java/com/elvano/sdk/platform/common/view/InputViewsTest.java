package com.elvano.sdk.platform.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> states = new ArrayList<>();

    private static List<ImageView> images(View view, List<ImageView> out) {
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void inputFieldClearButtonAndToggleIcon() {
        InputField field = new InputField(activity, 0, 1);
        field.initInput(activity);
        field.setToggleIcon(activity, "yzsdk_icon/show", "yzsdk_icon/hide", new ToggleListener() {
            @Override
            public void onToggle(int state) {
                states.add(state);
            }
        });
        List<ImageView> icons = images(field, new ArrayList<ImageView>());
        ImageView clear = icons.get(0);
        ImageView toggle = icons.get(1);
        assertEquals(View.GONE, clear.getVisibility());
        field.setInputText("abc");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText());
        assertEquals(View.GONE, clear.getVisibility());

        Drawable off = toggle.getDrawable();
        toggle.performClick();
        assertNotSame(off, toggle.getDrawable());
        toggle.performClick();
        assertEquals("[0, 1, 0]", states.toString());
    }

    @Test
    public void agreementFlipsOnClickAndLinkHasItsOwnListener() {
        AgreementView agreement = new AgreementView(activity, 1);
        final List<String> clicks = new ArrayList<>();
        agreement.setAgreementClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("link");
            }
        });
        assertTrue(agreement.isAgreed());
        agreement.getChildAt(0).performClick();
        assertFalse(agreement.isAgreed());
        ((TextView) agreement.getChildAt(2)).performClick();
        assertFalse(agreement.isAgreed());
        assertEquals("[link]", clicks.toString());
        assertFalse(new AgreementView(activity, 0).isAgreed());
    }
}
