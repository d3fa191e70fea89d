/*
 * Pairs a row id with a name; toString supplies the list's display text.
 */
package com.evdavik.live.calculatorxx;

/**
 * An entry as the reorder list shows it: its row id and its name.
 */
final class GroupItem
{
	final long id;
	final String name;

	GroupItem(long id, String name)
	{
		this.id = id;
		this.name = name;
	}

	@Override
	public final String toString()
	{
		return name;
	}
}
