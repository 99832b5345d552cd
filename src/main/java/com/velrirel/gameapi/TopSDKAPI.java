package com.velrirel.gameapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrirel.VelriRel;
import com.velrirel.callback.ChannelDataCallback;
import com.velrirel.callback.VelriRelBindGuestCallback;
import com.velrirel.callback.VelriRelBindIDCardCallback;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.callback.VelriRelCitationCodeGenCallback;
import com.velrirel.callback.VelriRelCitationCodeLoginCallback;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.callback.VelriRelPermissionCallback;
import com.velrirel.callback.VelriRelShareCallback;
import com.velrirel.callback.VelriRelTranslateCallback;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.params.VelriRelTranslateParams;
import com.velrirel.utils.permission.PermissionUtil;
import com.velrirel.utils.permission.TopPermisionRequestListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Facade over the VelriRel singleton that game code calls. It holds no state besides its own
 * instance. Most methods forward their arguments unchanged. Only init, bindIDCard, getChannelData,
 * requestPermission, isBindIDCard and showPrivacyFragment add any logic of their own.
 */
public class TopSDKAPI {
    private static TopSDKAPI instance;

    private TopSDKAPI() {
    }

    /**
     * The instance is created lazily on the first call and reused after that. All real state lives
     * in VelriRel, so any instance gives the same results.
     */
    public static TopSDKAPI getInstance() {
        if (instance == null) {
            instance = new TopSDKAPI();
        }
        return instance;
    }
    /**
     * @param
     * @return
     * @Description 初始化SDK，是否使用https由meta-data中的isHttps决定
     * @MethodName init
     */
    public void init(Activity activity, String name, VelriRelInitCallback callback, VelriRelLogoutCallback logoutCallback) throws Throwable {
        if(activity == null) throw new RuntimeException("The param of context or callback couldnot be null in init method");
        // Holds the https flag that goes to the other overload. It stays false unless the
        // meta-data read below succeeds and yields 1.
        boolean isHttps = false;
        try {
            // Any failure while reading meta-data is swallowed here. That includes a missing
            // package entry and a null metaData bundle when the manifest declares no meta-data. In
            // every such case init goes ahead with https off instead of failing.
            ApplicationInfo appInfo = activity.getPackageManager().
                    getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Only the integer 1 turns https on. android:value="1" in the manifest is stored as an
            // int, so it reads as true. "0", a missing key, or android:value="true" all give
            // false, because the last one is stored as a boolean and getInt falls back to 0.
            isHttps = (appInfo.metaData.getInt("isHttps") == 1);
        } catch (Throwable e) {
        }
        // Delegates to the explicit overload so both entry points share the same null check and
        // the same call into VelriRel.
        init(activity, name, callback, logoutCallback, isHttps);
    }

    public void init(Activity activity, String name, VelriRelInitCallback callback, VelriRelLogoutCallback logoutCallback, boolean isHttps) throws Throwable {
        // Only the activity is checked here. The name and both callbacks are passed to VelriRel as
        // given.
        if(activity == null ) throw new RuntimeException("The param of context or callback couldnot be null in init method");
        VelriRel.getInstance().init(activity, name, callback, logoutCallback,isHttps);
    }

    /**
     * @param url
     * @return
     * @Description 设置服务请求地址
     * @MethodName setUrl
     */
    public void setUrl(String url) {
        // Null or empty URLs are dropped here and never reach VelriRel.
        if(TextUtils.isEmpty(url)) return;
        VelriRel.getInstance().setUrl(url);
    }

    /**
     * @param context
     * @return
     * @Description 在applicationattachBaseContext阶段调用
     * @MethodName applicationOnAttach
     */
    public void applicationOnAttach(Context context) {
        VelriRel.getInstance().applicationOnAttach(context);
    }

    /**
     * @param context
     * @return
     * @Description 在applicationonCreate阶段调用
     * @MethodName applicationOnCreate
     */
    public void applicationOnCreate(Context context) {
        VelriRel.getInstance().applicationOnCreate(context);
    }

    /**
     * @param pluginName
     * @param params
     * @return
     * @Description 设置插件参数
     * @MethodName setPluginParams
     */
    public void setPluginParams(String pluginName, Map<String,String> params) {
        VelriRel.getInstance().setPluginParams(pluginName, params);
    }

