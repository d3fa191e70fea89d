/*
 * The constructor reads the density into scaleFactor before it makes the ReorderViewScaler. It
 * then uses the scaler for padding of 8 dp on every side and for the divider height.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.widget.ListView;

/**
 * The list that a reorder picks the new place from. Its sizes are given in dp and turned into
 * pixels by a ReorderViewScaler, which reads scaleFactor (the screen's density).
 */
public class CSV_ListView_Reorder extends ListView
{
	float scaleFactor;
	private final FloatMapper toPixels;

	public CSV_ListView_Reorder(Context context)
	{
		super(context);
		scaleFactor = context.getResources().getDisplayMetrics().density;
		toPixels = new ReorderViewScaler(this);
		int pad = (int) toPixels.map(8);
		setPadding(pad, pad, pad, pad);
		// On a low-density screen 1 dp maps to less than a pixel and the cast would give 0; for
		// example, density 0.75 gives 0.75, so 1 is used.
		setDividerHeight((int) Math.max(1, toPixels.map(1)));
	}
}
