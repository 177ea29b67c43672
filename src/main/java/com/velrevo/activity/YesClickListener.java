/*
 * Handles the exit prompt's positive button by finishing the owning VelrovoControl, so that owner
 * must be set when the listener is constructed.
 */
package com.velrevo.activity;

import android.content.DialogInterface;

/**
 * Exits by finishing the activity.
 */
final class YesClickListener implements DialogInterface.OnClickListener
{
	final VelrovoControl owner;

	YesClickListener(VelrovoControl owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		owner.finish();
	}
}
