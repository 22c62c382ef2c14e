package com.fenlelio.filemanagement;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

/**
 * Every method reads UnityPlayer.currentActivity, so calls need a live Unity activity.
 */
public class FMAndroid
{	
	/// 접근권한이 있으면 true 리턴, 없으면 false
	public boolean CheckFullAccess()
	{	
	    // All-files access exists only from Android 11 (API 30). Older versions report access as
	    // already granted.
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) 
		{
	        return Environment.isExternalStorageManager();
	    }
	    else 
	    {
	        //Below android 11 
	        return true;
	    }
	}

	/// 전체 파일 접근권한 요청을 한다.
	public void RequestFullAccess()
	{
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) 
	    {

	        Context context = UnityPlayer.currentActivity.getApplicationContext();
	        
			// The "package:" URI opens the all-files-access settings page for this app only, not
			// the general list.
	        Uri uri = Uri.parse("package:" + context.getPackageName());
	        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
	        // The activity is started from the application context, not an Activity, so Android
	        // requires FLAG_ACTIVITY_NEW_TASK here.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
	    }
	}



	/// APK 안에 있는 지정 파일을 읽어오는 함수
	///  file_name : 읽어 올 APK 내부의 경로  (예: "TestFiles/myStrings.json")
	///  return : 지정된 경로를 성공적으로 읽었을 경우 읽은 바이트 배열,
	///           실패하였을 경우 null
	public byte[] ReadFileFromAPK(String file_name)
	{ 
		AssetManager am = UnityPlayer.currentActivity.getApplicationContext().getAssets(); 
		try {
			// 지정된 경로의 파일을 연다. 
			InputStream is = am.open(file_name); 
			// InputStream 의 크기 만큼 바이트 배열을 만들고 거기에 읽어 들인다. 
			byte memblock[] = new byte[is.available()]; 
			is.read(memblock); 
			is.close(); 
			// 읽은 데이터를 반환한다. 
			return memblock; 
		}
		catch(Exception e)
		{ 
			// Any failure, including a missing asset path, returns null, so callers must check for
			// null.
			return null;
		} 
	} 
}