    /**
     * @param
     * @return
     * @Description 调用SDK提供用户登陆窗口
     * @MethodName login
     */
    public void login(VelriRelLoginCallback callback) {
        VelriRel.getInstance().login(callback);
    }
    /**
     * 获取角色KICK后登录类型
     */
    public int getLogoutType(){
        return VelriRel.getInstance().getLogoutType();
    }

    /**
     * @param
     * @return
     * @Description 调用SDK注销用户
     * @MethodName logout
     */
    public void logout() {
        VelriRel.getInstance().logout();
    }

    /**
     * @param
     * @return
     * @Description 判断当前用户是否为游客
     * @MethodName hasGuest
     */
    public boolean hasGuest() {
        return VelriRel.getInstance().hasGuest();
    }

    /**
     * @param callback
     * @return
     * @Description 游客绑定真实账号
     * @MethodName bindGuest
     */
    public void bindGuest(VelriRelBindGuestCallback callback) {
        VelriRel.getInstance().bindGuest( callback);
    }

    /**
     * @return 始终返回true
     * @Description 是否已实名认证
     * @MethodName isBindIDCard
     */
    public boolean isBindIDCard() {
        // The result is constant. It does not depend on whether bindIDCard was called or what it
        // reported.
        return true;
    }

    /**
     * @param params
     * @param callback
     * @return
     * @Description 调用支付渠道，执行支付操作
     * @MethodName pay
     */
    public void pay(VelriRelPayParams params, VelriRelPayCallback callback) {
        VelriRel.getInstance().pay(params, callback);
    }

    /**
     * 获取游戏退出方式
     * @return
     */
    public int getExitType(){
        return VelriRel.getInstance().getExitType();
    }

    /**
     * @param callback
     * @return
     * @Description 执行清理操作，退出游戏
     * @MethodName exit
     */
    public void exit(VelriRelExitCallback callback) {
        VelriRel.getInstance().exit( callback);
    }

    /**
     * @param
     * @return
     * @Description 判断是否开启客服功能
     * @MethodName hasService
     */
    public boolean hasService() {
        return VelriRel.getInstance().hasService();
    }

    /**
     * @param
     * @return
     * @Description 开启客服功能
     * @MethodName openService
     */
    public void openService() {
        VelriRel.getInstance().openService();
    }

    /**
     * 判断是否开启浮标信息
     * @param
     * @return
     */
    public boolean hasToolBar(){
        return VelriRel.getInstance().hasToolBar();
    }

    /**
     * @param
     * @return
     * @Description 打开浮标
     * @MethodName showToolBar
     */
    public void showToolBar() {
        VelriRel.getInstance().showToolBar();
    }

    /**
     * @param
     * @return
     * @Description 关闭浮标
     * @MethodName hideToolBar
     */
    public void hideToolBar() {
        VelriRel.getInstance().hideToolBar();
    }

    /**
     * @param
     * @return
     * @Description 判断是否打开论坛
     * @MethodName hasForum
     */
    public boolean hasForum() {
        return VelriRel.getInstance().hasForum();
    }

    /**
     * @param
     * @return
     * @Description 开启论坛页面
     * @MethodName openForum
     */
    public void openForum() {
        VelriRel.getInstance().openForum();
    }

    /**
     * @param
     * @return
     * @Description 判断是否开启账号中心
     * @MethodName hasCenter
     */
    public boolean hasCenter() {
        return VelriRel.getInstance().hasCenter();
    }

    /**
     * @param
     * @return
     * @Description 开启账号中心页面
     * @MethodName openCenter
     */
    public void openCenter() {
        VelriRel.getInstance().openCenter();
    }

    /**
     * @param callback 获取用户实名认证结果
     * @return
     * @Description 实名认证
     * @MethodName bindIDCard
     */
    public void bindIDCard(boolean bind, VelriRelBindIDCardCallback callback) {
        // VelriRel.bindIDCard takes no callback, so the result can only reach the caller through the
        // callback manager. That is why the callback must be registered before the request starts.
        VelriRelCallbackManager.getInstance().setBindIDCardCallback(callback);
        VelriRel.getInstance().bindIDCard(bind);
    }

    /**
     * @param
     * @return
     * @Description 获取推送token
     * @MethodName getPushToken
     */
    public String getPushToken() {
        return VelriRel.getInstance().getPushToken();
    }

