/*
 * Runs the plug-in the way a game script would once Unity's activity is up, and prints each result
 * instead of asserting it. It points external storage at a local folder, installs a Robolectric
 * activity as UnityPlayer.currentActivity, then calls the access check, the access request and two
 * asset reads.
 */
package com.fenlelio.filemanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/// Plays Unity's part: the engine's activity runs, then a game script calls the plug-in.
@RunWith(RobolectricTestRunner.class)
public class FMAndroidExample
{
	@Test
	public void run()
	{
		// Registers target/sdcard as an external storage directory before the activity and the
		// plug-in are created.
		ShadowEnvironment.addExternalDir(new File("target/sdcard").getAbsolutePath());
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		FMAndroid fm = new FMAndroid();

		System.out.println("CheckFullAccess: " + fm.CheckFullAccess());
		fm.RequestFullAccess();
		// The application shadow records intents that are launched, so this returns the one
		// RequestFullAccess started.
		Intent started = shadowOf(UnityPlayer.currentActivity.getApplication()).getNextStartedActivity();
		System.out.println("RequestFullAccess started: " + started.getAction() + " " + started.getData()
			+ " flags 0x" + Integer.toHexString(started.getFlags()));
		System.out.println("ReadFileFromAPK(TestFiles/myStrings.json): "
			+ new String(fm.ReadFileFromAPK("TestFiles/myStrings.json")));
		// The missing asset's result is printed as it is; FMAndroidTest expects it to be null.
		System.out.println("ReadFileFromAPK(TestFiles/missing.json): " + fm.ReadFileFromAPK("TestFiles/missing.json"));
	}
}
