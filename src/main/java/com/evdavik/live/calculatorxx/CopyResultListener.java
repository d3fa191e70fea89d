/*
 * The text is fixed when the listener is made, so a changed GPA is copied only once a new listener
 * is made for it. The clip is labelled "GPA" and replaces whatever the clipboard held.
 */
package com.evdavik.live.calculatorxx;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Tapping the GPA copies its text to the clipboard.
 */
final class CopyResultListener implements View.OnClickListener
{
	final GpaFragment fragment;
	final String text;

	CopyResultListener(GpaFragment fragment, String text)
	{
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public final void onClick(View view)
	{
		ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("GPA", text));
	}
}
