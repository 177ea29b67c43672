package com.dranorex.loser.activity.mms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.dranorex.mushroom.data.GameDatabase;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the host does for the game that a phone's installer and media framework would: the data
 * folder, the raw media known to the player, time passing on the main looper.
 */
final class Host
{
	static final String PACKAGE = "com.dranorex.loser.activity.mms";

	/** Creates the data folder; with fresh set, removes the stored database so the shipped one is copied. */
	static void install(boolean fresh) throws Exception
	{
		File folder = new File(GameDatabase.dataPath);
		folder.mkdirs();
		if (fresh)
		{
			new File(folder, "MushroomTD.db").delete();
		}
		for (Field field : R.raw.class.getFields())
		{
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + PACKAGE + "/" + field.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
	}

	/** Lets the main looper run in 50 ms steps until the condition holds or the time is out. */
	static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Saves the activity's window as a PNG. */
	static void screenshot(Activity activity, File file) throws Exception
	{
		android.view.View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
