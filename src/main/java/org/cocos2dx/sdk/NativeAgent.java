/*
 * Connects Lua game scripts to the native SDK and to Android services: Lua calls the static
 * methods, which mostly hop to the UI thread and call TopSDKAPI, while SDK results come back
 * through AgentCallback as JSON strings passed to one registered Lua function on the GL thread.
 * One lazily created instance holds the shared state: the activity, the Lua handler id, the cached
 * version-check result, the push token, the alarm counter and an ad id taken from login.
 * initWithActivity must run first, because most entry points silently do nothing while no activity
 * is set. Events raised before a Lua handler is registered are dropped, so initSDK replays the
 * version-check result and the device token.
 */
package org.cocos2dx.sdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelBindGuestCallback;
import com.velrirel.callback.VelriRelCitationCodeGenCallback;
import com.velrirel.callback.VelriRelCitationCodeLoginCallback;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.callback.VelriRelShareCallback;
import com.velrirel.callback.VelriRelTranslateCallback;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.params.VelriRelTranslateParams;
import com.velrirel.utils.permission.PermissionText;
import com.velrirel.utils.permission.TopPermisionRequestListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every static entry point reaches its state through getInstance(), so all Lua calls share one set
 * of fields.
 */
public class NativeAgent {
    private static NativeAgent instance = null;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static NativeAgent getInstance() {
        if(instance == null) {
            instance = new NativeAgent();
        }
        return instance;
    }
	
	/**
	 * Set by initWithActivity. While it is null, AgentCallback sends nothing and every entry point
	 * that checks it returns without acting.
	 */
	private Cocos2dxActivity _activity = null;
	public void setActivity(Cocos2dxActivity activity) {
		_activity = activity;
	}
	public Cocos2dxActivity getActivity() {
		return _activity;
	}

	/**
	 * Lua function reference from the bridge. The value 0 means no handler is registered, and
	 * AgentCallback then drops every event.
	 */
	private int _scriptHandlerId = 0;
    /**
     * The value -1 means the SDK has not reported a version check yet. onCheckVersionResult sends
     * nothing until it changes.
     */
    private int _checkVersionRet = -1;
    /**
     * Extra value from the SDK version check. onCheckVersionResult sends it as "ret" when the
     * check result is 0.
     */
    private int _checkVersionType = 0;
	/**
	 * In-memory copy of the last notification id. 0 means it has not yet been loaded from
	 * preferences, or that it was reset.
	 */
	private int _alarmCount = 0;
	/**
	 * Ad id from the most recent login result. It is cleared at the start of every login callback
	 * and stays empty unless that login carried a matching channel.
	 */
	private String _oppoadid = "";

	/**
	 * Guards initSDK so the init game event goes out at most once per process, however often
	 * initSDK is called.
	 */
	private boolean _sendInitEvent = false;

	public String getOppoadid() {
		return _oppoadid;
	}

	public void setOppoadid(String oppoadid) {
		_oppoadid = oppoadid;
	}

	public int getCheckVersionType() {
		return _checkVersionType;
	}
	public void setCheckVersionType(int checkVersionType) {
		_checkVersionType = checkVersionType;
	}
	public int getCheckVersionRet() {
		return _checkVersionRet;
	}
    public void setCheckVersionRet(int checkVersionRet) {
    	_checkVersionRet = checkVersionRet;
    }

	/**
	 * Sent to Lua as the "ret" of the "NativeAgentVersion" event whenever a script handler is
	 * registered.
	 */
	private int _nativeAgentVersion = 11;
	public int getNativeAgentVersion() {
		return _nativeAgentVersion;
	}
	public void setNativeAgentVersion(int version) {
		_nativeAgentVersion = version;
	}
	public boolean isSendInitEvent() {
		return _sendInitEvent;
	}
	public void setSendInitEvent(boolean value) {
		_sendInitEvent = value;
	}
	/**
	 * After a reset the next getAlarmCount reloads "count" from preferences. Following
	 * cancelAllLocalNotifications, which empties those preferences, that reload gives 0, so the
	 * next id is 1.
	 */
	public void resetAlarmCount() {
		_alarmCount = 0;
	}
	public int getAlarmCount() {
		// Pre-increment: the first call after a reset returns 1, never 0. Every call changes the
		// counter, even a call made only to read it. After a restart it goes on from the stored
		// "count", so earlier alarms keep their ids.
		if (_alarmCount == 0 && getActivity() != null) {
			// Without an activity the stored count can't be read, so numbering starts again at 1
			// in that case.
			_alarmCount = getActivity().getSharedPreferences("sgs_xgame_push", Context.MODE_PRIVATE).getInt("count", 0);
		}
		return ++_alarmCount;
	}

	public int getScriptHandlerId() {
		return _scriptHandlerId;
	}
	/**
	 * Releases the previous Lua function reference before storing the new one. Passing 0 releases
	 * the current handler and stops all event delivery.
	 */
	public void setScriptHandlerId(int handler) {
		if(_scriptHandlerId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(_scriptHandlerId);
		}
		_scriptHandlerId = handler;
	}

    /**
     * Token from the push service. It is filled by deviceToken or lazily from the SDK.
     */
    private String _deviceToken = "";
    public String getDeviceToken() {
    	// Only a null or empty cache triggers a query to the SDK. Once a non-empty token is
    	// cached, later calls return it without asking again.
    	if(_deviceToken == null || _deviceToken.isEmpty()) {
    	    _deviceToken = TopSDKAPI.getInstance().getPushToken();
        }
        Log.v("NativeAgent", "getDeviceToken token = " + _deviceToken);
        return _deviceToken;
    }
    public void setDeviceToken(String token) {
    	_deviceToken = token;
	}

