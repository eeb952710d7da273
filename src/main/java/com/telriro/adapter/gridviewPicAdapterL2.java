/*
 * Inherits all of gridviewPicAdapterL's behaviour unchanged; only the type differs, so its grid is
 * filled from rows built the same way.
 */
package com.telriro.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The gun picker's grid: the same cells as gridviewPicAdapterL, whose "img" is the gun's
 * imgname + "s".
 */
public class gridviewPicAdapterL2 extends gridviewPicAdapterL {

	public gridviewPicAdapterL2(Context context, List<Map<String, Object>> data) {
		super(context, data);
	}
}