    /**
     * @param callback
     * @return
     * @Description 获取渠道数据
     * @MethodName getChannelData
     */
    public void getChannelData(String op, ChannelDataCallback callback) {
        // Same pattern as bindIDCard: the callback is registered with the manager first, because
        // getChannelData(op) itself carries no callback.
        VelriRelCallbackManager.getInstance().setChannelDataCallback(callback);
        VelriRel.getInstance().getChannelData(op);
    }

    /**
     * @return
     * @Description 判断是否开启翻译功能
     * @MethodName hasTranslate
     * @Method TopSDKAPI.hasTranslate()
     */
    public boolean hasTranslate() {
        return VelriRel.getInstance().hasTranslate();
    }

    /**
     * @param
     * @return
     * @Description 获取翻译内容
     * @MethodName translateWithText
     */
    public void translateWithText(VelriRelTranslateParams params, VelriRelTranslateCallback callback) {
        VelriRel.getInstance().translateWithText(params, callback);
    }

    /**
     * @return
     * @Description 判断是否开启邀请码功能
     * @MethodName hasCitationCode
     * @Method TopSDKAPI.hasCitationCode()
     */
    public boolean hasCitationCode() {
        return VelriRel.getInstance().hasCitationCode();
    }

    /**
     * @param
     * @return
     * @Description 获取邀请码
     * @MethodName genCitationCode
     */
    public void genCitationCode(String type, VelriRelCitationCodeGenCallback callback) {
        VelriRel.getInstance().genCitationCode(type, callback);
    }

    /**
     * @param
     * @return
     * @Description 邀请码登录
     * @MethodName loginWithCitationCode
     */
    public void loginWithCitationCode(String type, String password, VelriRelCitationCodeLoginCallback callback) {
        VelriRel.getInstance().loginWithCitationCode(type, password, callback);
    }

    /**
     * @param
     * @return
     * @Description 设置UserId
     * @MethodName setUserId
     */
    public void setUserId(String userid) {
        VelriRel.getInstance().setUserId(userid);
    }

    /**
     * @param
     * @return
     * @Description 设置TAG
     * @MethodName setTag
     */
    public void setTag(String tag) {
        VelriRel.getInstance().setTag(tag);
    }

    /**
     * @param
     * @return
     * @Description 增加公共参数
     * @MethodName addValue
     */
    public void addValue(String key, String value) {
        VelriRel.getInstance().addValue(key, value);
    }

    /**
     * @param
     * @return
     * @Description 删除公共参数
     * @MethodName removeValue
     */
    public void removeValue(String key) {
        VelriRel.getInstance().removeValue(key);
    }

    /**
     * @param
     * @return
     * @Description 设置应用渠道
     * @MethodName setAppChannel
     */
    public void setAppChannel(String channel) {
        VelriRel.getInstance().setAppChannel(channel);
    }

    /**
     * @param
     * @return
     * @Description 设置应用版本
     * @MethodName setAppVersion
     */
    public void setAppVersion(String version) {
        VelriRel.getInstance().setAppVersion(version);
    }

    /**
     * @param
     * @return
     * @Description 打印日志
     * @MethodName printLog
     */
    public void printLog(int level, String tag, String log) {
        VelriRel.getInstance().printLog(level, tag, log);
    }

    /**
     * @param
     * @return
     * @Description 上报异常
     * @MethodName reportException
     */
    public void reportException(int localCode, String errorCode, String logType, String log) {
        VelriRel.getInstance().reportException(localCode, errorCode, logType, log);
    }

    /**
     * @return
     * @Description 登录事件
     * @MethodName eventLogin
     * @Method TopSDKAPI.eventLogin()
     */
    public void eventLogin() {
        VelriRel.getInstance().eventLogin();
    }

    /**
     * @return
     * @Description 注销事件
     * @MethodName eventLogout
     * @Method TopSDKAPI.eventLogout()
     */
    public void eventLogout() {
        VelriRel.getInstance().eventLogout();
    }

    /**
     * @return
     * @Description 创角事件
     * @MethodName eventCreateRole
     * @Method TopSDKAPI.eventCreateRole()
     */
    public void eventCreateRole() {
        VelriRel.getInstance().eventCreateRole();
    }

    /**
     * @return
     * @Description 退出事件
     * @MethodName eventExitGame
     * @Method TopSDKAPI.eventExitGame()
     */
    public void eventExitGame() {
        VelriRel.getInstance().eventExitGame();
    }