	/**
	 * Sends event "DeviceToken" with ret 0 and the current token. Like every event, it is lost
	 * when no Lua handler is registered yet, which is why initSDK and the init callback both call
	 * this again.
	 */
	public static void onCheckDeviceToken() {
    	getInstance().AgentCallback("DeviceToken", 0, getInstance().getDeviceToken());
	}

	/**
	 * Entry point for token updates: it stores the token, then forwards it to Lua. An empty param
	 * leaves the cache empty, so the forward falls back to the SDK's own push token.
	 */
	public static void deviceToken(int ret, String param) {
        String deviceToken = param;
        Log.v("NativeAgent", "deviceToken = " + deviceToken);

        getInstance().setDeviceToken(deviceToken);
        NativeAgent.onCheckDeviceToken();
	}

    /**
     * Copies an image into the device gallery and reports "SDKSavePhotoResult" with ret 0 on
     * success and 1 on failure. With a null extension it copies at once without asking for
     * permission. Otherwise it takes the permission dialog texts from the extension JSON, asks for
     * the storage permissions and copies only when they are granted. A denial sends no event.
     */
    public static void savePhoto(String imageFilePath,String extension){
	    TopPermisionRequestListener listener = new TopPermisionRequestListener(){
            @Override
            public void onGranted() {
                File _imageFile  = new File(imageFilePath);
                // The gallery name is the current time in milliseconds plus ".jpg", for example
                // "1700000000000.jpg". Two saves in the same millisecond get the same display
                // name.
                String fileName= System.currentTimeMillis()+".jpg";
                boolean isSave = NativeAgent.saveImageWithAndroidQ(Cocos2dxActivity.getContext(),_imageFile,fileName,"");
                if(isSave)
                {
                    NativeAgent.getInstance().AgentCallback("SDKSavePhotoResult",0,"");
                }else{
                    NativeAgent.getInstance().AgentCallback("SDKSavePhotoResult",1,"");
                }
            }

            @Override
            public void onDenied() {

            }
        };

        if(extension == null) {
            Log.v("NativeAgent", "savePhoto: imageFilePath = "+imageFilePath);
            listener.onGranted();
        }else{

            Log.v("NativeAgent", "savePhoto: imageFilePath = "+imageFilePath+" extension"+extension);

            JSONObject obj;
            try {
                obj = new JSONObject(extension);
                // getString throws when a key is missing. All eight keys are therefore required,
                // and a missing one skips the permission request and sends no result, while texts
                // already assigned from earlier keys keep their new values.
                PermissionText.explationDialogTilte =obj.getString("retryExplationDialogTitle");
                PermissionText.explationDialogContent =obj.getString("retryExplationDialogContent");
                PermissionText.explationDialogPosButtonText =obj.getString("retryExplationDialogPosButtonText");
                PermissionText.explationDialogNevButtonText =obj.getString("retryExplationDialogNevButtonText");
                PermissionText.neverAskExplationDialogTitle =obj.getString("neverAskExplationDialogTitle");
                PermissionText.neverAskExplationDialogContent =obj.getString("neverAskExplationDialogContent");
                PermissionText.neverAskExplationDialogPosButtonText =obj.getString("neverAskExplationDialogPosButtonText");
                PermissionText.neverAskExplationDialogNevButtonText =obj.getString("neverAskExplationDialogNevButtonText");

                // Both storage permissions are requested together, and the listener above runs the
                // copy once they are granted.
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");

                final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();

                MyPermissionUtils.requestPermission(activity,permissions, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts a MediaStore row first, then copies the source file into it. An unreadable or
     * missing source file throws IOException when opened and yields false, and the row is deleted.
     */
    public static boolean saveImageWithAndroidQ(final Context ctx, File sourceFile, String saveFileName,String saveDirName) {
        BufferedInputStream inputStream = null;
        Log.v("NativeAgent", "saveImageWithAndroidQ:");
        Log.v("NativeAgent", "saveImageWithAndroidQ:");

        //设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        //设置描述
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        //文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, saveFileName);
        //图片类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        //标题
        contentValues.put(MediaStore.Images.Media.TITLE, "Image.png");
        //根据不同的文件类型，这里的Uri也不一样
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        //获取ContentResolver
        ContentResolver resolver = ctx.getContentResolver();
        //通过ContentResolver获取图片的Uri地址
        Uri insertUri = resolver.insert(external, contentValues);

        // When insert returned null, no output stream is opened, nothing is written and the method
        // returns false.
        OutputStream os = null;
        try {
            //把图片转换成二进制流的格式
            inputStream = new BufferedInputStream(new FileInputStream(sourceFile));
            //通过insertUri地址获取一个OutputStream
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri);
            }
            if (os != null) {
                // The file is copied in 4 KB chunks until read returns -1. For example, a
                // 10,000-byte file is written as 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[1024 * 4];
                int len;
                //把转换成二进制的文件，写到相册中（更新）
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                //更新完图片后，刷新流
                os.flush();
            }
            // true means an output stream was opened and the whole source file was copied into it
            // before the flush.
            return os != null;
        } catch (IOException e) {
            // the copy failed, so the row inserted above goes
            if (insertUri != null) {
                // Only this exception path deletes the new gallery row, so a failed read or write
                // leaves no empty entry behind.
                resolver.delete(insertUri, null, null);
            }
            return false;
        } finally {
            // Both streams are closed on every path. A failing close is swallowed, so it can't
            // change the result already chosen.
            try {
                if (os != null) {
                    os.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // 关闭失败不影响保存结果
            }
        }
    }

	// 回调
	public void AgentCallback(String event,int ret,String param) {
        // Events are sent, never queued: with no handler or no activity the event is dropped for
        // good.
        Log.v("NativeAgent", "AgentCallback: event = " + event);
		if(_scriptHandlerId != 0 && _activity != null) {
			// The Lua state is driven on the GL thread, so the call is posted there whatever
			// thread the SDK callback arrived on.
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonobj;
						jsonobj = new JSONObject();
						// The Lua function receives one JSON object with "event", "ret" and
						// "param" keys. For example, AgentCallback("SDKPayResult", 0, "ok") sends
						// event "SDKPayResult", ret 0 and param "ok". With org.json, a null param
						// leaves the "param" key out.
						jsonobj.put("event", event);
						jsonobj.put("ret", ret);
						jsonobj.put("param", param);
						String json = jsonobj.toString();
                        Log.v("NativeAgent", "AgentCallback: json = " + json);
						// 回调Lua
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scriptHandlerId, json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Replaces any earlier handler, then at once sends "NativeAgentVersion" with the agent version
	 * as ret and an empty param, so the script can check the agent version before anything else
	 * arrives.
	 */
	public static void registerScriptHandler(int funcId) {
        Log.v("NativeAgent", "registerScriptHandler");
        getInstance().setScriptHandlerId(funcId);
		getInstance().AgentCallback("NativeAgentVersion", getInstance().getNativeAgentVersion(), "");
	}
	/**
	 * Setting 0 releases the current Lua function and turns every later AgentCallback into a no-op
	 * until a new handler is registered.
	 */
	public static void unregisterScriptHandler() {
        Log.v("NativeAgent", "unregisterScriptHandler");
        getInstance().setScriptHandlerId(0);
	}


	/**
	 * Passes the URL straight to the SDK without checking it.
	 */
	public static void setSdkUrl(String url) {
        TopSDKAPI.getInstance().setUrl(url);
	}
    
	public static void reviewApp(String appid) {
	}
    
	/**
	 * The clipboard is changed on the UI thread with a plain-text clip that has no label.
	 */
	public static void clipboard(final String str) {
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);  
					ClipData clipData = ClipData.newPlainText(null,str);
					clipboard.setPrimaryClip(clipData);
				}
			});
		}
	}

