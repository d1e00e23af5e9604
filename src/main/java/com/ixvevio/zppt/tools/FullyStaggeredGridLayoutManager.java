/*
 * Adds nothing to StaggeredGridLayoutManager; spanCount and orientation are passed straight
 * through.
 */
package com.ixvevio.zppt.tools;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The waterfall grid of ListmainPBL: a StaggeredGridLayoutManager under the name it uses. */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
}
