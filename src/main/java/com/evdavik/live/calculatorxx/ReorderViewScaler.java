/*
 * Maps a value by multiplying it with the reorder view's scaleFactor, which is read again on each
 * call.
 */
package com.evdavik.live.calculatorxx;

final class ReorderViewScaler implements FloatMapper
{
	final CSV_ListView_Reorder reorderView;

	ReorderViewScaler(CSV_ListView_Reorder reorderView)
	{
		this.reorderView = reorderView;
	}

	@Override
	public final float map(float value)
	{
		return reorderView.scaleFactor * value;
	}
}
