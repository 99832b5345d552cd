/**
 * Stand-in for AppsFlyer's conversion listener (ad attribution), which can't be had here: the
 * four answers AppsFlyerLib gives about the install.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
