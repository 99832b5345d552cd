/*
 * Hooks TopSDKAPI into the application lifecycle. attachBaseContext forwards the base context
 * first; onCreate then hands over the application and registers a VelriRelActivityCallBack for
 * activity lifecycle events.
 */
package com.velrirel;

import android.app.Application;
import android.content.Context;

import com.velrirel.callback.VelriRelActivityCallBack;
import com.velrirel.gameapi.TopSDKAPI;

/**
 * VelriRel application
 */
public class VelriRelApplication extends Application {

  private VelriRelActivityCallBack activityCallBack;

  public VelriRelApplication() {
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);

    TopSDKAPI.getInstance().applicationOnAttach(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    TopSDKAPI.getInstance().applicationOnCreate(this);
    // The null check means only one callback object is ever created for this field. It is
    // registered after applicationOnCreate has run.
    if (activityCallBack == null) {
      activityCallBack = new VelriRelActivityCallBack();
    }
    registerActivityLifecycleCallbacks(activityCallBack);
  }
}