    /**
     * @return
     * @Description 升级事件
     * @MethodName eventLevelup
     * @Method TopSDKAPI.eventLevelup()
     */
    public void eventLevelup() {
        VelriRel.getInstance().eventLevelup();
    }

    /**
     * @return
     * @Description 充值事件
     * @MethodName eventPay
     * @Method TopSDKAPI.eventPay()
     */
    public void eventPay() {
        VelriRel.getInstance().eventPay();
    }

    /**
     * @return
     * @Description 游戏内经济事件
     * @MethodName eventEconomy
     * @Method TopSDKAPI.eventEconomy()
     */
    public void eventEconomy(String economyType, int itemType, float itemNum) {
        VelriRel.getInstance().eventEconomy(economyType, itemType, itemNum);
    }
    /**
     * Sends a named custom event. The params map is handed over as is, with no copy and no
     * filtering here.
     */
    public void eventCustom(String eventName, Map<String,String> params){
        VelriRel.getInstance().eventCustom(eventName, params);
    }

    /**
     * @return
     * @Description 本地推送
     * @MethodName scheduleNotification
     * @Method TopSDKAPI.scheduleNotification()
     */
    public void scheduleNotification(String json) {
        VelriRel.getInstance().scheduleNotification(json);
    }

    /**
     * @return
     * @Description 开始推送
     * @MethodName startPush
     * @Method TopSDKAPI.startPush()
     */
    public void startPush() {
        VelriRel.getInstance().startPush();
    }

    /**
     * @return
     * @Description 停止推送
     * @MethodName stopPush
     * @Method TopSDKAPI.stopPush()
     */
    public void stopPush() {
        VelriRel.getInstance().stopPush();
    }

    /**
     * @return
     * @Description
     * @MethodName addTags
     * @Method TopSDKAPI.addTags()
     */
    public void addTags(String... tags) {
        // Varargs, so a call with no tags forwards an empty array rather than null.
        VelriRel.getInstance().addTags(tags);
    }

    /**
     * @return
     * @Description
     * @MethodName removeTags
     * @Method TopSDKAPI.removeTags()
     */
    public void removeTags(String... tags) {
        VelriRel.getInstance().removeTags(tags);
    }

    /**
     * @return
     * @Description
     * @MethodName addAlias
     * @Method TopSDKAPI.addAlias()
     */
    public void addAlias(String alias) {
        VelriRel.getInstance().addAlias(alias);
    }

    /**
     * @return
     * @Description
     * @MethodName removeAlias
     * @Method TopSDKAPI.removeAlias()
     */
    public void removeAlias(String alias) {
        VelriRel.getInstance().removeAlias(alias);
    }

