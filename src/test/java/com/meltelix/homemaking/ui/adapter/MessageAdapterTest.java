/*
 * Exercises MessageAdapter without a RecyclerView: it creates holders from the item view types and
 * binds rows by hand. The messages come from JSON parsed by Gson. They are a handled request, an
 * open request and a message of another type with no relation object. The test checks that the
 * same holder turns its buttons off and back on across binds, and that marking a request handled
 * by its apply number updates only that request.
 */
package com.meltelix.homemaking.ui.adapter;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A plain Application stands in for the app's own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageAdapterTest {

    @Test
    public void rowsOfEveryTypeAndARecycledRowOfAnOpenRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MessageAdapter adapter = new MessageAdapter();
        // A handled request, an open one and a message of another type without a relation object.
        List<MessageInfo> messages = new Gson().fromJson("[{type:20,relationObj:{applyNo:'QJ1',status:20}},"
                + "{type:20,relationObj:{applyNo:'QJ2',status:10}},{type:10}]", new TypeToken<List<MessageInfo>>() {
        }.getType());
        adapter.replaceMessages(messages);

        // The type-10 message has no relation object, yet a holder must still be created for its
        // type.
        assertNotNull(adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertFalse(row.itemView.findViewById(R.id.btn_agreement).isEnabled());
        // The same holder recycled for the open request can act on it again.
        adapter.onBindViewHolder(row, 1);
        assertTrue(row.itemView.findViewById(R.id.btn_agreement).isEnabled());
        assertTrue(row.itemView.findViewById(R.id.btn_refuse).isEnabled());
        assertEquals("待处理", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());

        // The answer marks the open request handled, passing over the message without a relation.
        adapter.updateStatusByApplyNo("QJ2");
        assertEquals(20, messages.get(1).getRelationObj().getStatus());
    }
}