	/**
	 * The name comes from the label resource id. Any failure, such as no activity yet or a label
	 * with no resource id (labelRes 0), is logged and gives "".
	 */
	public static String getAppName() {
		String appName = "";
		try {
			PackageManager packageManager = NativeAgent.getInstance().getActivity().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(NativeAgent.getInstance().getActivity().getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			appName = NativeAgent.getInstance().getActivity().getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return appName;
	}
	/**
	 * Returns the Android release string, for example "13".
	 */
	public static String getOSVersion() {
        String osVersion = "";
		try {
			osVersion = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
        }
        Log.v("NativeAgent", "getOSVersion = " + osVersion);
		return osVersion;
	}
	/**
	 * Joins language and country with an underscore, for example "en_US". A locale with no country
	 * gives a trailing underscore, such as "en_".
	 */
	public static String getLocaleIdentifier() {
        String localIdent = "";
		try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            localIdent = language + "_" + country;
		} catch (Exception e) {
			e.printStackTrace();
        }
        Log.v("NativeAgent", "getLocaleIdentifier = " + localIdent);
		return localIdent;
	}
    
	/**
	 * Returns the default locale's country code, which is "" for a locale without a region.
	 */
	public static String getCountryCode() {
        String country = "";
		try {
            Locale locale = Locale.getDefault();
            country = locale.getCountry();
		} catch (Exception e) {
			e.printStackTrace();
        }
        Log.v("NativeAgent", "getCountryCode = " + country);
		return country;
	}
    
	/**
	 * Returns only the language part of the default locale, for example "en" for en_US.
	 */
	public static String getLanguageCode() {
        String language = "";
		try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
		} catch (Exception e) {
			e.printStackTrace();
        }
        Log.v("NativeAgent", "getLanguageCode = " + language);
		return language;
	}

    /**
     * Computed the same way as getLanguageCode; only the log tag differs.
     */
    public static String getPhoneLanguageCode() {
        String language = "";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("NativeAgent", "getPhoneLanguageCode = " + language);
        return language;
    }

	/**
	 * Currency.getInstance throws for a locale without a country, for example plain "en". The
	 * exception is caught and "" is returned.
	 */
	public static String getCurrencyCode() {
        String currencyCode = "";
        try {
            Locale locale = Locale.getDefault();
            Currency currency = Currency.getInstance(locale);
            currencyCode = currency.getCurrencyCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("NativeAgent", "currencyCode = " + currencyCode);
        return currencyCode;
    }

	/**
	 * Returns the Build model string reported by the device.
	 */
	public static String getDeviceModel() {
        String deviceModel = "";
		try {
			deviceModel = android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
        }
        Log.v("NativeAgent", "getDeviceModel model = " + deviceModel);
		return deviceModel;
	}
    
	/**
	 * The id comes from the SDK, which decides its format.
	 */
	public static String getDeviceId() {
        String deviceId = "";
        deviceId = TopSDKAPI.getInstance().getDeviceUDID();
        Log.v("NativeAgent", "getDeviceId id = " + deviceId);
		return deviceId;
	}
    
	/**
	 * Reads the package name from the stored activity, so it needs initWithActivity to have run.
	 */
	public static String getAppPackage() {
        String mPackage = NativeAgent.getInstance().getActivity().getPackageName();
        Log.v("NativeAgent", "getAppPackage package = " + mPackage);
		return mPackage;
	}

	/**
	 * Channel id as reported by the SDK, logged before it is returned.
	 */
	public static String getChannelID() {
		String channelID = "";
		channelID = TopSDKAPI.getInstance().getChannelID();
        Log.v("NativeAgent", "getChannelID id = " + channelID);
		return channelID;
	}

	public static String getPlatformID() {
		String platformID = "";
		platformID = TopSDKAPI.getInstance().getPlatformID();
        Log.v("NativeAgent", "getPlatformID id = " + platformID);
		return platformID;
	}

	public static String getAdCode() {
		String adCode = "";
		adCode = TopSDKAPI.getInstance().getAdCode();
        Log.v("NativeAgent", "getAdCode id = " + adCode);
		return adCode;
	}

	/**
	 * Free bytes are block size times available blocks, multiplied as long values to avoid int
	 * overflow. For example, 4096 × 1,000,000 gives "4096000000".
	 */
	public static String getFreeDiskSpace() {
		File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
		String space = String.valueOf(blockSize * availableBlocks);
        Log.v("NativeAgent", "getFreeDiskSpace space = " + space);
		return space;
	}
    
	/**
	 * Gives "wifi" or "mobile" for a connected network of those types. No network, a disconnected
	 * one or any other type, such as ethernet, gives "unknown".
	 */
	public static String getNetworkType() {
		String type = "unknown";
		ConnectivityManager connectivityManager = (ConnectivityManager) NativeAgent.getInstance().getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isConnected())
		{
		    int typeInt = networkInfo.getType();
			if( typeInt == ConnectivityManager.TYPE_WIFI )
			{
				type = "wifi";
			}
			else if( typeInt == ConnectivityManager.TYPE_MOBILE )
			{
				type = "mobile";
			}
		}		
		return type;
	}
    
