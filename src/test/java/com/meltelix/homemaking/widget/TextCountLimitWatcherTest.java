/*
 * Checks that a TextCountLimitWatcher built with no arguments caps an EditText at 20 GBK bytes,
 * each Chinese character counting two.
 */
package com.meltelix.homemaking.widget;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextCountLimitWatcherTest {

    @Test
    public void watcherWithoutAnEditTextTrimsToTwentyGbkBytes() {
        EditText text = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        text.addTextChangedListener(new TextCountLimitWatcher());
        // Two characters, four bytes: this stays under the limit and is kept.
        text.setText("保洁");
        // Eleven Chinese characters are 22 bytes: the last one goes.
        text.setText("一二三四五六七八九十百");
        // Ten characters at two bytes each fill exactly the 20-byte limit.
        assertEquals("一二三四五六七八九十", text.getText().toString());
    }
}
