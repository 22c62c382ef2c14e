/*
 * Checks FMAndroid's three calls against Robolectric shadows. Before each test, an activity is
 * installed as UnityPlayer.currentActivity. An app-op mode set on the shadow AppOpsManager drives
 * CheckFullAccess, started intents are read back from the application shadow, and assets come from
 * the test assets folder. The last test lowers the reported SDK level to check that access is
 * granted and no request is made.
 */
package com.fenlelio.filemanagement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.Selvilix.HOLOFIL.BuildConfig;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FMAndroidTest
{
	private final FMAndroid fm = new FMAndroid();

	@Before
	public void startUnityActivity()
	{
		ShadowEnvironment.addExternalDir(new File("target/sdcard").getAbsolutePath());
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Sets app op 92's mode for this app's uid and package on the shadow AppOpsManager;
	 * checkFullAccessFollowsTheAppOp shows that CheckFullAccess follows it.
	 */
	private void setAllFilesAccess(int mode)
	{
		Activity activity = UnityPlayer.currentActivity;
		shadowOf(activity.getSystemService(AppOpsManager.class))
			.setMode(92, activity.getApplicationInfo().uid, activity.getPackageName(), mode);
	}

	private Intent startedActivity()
	{
		return shadowOf(UnityPlayer.currentActivity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void checkFullAccessFollowsTheAppOp()
	{
		setAllFilesAccess(AppOpsManager.MODE_ERRORED);
		assertFalse(fm.CheckFullAccess());
		setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
		assertTrue(fm.CheckFullAccess());
	}

	@Test
	public void requestFullAccessOpensThisAppsSettingsPage()
	{
		fm.RequestFullAccess();
		Intent intent = startedActivity();
		assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.getAction());
		assertEquals("package:" + BuildConfig.APPLICATION_ID, intent.getDataString());
		// Masking with FLAG_ACTIVITY_NEW_TASK checks that this bit is set, whatever other flags
		// come with it.
		assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void readFileFromAPKReturnsTheAssetOrNull() throws Exception
	{
		byte[] expected = Files.readAllBytes(new File("src/test/assets/TestFiles/myStrings.json").toPath());
		assertArrayEquals(expected, fm.ReadFileFromAPK("TestFiles/myStrings.json"));
		// A missing asset yields null rather than an exception.
		assertNull(fm.ReadFileFromAPK("TestFiles/missing.json"));
	}

	@Test
	public void belowAndroid11AccessIsGrantedAndNothingIsRequested()
	{
		// Overwrites SDK_INT with Q (Android 10) through reflection; MODE_ERRORED then shows that
		// the app op is ignored at this level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
		setAllFilesAccess(AppOpsManager.MODE_ERRORED);
		assertTrue(fm.CheckFullAccess());
		fm.RequestFullAccess();
		assertNull(startedActivity());
	}
}
