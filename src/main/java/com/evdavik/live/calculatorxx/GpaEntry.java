/*
 * Immutable value built from one gpadatum row; id is the g_id used to delete and find that row.
 */
package com.evdavik.live.calculatorxx;

/**
 * One row of the GPA table.
 */
final class GpaEntry
{
	final long id;
	final String name;
	final float credit;
	final float grade;
	final String memo;

	GpaEntry(long id, String name, float credit, float grade, String memo)
	{
		this.id = id;
		this.name = name;
		this.credit = credit;
		this.grade = grade;
		this.memo = memo;
	}
}