    @SuppressLint("NewApi")
	public static void registerLocalNotification(int seconds,String title,String message) {
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			
		    // Each call takes a new id. Used as the PendingIntent request code, it keeps alarms
		    // apart instead of replacing one another, and the receiver gets it as the "id" extra.
		    int id = getInstance().getAlarmCount();
			
			AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(activity, AlarmReceiver.class);
			intent.putExtra("title", title);
			intent.putExtra("msg", message);
			intent.putExtra("id", id);
			
			// The 1000L factor makes the multiplication long. For example, 3,000,000 seconds would
			// overflow an int product, while here it adds 3,000,000,000 ms to the current time.
			long startTime = Calendar.getInstance().getTimeInMillis() + seconds*1000L;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //setExactAndAllowWhileIdle()是在API23中才有的
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //在API19（也就是4.4）的时候，肯定不能直接alarmManager.set了，做低版本兼容性的时候需要注意。
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            } else {
                //API19以前还是set方法。
                alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            }
			
			// Saves the latest id as "count", which getAlarmCount reads after a restart, plus a
			// record per id with its time, title and message. commit writes synchronously before
			// the method returns.
			SharedPreferences sharedPreferences = activity.getSharedPreferences("sgs_xgame_push", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("count", id);
			editor.putInt("id_"+id, id);
			editor.putLong("pushtime_"+id, startTime);
			editor.putString("title_"+id, title);
			editor.putString("msg_"+id, message);
			editor.commit();
			
		}
	}
    
	/**
	 * Resets the in-memory counter, removes every notification this app is showing and empties the
	 * whole preferences file, "count" included, so the next id is 1.
	 */
	public static void cancelAllLocalNotifications() {
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			getInstance().resetAlarmCount();
			NotificationManager manager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);  
			manager.cancelAll();
			SharedPreferences sharedPreferences = activity.getSharedPreferences("sgs_xgame_push", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}
	}
    
	public static void setApplicationIconBadgeNumber(int num) {
	}
    
	/**
	 * The download dialog has to be built and shown on the UI thread, so both happen inside the
	 * posted task.
	 */
	public static void downloadApk(String url) {
        Log.v("NativeAgent", "downloadApk");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					DownloadApk downloader = new DownloadApk(activity, url);
					downloader.showDownloadDialog();
				}
			});
		}
	}

	/**
	 * The activity is stored right away, before the SDK init is posted, so later entry points see
	 * a non-null activity even while init is still running.
	 */
	public static void initWithActivity(final Cocos2dxActivity activity) {
        Log.v("NativeAgent", "initWithActivity");

		getInstance().setActivity(activity);
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
                    String TOP_SERVER_URL = "sdkhost.example/server";
                    Log.v("NativeAgent", "TOP_SERVER_URL " + TOP_SERVER_URL);
                    // Init takes the server URL, a callback for init and version-check results and
                    // a logout callback. That logout callback is the only route by which logout()
                    // reports "SDKLogoutResult".
                    TopSDKAPI.getInstance().init(activity, TOP_SERVER_URL, new VelriRelInitCallback() {
                        @Override
                        public void onInitResult(int ret, String param) {
                            Log.v("NativeAgent", "onInitResult ret = " + ret);
                            // After the init result the device token is sent again, because the
                            // SDK push token may only be available once init has finished.
                            NativeAgent.getInstance().AgentCallback("SDKInitResult", ret, param);
                            NativeAgent.onCheckDeviceToken();
                        }

                        @Override
                        public void onCheckVersion(int ret, int type, String param) {
                            Log.v("NativeAgent", "onCheckVersion ret = " + ret);
                            // The result is stored before it is forwarded, so a check that
                            // finishes before Lua registers can still be sent later by initSDK.
                            NativeAgent.getInstance().setCheckVersionRet(ret);
                            NativeAgent.getInstance().setCheckVersionType(type);
                            NativeAgent.onCheckVersionResult();
                        }
                    }, new VelriRelLogoutCallback() {
                        @Override
                        public void onLogoutResult(int ret, String param) {
                            Log.v("NativeAgent", "onLogoutResult ret = " + ret);
                            NativeAgent.getInstance().AgentCallback("SDKLogoutResult", ret, param);
                        }
                    });
                } catch (Throwable e) {
					// Any Throwable from init is only logged, and no "SDKInitResult" is sent in
					// that case.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Sends "SDKCheckVersionResult" only when a handler exists and a result has been stored. A ret
	 * of 0 sends the type value as ret, for example ret 0 with type 2 sends 2, while any other ret
	 * is sent as it is, for example 5. The stored result is kept, so every call sends it again.
	 */
	public static void onCheckVersionResult()
	{
        if(getInstance().getScriptHandlerId() != 0) {
            int ret = getInstance().getCheckVersionRet();
            final int type = getInstance().getCheckVersionType();
            if(ret != -1) {
                if(ret == 0) {
                    getInstance().AgentCallback("SDKCheckVersionResult", type, "");
                } else {
                    getInstance().AgentCallback("SDKCheckVersionResult", ret, "");
                }
            }
        }
	}

	/**
	 * Lua calls this after registering its handler. Only the first call sends the init game event,
	 * although setGameEvent's branch for that name makes no SDK call.
	 */
	public static void initSDK() {
        Log.v("NativeAgent", "initSDK");
		
		if(!getInstance().isSendInitEvent()) {
			setGameEvent("eventInitGame");
			getInstance().setSendInitEvent(true);
		}
		
		// 补发initSDK之前的版本检测和推送token回调
		onCheckVersionResult();
		onCheckDeviceToken();
	}

	/**
	 * On the UI thread, builds a map of user name, server id, the given params and the fixed
	 * version "2" from VelriRelData, then hands it to the SDK under the plugin name.
	 */
	public static void setPluginParams(String plugin, String params) {
		Log.v("NativeAgent", "setPluginParams");
		Log.v("NativeAgent", "plugin:"+plugin+"EVVV");
		Log.v("NativeAgent", "params:"+params+"params");
		final String _plugin = plugin;
		final String _params = params;
		
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Map<String, String> info = new HashMap<String, String>();   	
					info.put("id", VelriRelData.getInstance().getTopUserName());
					info.put("sid",VelriRelData.getInstance().getServerId());
					info.put("param", _params);
					info.put("v", "2");
					TopSDKAPI.getInstance().setPluginParams(_plugin,info);
				}
			});
		}
	}

	// 获取退出框类型
	public static int getExitType() {
        // Returns a fixed value and asks the SDK nothing.
        Log.v("NativeAgent", "getExitType");
		return 1503;
	}
	
	// 退出接口
	public static void exit() {
        // Lets the SDK run its exit flow and reports its outcome to Lua as "SDKExitResult".
        Log.v("NativeAgent", "exit");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    TopSDKAPI.getInstance().exit(new VelriRelExitCallback() {
                        @Override
                        public void onExitResult(int ret, String param) {
                            NativeAgent.getInstance().AgentCallback("SDKExitResult", ret, param);
                        }
                    });
				}
			});
		}
	}
	
	public static void exitGame() {
        Log.v("NativeAgent", "exitGame");
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// System.exit ends the process right after finish() is requested.
					NativeAgent.getInstance().getActivity().finish();
					System.exit(0);
				}
			});
		}
	}
	
    /**
     * Starts the SDK login on the UI thread and forwards the outcome as "SDKLoginResult". Before
     * that, it picks out an ad id for later role-creation events.
     */
    public static void login() {
        Log.v("NativeAgent", "login");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    TopSDKAPI.getInstance().login(new VelriRelLoginCallback() {
                        @Override
                        public void onLoginResult(int ret, String param) {
							// Clearing first means a failed login, or one without a matching
							// channel, never leaves the ad id from an earlier login in place.
							getInstance().setOppoadid("");
							if(ret == 0){
								try {
									Log.v("oppo_login_ret",param);
									JSONObject obj = new JSONObject(param);
									// Both keys must be present and the channel must equal 3 for
									// the ad id to be stored. For example, channel 3 with ad id
									// "abc" stores "abc", while channel 2 leaves it empty. A parse
									// error is only logged, and the login result is still
									// forwarded.
									if(obj.has("oppo_channel") && obj.has("oppo_adId"))
									{
										int type = obj.getInt("oppo_channel");
										if(type == 3){
											String id = obj.getString("oppo_adId");
											getInstance().setOppoadid(id);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
                            NativeAgent.getInstance().AgentCallback("SDKLoginResult", ret, param);
                        }
                    });
				}
			});
		}
	}
    
	// 获取注销类型
	public static int getLogoutType() {
        Log.v("NativeAgent", "getLogoutType");
        // Passes the logout type through from the SDK without changing it.
        return TopSDKAPI.getInstance().getLogoutType();
	}
	
	// 注销接口
    public static void logout() {
        Log.v("NativeAgent", "logout");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    // The outcome arrives through the logout callback given to the SDK in
                    // initWithActivity, not through this call.
                    TopSDKAPI.getInstance().logout();
				}
			});
		}
	}
    
	public static void pay(int price, String productId, String productName, String productDesc, String extension) {
        Log.v("NativeAgent", "pay");

		// The arguments are copied into final locals so the task posted to the UI thread can use
		// them.
		final String _productId = productId;
		final String _productName = productName;
		final String _productDesc = productDesc;
		final int _price = price;
		final String _extension = extension;

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    VelriRelPayParams params = new VelriRelPayParams();
                    params.setProductId(_productId);
                    params.setProductName(_productName);
                    params.setProductDesc(_productDesc);
                    // Role and server fields come from VelriRelData, which setGameData fills. They
                    // must be set before paying.
                    params.setRoleId(VelriRelData.getInstance().getGameUserID());
                    params.setRoleName(VelriRelData.getInstance().getGameUserName());
                    params.setRoleLevel(VelriRelData.getInstance().getGameUserLevel());
                    params.setServerId(VelriRelData.getInstance().getServerId());
                    params.setServerName(VelriRelData.getInstance().getServerName());
                    // The order name is a fixed prefix followed by the product name.
                    params.setOrderName("三国杀名将传-" + _productName);
                    params.setPrice(_price);
					params.setExtension(_extension);
                    TopSDKAPI.getInstance().pay(params, new VelriRelPayCallback() {
                        @Override
                        public void onPayResult(int ret, String param) {
                            if(ret == 0) {
                                // The transaction event with the price is sent only for ret 0, and
                                // before the result is forwarded to Lua.
                                TopSDKAPI.getInstance().sendTransactEvent("mjz_pay", _price);
                            }
                            NativeAgent.getInstance().AgentCallback("SDKPayResult", ret, param);
                        }
                    });
				}
			});
		}
	}
    
	public static void retryPay() {
	}
	
	/**
	 * Unlike most entry points, this calls the SDK straight away on the calling thread, without
	 * checking for an activity. Title and URL are sent empty, and scence becomes the share type.
	 */
	public static void shareImage(String platform, String channel, String scence, String imagePath, String content, String extension) {
        Log.v("NativeAgent", "shareImage");

		VelriRelShareParams params = new VelriRelShareParams();
		params.setTitle("");
		params.setContent(content);
		params.setUrl("");
		params.setImage(imagePath);
		params.setPlatform(platform);
        params.setChannel(channel);
		params.setShareType(scence);
		params.setExtension(extension);
        TopSDKAPI.getInstance().share(params, new VelriRelShareCallback() {
            @Override
            public void onShareResult(int retCode, String result) {
                NativeAgent.getInstance().AgentCallback("SDKShareResult", retCode, result);
            }
        });
	}
    
	public static void shareText(String platform, String scence, String content) {
	}
    
	public static void shareWeb(String platform, String scence, String title, String content, String url) {
	}

	public static boolean hasForum() {
        Log.v("NativeAgent", "hasForum");

        // Answers from the SDK on the calling thread, unlike openForum, which is posted to the UI
        // thread.
        return TopSDKAPI.getInstance().hasForum();
	}
	
	public static void openForum() {
        Log.v("NativeAgent", "openForum");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    // The forum is opened on the UI thread, and no event is sent to Lua.
                    TopSDKAPI.getInstance().openForum();
				}
			});
		}
	}
	
	public static boolean hasService() {
        Log.v("NativeAgent", "hasService");

        // Asks the SDK directly on the calling thread whether a service page exists.
        return TopSDKAPI.getInstance().hasService();
	}
    
	public static void openService() {
        Log.v("NativeAgent", "openService");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    // The service page is opened on the UI thread, and no result is sent to Lua.
                    TopSDKAPI.getInstance().openService();
				}
			});
		}
	}

	public static boolean hasCenter() {
		Log.v("NativeAgent", "hasCenter");

		// Asks the SDK directly, with no UI-thread hop.
		return TopSDKAPI.getInstance().hasCenter();
	}

	public static void openCenter() {
		Log.v("NativeAgent", "openCenter");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The center is opened on the UI thread, and no event is sent to Lua.
					TopSDKAPI.getInstance().openCenter();
				}
			});
		}
	}


	public static int hasGuest() {
		Log.v("NativeAgent", "hasGuest");

		boolean ret = TopSDKAPI.getInstance().hasGuest();
		// Turns the SDK boolean into 1 for true and 0 for false.
		return ret?1:0;
	}
    
	public static void bindGuest() {
        Log.v("NativeAgent", "bindGuest");
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
                    Log.v("NativeAgent", "bindGuest run");
                    // The bind result is forwarded to Lua as "SDKBindGuestResult".
                    TopSDKAPI.getInstance().bindGuest(new VelriRelBindGuestCallback() {
                        @Override
                        public void bindGuestResult(int ret, String param) {
                            Log.v("NativeAgent", "bindGuest bindGuestResult");
                            NativeAgent.getInstance().AgentCallback("SDKBindGuestResult", ret, param);
                        }
                    });
				}
			});
		}
	}

	public static boolean hasToolBar() {
        Log.v("NativeAgent", "hasToolBar");

		// Asks the SDK directly whether a toolbar is available, on the calling thread.
		return TopSDKAPI.getInstance().hasToolBar();
	}

	public static void showToolBar() {
        Log.v("NativeAgent", "showToolBar");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Showing and hiding both run on the UI thread and send no event.
					TopSDKAPI.getInstance().showToolBar();
				}
			});
		}
	}
    
	public static void hideToolBar() {
        Log.v("NativeAgent", "hideToolBar");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					TopSDKAPI.getInstance().hideToolBar();
				}
			});
		}
	}

	public static boolean hasTranslate() {
        Log.v("NativeAgent", "hasTranslate");

		// Asks the SDK directly whether translation is available, on the calling thread.
		return TopSDKAPI.getInstance().hasTranslate();
	}

	public static void translateWithText(String textId, String source, String target,
										 String sourceText, String untranslatedText, String extension) {
        Log.v("NativeAgent", "translateWithText");
		Log.v("NativeAgent", "textId:"+textId+"EVVV");
		Log.v("NativeAgent", "source:"+source+"EVVV");
		Log.v("NativeAgent", "target:"+target+"EVVV");
		Log.v("NativeAgent", "sourceText:"+sourceText+"EVVV");
		Log.v("NativeAgent", "untranslatedText:"+untranslatedText+"EVVV");
		Log.v("NativeAgent", "extension:"+extension+"EVVV");

		final String _textId = textId;
		final String _source = source;
		final String _target = target;
		final String _sourceText = sourceText;
		final String _untranslatedText = untranslatedText;
		final String _extension = extension;
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Each argument is passed unchanged into the translate parameters, and the
					// result comes back as "SDKTranslateWithTextResult".
					VelriRelTranslateParams params = new VelriRelTranslateParams();
					params.setTextId(_textId);
					params.setSource(_source);
					params.setTarget(_target);
					params.setSourceText(_sourceText);
					params.setUntranslatedText(_untranslatedText);
					params.setExtension(_extension);
					TopSDKAPI.getInstance().translateWithText(params, new VelriRelTranslateCallback() {
						@Override
						public void onTranslateResult(int ret, String param) {
							NativeAgent.getInstance().AgentCallback("SDKTranslateWithTextResult", ret, param);
						}
					});
				}
			});
		}
	}

	public static boolean hasCitationCode() {
        Log.v("NativeAgent", "hasCitationCode");

		// Asks the SDK directly, with no UI-thread hop.
		return TopSDKAPI.getInstance().hasCitationCode();
	}

	public static void genCitationCode(String password) {
        Log.v("NativeAgent", "genCitationCode");
		final String _password = password;
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The password goes to the SDK as it is, and the generated code or error comes
					// back as "SDKGenCitationCodeResult".
					TopSDKAPI.getInstance().genCitationCode(_password, new VelriRelCitationCodeGenCallback() {
						@Override
						public void onCitationCodeGenResult(int ret, String param) {
							NativeAgent.getInstance().AgentCallback("SDKGenCitationCodeResult", ret, param);
						}
					});
				}
			});
		}
	}

	public static void loginWithCitationCode(String code, String password) {
        Log.v("NativeAgent", "loginWithCitationCode");

		final String _code = code;
		final String _password = password;
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The result is forwarded as "SDKLoginWithCitationCodeResult". It goes through
					// none of the ad-id handling that login() applies.
					TopSDKAPI.getInstance().loginWithCitationCode(_code, _password, new VelriRelCitationCodeLoginCallback() {
						@Override
						public void onCitationCodeLoginResult(int ret, String param) {
							NativeAgent.getInstance().AgentCallback("SDKLoginWithCitationCodeResult", ret, param);
						}
					});
				}
			});
		}
	}

	/**
	 * Turns a Lua event name into an SDK call on the UI thread. Only login, logout, role creation,
	 * game exit and level-up reach the SDK; the other listed names and any unknown name do
	 * nothing.
	 */
	public static void setGameEvent(String event) {
        Log.v("NativeAgent", "setGameEvent");
		final String _event = event;		

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if(_event.equals("eventInitGame")) {
					} else if(_event.equals("eventCheckversionStart")) {
					} else if(_event.equals("eventCheckversionSucceed")) {
					} else if(_event.equals("eventCheckversionFailed")) {
					} else if(_event.equals("eventEnterLogin")) {
					} else if(_event.equals("eventLogin")) {
						TopSDKAPI.getInstance().eventLogin();
					} else if(_event.equals("eventLogout")) {
						TopSDKAPI.getInstance().eventLogout();
					} else if(_event.equals("eventEnterHome")) {
					} else if(_event.equals("eventCreateRole")) {
                        Log.v("NativeAgent", "setGameEvent_eventCreateRole");
						TopSDKAPI.getInstance().eventCreateRole();
						//oppo渠道处理
						String oppo_adId = NativeAgent.getInstance().getOppoadid();
						if(!oppo_adId.isEmpty()){
							NativeAgent.setOPPOAdIdEvent(oppo_adId);
						}
					} else if(_event.equals("eventEnterGame")) {
					} else if(_event.equals("eventExitGame")) {
						TopSDKAPI.getInstance().eventExitGame();
					} else if(_event.equals("eventLevelup")) {
						TopSDKAPI.getInstance().eventLevelup();
					}
				}
			});
		}
	}

	/**
	 * On the UI thread, builds a map of user name, server id, the given id under "i" and the fixed
	 * version "2", then sends it as a custom SDK event with the given name.
	 */
	public static void setGameCustomEvent(String event, String id) {
        Log.v("NativeAgent", "setGameCustomEvent");
		final String _event = event;		
		final String _id = id;		
		
		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Map<String, String> info = new HashMap<String, String>();   	
					info.put("id", VelriRelData.getInstance().getTopUserName());
					info.put("sid",VelriRelData.getInstance().getServerId());
					info.put("i", _id);		
					info.put("v", "2");
					
					TopSDKAPI.getInstance().eventCustom(_event,info);
				}
			});
		}
	}
	// oppo 广告渠道打点
	public static void setOPPOAdIdEvent(final String adid){
		// Sends a custom event carrying the user name and the given ad id. Its only caller here is
		// the role-creation branch of setGameEvent.
		Log.v("NativeAgent", "setOPPOAdIdEvent");

		final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Map<String, String> info = new HashMap<String, String>();
					info.put("id", VelriRelData.getInstance().getTopUserName());
					info.put("adid", adid);
					TopSDKAPI.getInstance().eventCustom("oppo_adid",info);
				}
			});
		}
	}
		
	/**
	 * Stores one game value in VelriRelData by key. Unknown keys are ignored. The values set here
	 * are read by pay and by the event maps.
	 */
	public static void setGameData(String key, String value) {
        Log.v("NativeAgent", "setGameData");
		if(key.equals("gameUserID")) {
			VelriRelData.getInstance().setGameUserID(value);
		} else if(key.equals("gameUserName")) {
			VelriRelData.getInstance().setGameUserName(value);
		} else if(key.equals("gameUserLevel")) {
			VelriRelData.getInstance().setGameUserLevel(value);
		} else if(key.equals("serverId")) {
			VelriRelData.getInstance().setServerId(value);
		} else if(key.equals("serverName")) {
			VelriRelData.getInstance().setServerName(value);
		} else if(key.equals("createTime")) {
			VelriRelData.getInstance().setGameUserCreateTime(value);
		}
	}
	
	public static void adTrackEvent(String event, String k, String v) {
        Log.v("NativeAgent", "adTrackEvent");
		// Registration sends two SDK calls, the plain one and a second one with arguments. The k
		// and v arguments are used only for the custom event.
		if(event.equals("adRegister")) {
            TopSDKAPI.getInstance().adTrackOnRegister();
            TopSDKAPI.getInstance().adTrackOnRegister("yoka", true);
		} else if(event.equals("adLogin")) {
            TopSDKAPI.getInstance().adTrackOnLoginSuccess();
        }else if(event.equals("adPayStart")) {
            TopSDKAPI.getInstance().adTrackOnPaymentStart();
        }else if(event.equals("adPayEnd")) {
            TopSDKAPI.getInstance().adTrackOnPaymentEnd();
        }else if(event.equals("adExit")) {
            TopSDKAPI.getInstance().adTrackOnExit();
        }else if(event.equals("adCustom")) {
            TopSDKAPI.getInstance().adTrackOnCustomEvent(k,v);
		}
	}

	public static void crashSetUserId(String token) {
		// Passes the value to the SDK as the user id for crash reports.
		TopSDKAPI.getInstance().setUserId(token);
	}

	public static void crashSetTag(String tag) {
		TopSDKAPI.getInstance().setTag(tag);
	}

	/**
	 * Adds one key/value pair to the data the SDK attaches to crash reports.
	 */
	public static void crashAddValue(String key, String value) {
		TopSDKAPI.getInstance().addValue(key, value);
	}

	public static void crashRemoveValue(String key) {
		TopSDKAPI.getInstance().removeValue(key);
	}

	public static void crashSetAppChannel(String channel) {
		TopSDKAPI.getInstance().setAppChannel(channel);
	}

	public static void crashSetAppVersion(String version) {
		TopSDKAPI.getInstance().setAppVersion(version);
	}

	public static void crashLog(int level, String tag, String log) {
		// Every entry is also written to logcat before it is passed to the SDK.
		Log.v("[NativeAgent] crashLog tag", tag + "  level:" + level + " log:" + log);
		TopSDKAPI.getInstance().printLog(level, tag, log);
	}

	public static void crashReportException(String crashType, String crashInfo) {
		// The fixed first two arguments go to the SDK together with the caller's type and info.
		TopSDKAPI.getInstance().reportException(6, "", crashType, crashInfo);
	}

    public static void setMultipleTouchEnabled(final int multipleTouchEnabled) {
        final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
					// Only the value 1 enables multi-touch; every other value disables it.
					activity.getGLSurfaceView().setMultipleTouchEnabled(multipleTouchEnabled==1);
                }
            });
        }
    }

    /**
     * Returns true at once, with no event, when the permission is already held. Otherwise it sets
     * the dialog texts, starts the request and returns false, and the answer comes later as
     * "requestPermissionResult" with ret 1 for granted or 0 for denied.
     */
    public static boolean requestPermission(String mPermission, String mExplationDialogContent, String mNeverAskExplationDialogContent, String mExplationDialogTitle, String mExplationDialogPosButtonText, String mExplationDialogNevButtonText) {

        if(false == MyPermissionUtils.checkSelfPermission(NativeAgent.getInstance().getActivity(), mPermission)){
            TopPermisionRequestListener listener = new TopPermisionRequestListener() {
                @Override
                public void onGranted() {
                    Log.v("NativeAgent", "onGranted");
                    NativeAgent.getInstance().AgentCallback("requestPermissionResult", 1, "");
                }
                @Override
                public void onDenied() {
                    Log.v("NativeAgent", "onDenied");
                    NativeAgent.getInstance().AgentCallback("requestPermissionResult", 0, "");
                }
            };

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(mPermission);

            PermissionText.setExplationDialogContent(mExplationDialogContent);
            PermissionText.setNeverAskExplationDialogContent(mNeverAskExplationDialogContent);
            PermissionText.setExplationDialogTilte(mExplationDialogTitle);
            // One title and one pair of button texts serve both dialogs; only the content text
            // differs for the never-ask dialog.
            PermissionText.setNeverAskExplationDialogTitle(mExplationDialogTitle);
            PermissionText.setExplationDialogPosButtonText(mExplationDialogPosButtonText);
            PermissionText.setNeverAskExplationDialogPosButtonText(mExplationDialogPosButtonText);
            PermissionText.setExplationDialogNevButtonText(mExplationDialogNevButtonText);
            PermissionText.setNeverAskExplationDialogNevButtonText(mExplationDialogNevButtonText);

            final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
            MyPermissionUtils.requestPermission(activity, permissions, listener);

            permissions.clear();
            return false;
        }else {
            Log.v("NativeAgent", "requestPermission return true");
        }
        return true;
    }

    /**
     * Reports whether the named voice engine class can be loaded. Any failure to load it gives
     * false.
     */
    public static boolean haveGVoice(){
        Log.v("NativeAgent", "call haveGVoice");
        boolean isHave = true;
        try {
            Class.forName("com.tencent.gcloud.voice.GCloudVoiceEngineHelper");
        } catch (ClassNotFoundException classNotFoundException) {
            isHave = false;
        }
        catch (Exception e){
            isHave = false;
        }

        Log.v("NativeAgent", "call haveGVoice "+String.valueOf(isHave));
        return isHave;
    }
}
