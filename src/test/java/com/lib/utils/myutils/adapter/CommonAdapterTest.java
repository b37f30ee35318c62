/*
 * Checks that CommonAdapter binds each item through the convert override with that row's position,
 * rebinds a row view passed back in instead of building a new one, and shows the new list after
 * setData and notifyDataSetChanged.
 */
package com.lib.utils.myutils.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {
    @Test
    public void reusedRowShowsItsNewItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        final List<Integer> positions = new ArrayList<>();
        // The layout must contain txt_str, which convert fills with the item; positions records
        // helper.getPosition() at each call.
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, Arrays.asList("a", "b"), R.layout.my_toast) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.txt_str, item);
                positions.add(helper.getPosition());
            }
        };
        list.setAdapter(adapter);

        View row = adapter.getView(0, null, list);
        TextView text = (TextView) row.findViewById(R.id.txt_str);
        // Passing the row back as convertView must return that same view, rebound to item 1, so
        // the TextView found earlier now reads b.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("b", text.getText().toString());
        assertEquals(Arrays.asList(0, 1), positions);

        adapter.setData(Arrays.asList("c", "d", "e"));
        adapter.notifyDataSetChanged();
        assertEquals(3, list.getCount());
        // Index 2 exists only in the new data, so this shows that the reused row reads from the
        // list given to setData.
        assertEquals("e", ((TextView) adapter.getView(2, row, list).findViewById(R.id.txt_str)).getText().toString());
    }
}
