/*
 * Checks that TextEditActivity shows the text it is given and rejects whitespace-only input with a
 * toast while staying open. It also checks that accepted text, line breaks included, comes back as
 * result_string with RESULT_OK.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextEditTest {
    @Test
    public void textEntry() {
        TextEditActivity te = Host.open(TextEditActivity.class, new Intent().putExtra("text", "Your Name!"));
        assertEquals("Your Name!", te.editText.getText().toString());
        // Two spaces count as empty, so the result must be a toast and a screen that stays open.
        te.editText.setText("  ");
        te.btn_next.performClick();
        assertEquals("Please Add Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(te.isFinishing());
        // The newline must reach the result unchanged.
        te.editText.setText("Happy\nbirthday");
        te.btn_next.performClick();
        assertTrue(te.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(te).getResultCode());
        assertEquals("Happy\nbirthday", shadowOf(te).getResultIntent().getStringExtra("result_string"));
    }
}
