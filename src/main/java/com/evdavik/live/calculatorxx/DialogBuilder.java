/*
 * Configurable alert dialog fragment. The setters only store fields, and onCreateDialog builds the
 * AlertDialog from them. onStart then replaces each button's click handling, so the listeners
 * decide when to close. ButtonListener receives a button's DialogInterface constant, or an item's
 * index, as which. onDismiss passes every close on to onCloseListener.
 */
package com.evdavik.live.calculatorxx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The app's dialog, built with the set* calls and shown with show(fragmentManager, tag). A button
 * with a listener only calls it, and the listener closes the dialog when it is done; a button with
 * a null listener just closes. A list item click hands its index to the listener as which, and a
 * plain list then closes; a single-choice list stays open.
 */
public final class DialogBuilder extends DialogFragment
{
	/**
	 * Set only by the three-argument constructor; null in an instance the system recreates, which
	 * onCreate checks for.
	 */
	private Context context;
	/**
	 * 1 selects the dark Material alert style, any other value the light one.
	 */
	private int theme;
	/**
	 * True makes the keyboard show when the dialog opens.
	 */
	private boolean input;
	private CharSequence title;
	/**
	 * 0 means no message.
	 */
	private int messageId;
	private View view;
	private CharSequence[] items;
	/**
	 * -1 means a plain list; 0 or more shows a single-choice list with that item checked.
	 */
	private int checkedItem = -1;
	private ButtonListener itemListener, itemLongClickListener;
	/**
	 * Index 0 is positive, 1 negative, 2 neutral, the same order as the buttons array in onStart.
	 */
	private final ButtonListener[] buttonListeners = new ButtonListener[3];
	/**
	 * A button is shown once its setter is called, even with a null listener.
	 */
	private final boolean[] buttonShown = new boolean[3];
	private int neutralTextId;
	/**
	 * Run when the dialog closes, however it closes.
	 */
	DialogInterface.OnDismissListener onCloseListener;

	/**
	 * Needed for the framework to recreate the fragment; such an instance has no settings and is
	 * not shown as a dialog.
	 */
	public DialogBuilder()
	{
	}

	DialogBuilder(Context context, int theme, boolean input)
	{
		this.context = context;
		this.theme = theme;
		this.input = input;
	}

	final DialogBuilder setTitle(int titleId)
	{
		// Resolves the string at once, so context must already be set.
		return setTitle(context.getString(titleId));
	}

	final DialogBuilder setTitle(String title)
	{
		this.title = title;
		return this;
	}

	final DialogBuilder setMessage(int messageId)
	{
		this.messageId = messageId;
		return this;
	}

	final DialogBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

	/**
	 * The view with a header above it and a footer below it; a null one is left out.
	 */
	final DialogBuilder setView(View view, View header, View footer)
	{
		// With neither header nor footer, the view is used directly instead of being wrapped.
		if (header == null && footer == null)
			return setView(view);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		// Order is header, view, footer; e.g. a null header gives a column of view then footer.
		for (View part : new View[]{header, view, footer})
			if (part != null)
				column.addView(part);
		return setView(column);
	}

	/**
	 * A plain list; longClickListener, when not null, is handed the index of an item held down.
	 */
	final DialogBuilder setItems(CharSequence[] items, ButtonListener listener, ButtonListener longClickListener)
	{
		this.items = items;
		this.itemListener = listener;
		this.itemLongClickListener = longClickListener;
		return this;
	}

	/**
	 * A negative checkedItem makes onCreateDialog build a plain list instead.
	 */
	final DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, ButtonListener listener)
	{
		this.items = items;
		this.checkedItem = checkedItem;
		this.itemListener = listener;
		return this;
	}

	final DialogBuilder setPositiveButton(ButtonListener listener)
	{
		return setButton(0, listener);
	}

	final DialogBuilder setNegativeButton(ButtonListener listener)
	{
		return setButton(1, listener);
	}

	final DialogBuilder setNeutralButton(int textId, ButtonListener listener)
	{
		neutralTextId = textId;
		// textId labels only the neutral button; positive and negative use the system OK and
		// Cancel.
		return setButton(2, listener);
	}

	private DialogBuilder setButton(int index, ButtonListener listener)
	{
		buttonShown[index] = true;
		buttonListeners[index] = listener;
		return this;
	}

	/**
	 * Pass true when the fragment's state may already be saved, where a plain dismiss would throw.
	 */
	final void close(boolean allowingStateLoss)
	{
		if (allowingStateLoss)
			dismissAllowingStateLoss();
		else
			dismiss();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A dialog that the system brings back after the app was stopped has lost its parts.
		if (context == null)
			setShowsDialog(false);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				theme == 1 ? android.R.style.Theme_Material_Dialog_Alert : android.R.style.Theme_Material_Light_Dialog_Alert);
		builder.setTitle(title).setView(view);
		if (messageId != 0)
			builder.setMessage(messageId);
		// With a null item listener a click does nothing beyond the list's own behaviour.
		DialogInterface.OnClickListener itemClick = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (itemListener != null)
					itemListener.onButtonClick(which);
			}
		};
		// checkedItem picks the kind, e.g. items with checkedItem 2 show radio buttons with the
		// third one checked.
		if (items != null && checkedItem >= 0)
			builder.setSingleChoiceItems(items, checkedItem, itemClick);
		else if (items != null)
			builder.setItems(items, itemClick);
		// The buttons get their own click handling in onStart, so these listeners stay null.
		if (buttonShown[0])
			builder.setPositiveButton(android.R.string.ok, null);
		if (buttonShown[1])
			builder.setNegativeButton(android.R.string.cancel, null);
		if (buttonShown[2])
			builder.setNeutralButton(neutralTextId, null);
		// create builds the window, so its soft input mode can be set before the dialog shows.
		AlertDialog dialog = builder.create();
		if (input)
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return dialog;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// Null when onCreate turned dialog showing off, so nothing is wired.
		AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog == null)
			return;
		// Same order as buttonListeners, so index i pairs the stored listener with its button
		// constant.
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
		for (int i = 0; i < buttons.length; i++)
		{
			final ButtonListener listener = buttonListeners[i];
			final int which = buttons[i];
			// super.onStart has shown the dialog, so the buttons exist; null for one not added in
			// onCreateDialog.
			Button button = dialog.getButton(which);
			if (button != null)
				button.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// which is the DialogInterface constant, e.g. BUTTON_POSITIVE, not i.
						if (listener != null)
							listener.onButtonClick(which);
						else
							dismiss();
					}
				});
		}
		if (itemLongClickListener != null)
			dialog.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View item, int position, long id)
				{
					itemLongClickListener.onButtonClick(position);
					// Returning true consumes the hold, so it is not also taken as a click.
					return true;
				}
			});
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// Called after the fragment's own dismiss handling.
		if (onCloseListener != null)
			onCloseListener.onDismiss(dialog);
	}
}
