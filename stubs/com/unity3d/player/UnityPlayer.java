// Stand-in for Unity's UnityPlayer: the engine is not rebuilt here; only the member that the plug-in reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	/// In a game the engine sets this to its running activity.
	public static Activity currentActivity;
}
