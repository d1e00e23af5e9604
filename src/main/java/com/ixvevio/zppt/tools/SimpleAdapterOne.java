/*
 * Adds nothing to SimpleAdapter: the constructor passes every argument straight through, so rows
 * are built and bound exactly as SimpleAdapter builds them.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** The city list's adapter: a SimpleAdapter (rows from maps, keys bound to view ids). */
public class SimpleAdapterOne extends SimpleAdapter {

	public SimpleAdapterOne(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