    /**
     * @param
     * @return
     * @Description 分享内容
     * @MethodName share
     */
    public void share(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().share(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description 微信好友分享内容
     * @MethodName shareToWXFriend
     */
    public void shareToWXFriend(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToWXFriend(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description 微信朋友圈分享内容
     * @MethodName shareToWXTimeline
     */
    public void shareToWXTimeline(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToWXTimeline(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description QQ好友分享内容
     * @MethodName shareToQQ
     */
    public void shareToQQ(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToQQ(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description QQ空间分享内容
     * @MethodName shareToQZone
     */
    public void shareToQZone(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToQZone(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description 分享内容
     * @MethodName shareToFacebook
     */
    public void shareToFacebook(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToFacebook(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description 分享内容
     * @MethodName shareToTwitter
     */
    public void shareToTwitter(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToTwitter(shareParams, callback);
    }

    public void shareToLine(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        VelriRel.getInstance().shareToLine(shareParams, callback);
    }

    /**
     * @param
     * @return
     * @Description 广告追踪注册
     * @MethodName adTrackOnRegister
     */
    public void adTrackOnRegister() {
        VelriRel.getInstance().adTrackOnRegister();
    }

    /**
     * Variant of the registration event that carries an account id and a new-player flag. The
     * no-argument form above passes neither.
     */
    public void adTrackOnRegister(String accountId, boolean newPlayer) {
        VelriRel.getInstance().adTrackOnRegister(accountId,newPlayer);
    }

    /**
     * @param
     * @return
     * @Description 广告追踪登录
     * @MethodName adTrackOnLoginSuccess
     */
    public void adTrackOnLoginSuccess() {
        VelriRel.getInstance().adTrackOnLoginSuccess();
    }

    /**
     * @return
     * @Description 广告追踪支付开始
     * @MethodName adTrackOnPaymentStart
     * @Method TopSDKAPI.adTrackOnPaymentStart()
     */
    public void adTrackOnPaymentStart() {
        VelriRel.getInstance().adTrackOnPaymentStart();
    }

    /**
     * @return
     * @Description 广告追踪支付结束
     * @MethodName adTrackOnPaymentEnd
     * @Method TopSDKAPI.adTrackOnPaymentEnd()
     */
    public void adTrackOnPaymentEnd() {
        VelriRel.getInstance().adTrackOnPaymentEnd();
    }

    /**
     * @return
     * @Description 发送交易事件
     * @MethodName sendTransactEvent
     */
    public void sendTransactEvent(String transactionID, int step) {
        VelriRel.getInstance().sendTransactEvent(transactionID, step);
    }

    /**
     * @param
     * @return
     * @Description 广告追踪自定义事件
     * @MethodName adTrackOnCustomEvent
     */
    public void adTrackOnCustomEvent(String eventID, String extInfo) {
        VelriRel.getInstance().adTrackOnCustomEvent(eventID, extInfo);
    }

    /**
     * @param
     * @return
     * @Description 广告追踪退出
     * @MethodName adTrackOnExit
     */
    public void adTrackOnExit() {
        VelriRel.getInstance().adTrackOnExit();
    }

    /**
     * The lifecycle methods below do nothing themselves. Each one only reaches VelriRel if the host
     * Activity calls it from the matching Android callback.
     */
    public void onCreate() {
        VelriRel.getInstance().onCreate();
    }

    public void onStart() {
        VelriRel.getInstance().onStart();
    }

    public void onPause() {
        VelriRel.getInstance().onPause();
    }

    public void onResume() {
        VelriRel.getInstance().onResume();
    }

    public void onStop() {
        VelriRel.getInstance().onStop();
    }

    public void onDestroy() {
        VelriRel.getInstance().onDestroy();
    }

    public void onRestart() {
        VelriRel.getInstance().onRestart();
    }

    public void onFinish() {
        VelriRel.getInstance().onFinish();
    }

    public void onNewIntent(Intent intent) {
        VelriRel.getInstance().onNewIntent(intent);
    }

    /**
     * Forwards every activity result unfiltered. Telling which request codes belong to the SDK is
     * left to VelriRel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VelriRel.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        VelriRel.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        VelriRel.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Forwards every permission result unfiltered, with the same arrays the platform delivered.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        VelriRel.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String getDeviceUDID(){
        return VelriRel.getInstance().getDeviceUDID();
    }

    public String getPlatformID(){
        return VelriRel.getInstance().getPlatformID();
    }

    public String getChannelID(){
        return VelriRel.getInstance().getChannelID();
    }

    public String getAdCode(){
        return VelriRel.getInstance().getAdCode();
    }

    public void requestPermission(ArrayList<String> permissions, VelriRelPermissionCallback callback){
        // The request uses the context VelriRel holds, not one supplied by the caller. The callback
        // is invoked directly from the listener, so it must be non-null. The grant and deny
        // outcomes map one-to-one onto onSuccess and onFailed.
        PermissionUtil.requestPermissionOneTime(VelriRel.getInstance().getContext(), permissions, new TopPermisionRequestListener() {
            @Override
            public void onGranted() {
                callback.onSuccess();
            }

            @Override
            public void onDenied() {
                callback.onFailed();
            }
        });

    }

    public void login(String custom){

    }

    /**
     * 显示隐私政策
     */
    public void showPrivacyFragment(){
        Intent intent = new Intent();
        // The target activity is named by a string, so nothing checks it when this class is
        // compiled. It is looked up only when startActivity runs. If it is not declared in the
        // manifest of the package returned by getPackageName, that call throws
        // ActivityNotFoundException.
        intent.setClassName(VelriRel.getInstance().getContext().getPackageName(), "com.velrirel.privacy.VelriRelProivacyActivity");
        // Every launch from this method carries openWithGame set to true.
        intent.putExtra("openWithGame", true);
        // The activity is started from VelriRel's stored context. This method never receives a
        // caller's Activity.
        VelriRel.getInstance().getContext().startActivity(intent);
    }

}
