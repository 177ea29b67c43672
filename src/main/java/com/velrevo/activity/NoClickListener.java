/*
 * Dismisses the exit prompt it is attached to and leaves the activity running; the owner is stored
 * when the listener is constructed.
 */
package com.velrevo.activity;

import android.content.DialogInterface;

/**
 * Only closes the exit dialog.
 */
final class NoClickListener implements DialogInterface.OnClickListener
{
	final VelrovoControl owner;

	NoClickListener(VelrovoControl owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
