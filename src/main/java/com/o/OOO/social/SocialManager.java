/*
 * Reads a list of social-platform agent class names from XML config strings, creates each one by
 * reflection and registers it once its own init callback runs. Public calls find an agent by type
 * through getAgent and forward to it, many of them on TaskExecutor threads. A result goes either
 * to the caller's listener or to the single resultListener through dispatchResult. init must run
 * before any lookup can succeed, and activityOnCreate calls it. The class also holds wxAppId for
 * callbacks registered before it is known, and passes Activity lifecycle events to every
 * registered agent.
 */
package com.o.OOO.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.agent.api.base.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.ads.sdk.SdkManager;
import core.foundation.base.runtime.crypto.NameDecryptor;
import core.foundation.base.tools.common.ConfigLoader;
import app.device.Logger2;
import com.xiaomi.onetrack.storage.worker.TaskExecutor;
import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;
import core.foundation.callback.WxConfigCallback;
import core.text.encoding.strings.decoder.StringDecoder;
import core.text.encoding.strings.decoder.StringDecoder2;

/**
 * 社交管理类
 * 提供社交，分享，登陆等外部接口，各个平台的具体实现由 SocialAgent 完成
 */
public class SocialManager {
    /**
     * Callbacks waiting for wxAppId; registerWxConfigCallback creates the list lazily and
     * notifyWxConfigCallbacks drains it, removing each callback after calling it once.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    // 多个社交平台的实现
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();
    /**
     * Set under the instance lock by init, so config loading and agent creation happen at most
     * once.
     */
    private boolean initialed = false;
    /**
     * Volatile so a value set on one thread is seen by registerWxConfigCallback on another; null
     * or empty means not yet known.
     */
    private volatile String wxAppId;
    /**
     * Receives results routed through dispatchResult from login(type), login(type, loginType),
     * updateUserInfo(type, flag), share and askPeopleForSomething; volatile for reads from
     * executor threads.
     */
    private volatile SocialListener resultListener;

    /**
     * 默认社交帐号类型
     */
    private int defaultAgentType = 0;

    /**
     * Created on the first getInstance call; the helper tasks and callbacks all reach the manager
     * through getInstance.
     */
    private static SocialManager instance = null;

    /**
     * Gives wxAppId to every queued callback and then removes it, so each fires at most once; a
     * later setWxAppid reaches only callbacks registered after this call.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {
            // A list that was never created or is empty is only logged.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.w(StringDecoder.decode(new byte[] {}, 18), StringDecoder.decode(new byte[] {}, 191));
                return;
            }
            // CopyOnWriteArrayList iterators walk a snapshot, so removing the current callback
            // inside the loop neither throws nor skips elements.
            for (Iterator<WxConfigCallback> iterator = wxConfigCallbacks
                    .iterator(); iterator.hasNext();) {
                WxConfigCallback callback = iterator
                        .next();
                callback.onMessage(wxAppId);
                wxConfigCallbacks.remove(callback);
            }

        }
    }

    /**
     * 从配置中读取的社交平台类名
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {
    };

    /**
     * Fills agentClassNames from config strings. Each string is parsed as XML, and the text of the
     * first element with the looked-up tag name, searched among the root's descendants, becomes
     * one class name. A null context leaves the list untouched; a null or empty config list leaves
     * it cleared.
     */
    private void loadAgentConfig(Context context) {
        Logger2.d(StringDecoder2.decode(new byte[] {}, 210), StringDecoder2.decode(new byte[] {}, 219));
        if (context == null) {
            return;
        }
        // Cleared first so repeated loads do not pile up duplicate class names.
        agentClassNames.clear();
        // 未预期的异常记录后继续抛出
        try {
            try {
                String configName = NameDecryptor.getInstance().decrypt(StringDecoder.decode(new byte[] {}, 238));
                Logger2.d(StringDecoder.decode(new byte[] {}, 251), StringDecoder.decode(new byte[] {}, 125) + configName);
                List<String> configs = ConfigLoader.loadConfigs(context, configName);
                Logger2.d(StringDecoder.decode(new byte[] {}, 6), StringDecoder.decode(new byte[] {}, 49) + configs);
                if (configs == null || configs.size() == 0) {
                    Logger2.d(StringDecoder2.decode(new byte[] {}, 236), StringDecoder2.decode(new byte[] {}, 247));
                    return;
                }
                // Each config gives at most one class name; a config whose root has no matching
                // element adds nothing.
                for (String config : configs) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // getBytes uses the platform default charset to turn the string back into
                    // bytes for the parser.
                    Document doc = builder.parse(new ByteArrayInputStream(config.getBytes()));
                    Element element = doc.getDocumentElement();
                    if (element != null) {
                        Logger2.d(StringDecoder.decode(new byte[] {}, 186), StringDecoder.decode(new byte[] {}, 232));
                        NodeList nodeList = element.getElementsByTagName(StringDecoder2.decode(new byte[] {}, 197));
                        Element agentEle = (Element) nodeList.item(0);
                        if (agentEle != null) {
                            // The text content is used as the whole class name with no trimming,
                            // so whitespace around it in the XML becomes part of the name.
                            agentClassNames.add(agentEle.getTextContent());
                            Logger2.d(StringDecoder.decode(new byte[] {}, 22), StringDecoder2.decode(new byte[] {}, 146) + agentEle.getTextContent());
                        }
                    }
                }

            } catch (IOException e) {
                // A checked parse or IO failure stops reading the remaining configs but is
                // swallowed. The method still reaches its final log, and init goes on with the
                // names gathered so far.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // Any other throwable is logged and rethrown, so it leaves init with initialed already
            // true.
            Logger2.d(StringDecoder.decode(new byte[] {}, 107), StringDecoder2.decode(new byte[] {}, 74));
            throw t;
        }
        Logger2.d(StringDecoder2.decode(new byte[] {}, 35), StringDecoder.decode(new byte[] {}, 5));
    }

    /**
     * 实例化并且init
     */
    private void instantiateAgent(String agentName) {
        Logger2.d(StringDecoder.decode(new byte[] {}, 186), StringDecoder.decode(new byte[] {}, 188) + agentName);
        // Null names are skipped.
        if (agentName == null) {
            return;
        }
        Class clz = null;
        ClassLoader loader = getClass().getClassLoader();
        try {
            // The class is loaded with the manager's own class loader, so it must be visible
            // there; classes not assignable to SocialAgent are silently ignored.
            clz = loader.loadClass(agentName);
            if (SocialAgent.class.isAssignableFrom(clz)) {
                // Needs an accessible no-argument constructor; a failure here or in loadClass is
                // printed and only this agent is skipped.
                final SocialAgent agent = (SocialAgent) clz.newInstance();
                Logger2.d(StringDecoder.decode(new byte[] {}, 65), StringDecoder.decode(new byte[] {}, 247));
                // The agent joins agents only when its init callback runs, so until then getAgent
                // cannot find it and lifecycle events do not reach it.
                agent.init(SdkManager.getInstance().getContext(), new Runnable() {

                    @Override
                    public void run() {
                        Logger2.d(StringDecoder.decode(new byte[] {}, 95), StringDecoder2.decode(new byte[] {}, 142) + agentName);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 单例在这里初始化
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * 调用这个初始化接口才会去读取相关的集成信息并且进行初始化，只会生效一次
     */
    public void init() {
        // The flag flips before loading starts, so a failure part way through is not retried by
        // later calls.
        synchronized (this) {
            if (!initialed) {
                initialed = true;

                Context c = SdkManager.getInstance().getContext();

                // 从配置文件中获取需要的社交平台有哪些
                loadAgentConfig(c);

                // 实例化配置中的社交平台
                for (String name : agentClassNames) {
                    // Each name is tried on its own; a name that fails does not stop the rest.
                    instantiateAgent(name);
                }

                // 读取配置，看看这次默认走那个渠道
                defaultAgentType = 1;
                // defaultAgentType is preset to 1, so a missing asset, a parse error or an
                // unmatched value all leave it at 1. Otherwise the text of the first matching
                // element picks 1 to 4, compared case-insensitively; for example, text matching
                // the second name gives 2.
                try {
                    // Read from the app assets; every failure here is swallowed by the empty
                    // catch.
                    InputStream inputstream = SdkManager.getInstance().getContext().getAssets().open(StringDecoder2.decode(new byte[] {}, 201));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(inputstream);
                    Element element = doc.getDocumentElement();
                    if (element != null) {
                        NodeList nodeList = element.getElementsByTagName(StringDecoder2.decode(new byte[] {}, 12));
                        Element social = (Element) nodeList.item(0);
                        if (social != null) {
                            String target = social.getTextContent();
                            // 渠道
                            if (target.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 175))) {
                                defaultAgentType = 1;
                            } else if (target.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 30))) {
                                defaultAgentType = 2;
                            } else if (target.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 70))) {
                                defaultAgentType = 3;
                            } else if (target.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 239))) {
                                defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * 邀请
     * 
     * @param params
     */
    public void invite(final HashMap<String, String> params) {
        // Returns at once; the work runs on TaskExecutor.
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Nothing happens when params is null or lacks the checked key.
                if (params == null || params.get(StringDecoder.decode(new byte[] {}, 198)) == null) {
                    return;
                }

                // The agent type comes from Integer.parseInt of a params value, so a non-numeric
                // value throws on the executor thread; the agent's invite result is dropped.
                SocialAgent iAgent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[] {}, 169))));
                if (iAgent != null) {
                    iAgent.invite(params, new SocialListener() {

                        @Override
                        public void onResult(CoreThreadData data) {

                        }
                    });
                }
            }
        });
    }

    public Boolean inviteEnable(HashMap<String, String> params) {
        // Runs on the caller's thread. It returns Boolean.FALSE when params is null, the checked
        // key is missing or no agent matches; otherwise the agent decides.
        if (params != null && params.get(StringDecoder.decode(new byte[] {}, 171)) != null) {
            SocialAgent iAgent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[] {}, 65))));
            if (iAgent != null) {
                return iAgent.inviteEnable();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * The result goes to the given listener, not resultListener. With no matching agent the
     * listener gets null, so it must be non-null then.
     */
    public void updateUserInfo(final int type, final SocialListener listener) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
                if (iAgent != null) {

                    iAgent.updateUserInfo(listener);

                } else {
                    listener.onResult(null);

                }
            }
        });

    }

    public void updateUserInfo(final int type, final int flag) {
        // Flag 0 selects the agent's single-argument updateUserInfo and any other value is passed
        // through; results go to resultListener.
        TaskExecutor.execute(new UpdateUserInfoTask(this, type, flag));

    }

    /**
     * Works like invite, except that non-null agent results are forwarded to resultListener; null
     * results are dropped.
     */
    public void share(final HashMap<String, String> params) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                if (params == null || params.get(StringDecoder.decode(new byte[] {}, 177)) == null) {
                    return;
                }

                SocialAgent iAgent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[] {}, 131))));
                if (iAgent != null) {
                    iAgent.share(params, new SocialListener() {

                        @Override
                        public void onResult(CoreThreadData data) {
                            if (data != null) {
                                dispatchResult(data);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The caller's listener gets the result directly, or null when no agent of that type is
     * registered.
     */
    public void login(final int type,
            final SocialListener listener) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
                if (iAgent != null) {

                    iAgent.login(listener);

                } else {
                    listener.onResult(null);

                }
            }
        });
    }

    /**
     * Does nothing when no agent matches.
     */
    public void logout(final int type) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
                if (iAgent != null) {
                    iAgent.logout();
                }
            }
        });
    }

    /**
     * The result reaches resultListener through LoginCallback; nothing happens if no agent
     * matches.
     */
    public void login(final int type) {
        TaskExecutor.execute(new LoginTask(this, type));
    }

    /**
     * Passes loginType to the agent's two-argument login; the result goes to resultListener.
     */
    public void login(int type, int loginType) {
        TaskExecutor.execute(new LoginWithTypeTask(this, type, loginType));
    }

    /**
     * Runs on the caller's thread; ignored when no agent matches.
     */
    public void setUserInfo(int type, HashMap<String, String> userInfo) {
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            iAgent.setUserInfo(userInfo);
        }
    }

    /**
     * 获取当前登录用户的数据信息
     */
    public HashMap<String, String> getUserInfo(int type) {

        // Copies the agent's data into a fresh map with exportParams. Returns null when no agent
        // matches or the agent has no data, so callers must check.
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            CoreThreadData data = iAgent.getUserInfo();
            if (data != null) {
                HashMap<String, String> params = new HashMap<>();
                data.exportParams(params);
                return params;
            }
        }

        return null;
    }

    /**
     * 获取当前登录结果
     */
    public HashMap<String, String> getLoginResult(int type) {
        // Same copying as getUserInfo; null when there is no agent or no login result.
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            CoreThreadData data = iAgent.getLoginResult();
            if (data != null) {
                HashMap<String, String> params = new HashMap<>();
                data.exportParams(params);
                return params;
            }
        }
        return null;
    }

    /**
     * 返回对应平台是否初始化完成
     */
    public boolean isInited(int type) {
        // false covers both an unknown type and an agent whose init callback has not yet added it.
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            return iAgent.isInited();
        }
        return false;
    }

    /**
     * 是否支持该社交平台
     */
    public boolean isSupportSocialAgent(int type) {
        // false when no registered agent has this type.
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            return iAgent.isSupport();
        }
        return false;
    }

    /**
     * 返回对应平台是否已经登录
     */
    public boolean isLogined(int type) {
        // false when no registered agent has this type.
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            return iAgent.isLogined();
        }
        return false;
    }

    /**
     * 得到默认社交平台
     */
    public SocialAgent getDefaultAgent() {
        // defaultAgentType is 0 until init sets it to 1 to 4; returns null when no registered
        // agent has that type.
        return getAgent(defaultAgentType);
    }

    /**
     * 设置wxAppId 并通知已注册的回调
     * 
     * @param wxAppId
     */
    public void setWxAppid(String wxAppId) {
        // Callbacks registered before this call are notified and dropped even when the new value
        // is null or empty.
        this.wxAppId = wxAppId;
        notifyWxConfigCallbacks();
    }

    /**
     * 注册wx配置信息回调，已有wxAppId时立即回调
     * 
     * @param callback
     */
    public void registerWxConfigCallback(WxConfigCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        // With a known id the callback fires at once on the caller's thread and is never queued;
        // otherwise it waits for setWxAppid.
        if (!TextUtils.isEmpty(wxAppId)) {
            callback.onMessage(wxAppId);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    /**
     * 打开微信客服
     * 
     * @param listener 打开结果，找不到平台时回调null
     */
    public void openWxCustomer(final String corpId, final String url,
            final SocialListener listener) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Always uses agent type 1. With no such agent the listener receives null, so it
                // must be non-null.
                SocialAgent iAgent = SocialManager.getInstance().getAgent(1);
                if (iAgent != null) {
                    iAgent.openWxCustomer(corpId, url, listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; every result, null included, is passed to resultListener.
     */
    public void askPeopleForSomething(int requestType, String[] relationIds, String nonce, String signature,
            int agentType) {
        SocialAgent iAgent = SocialManager.getInstance().getAgent(agentType);
        if (iAgent != null) {
            iAgent.askPeopleForSomething(requestType, relationIds, nonce, signature, new SocialListener() {

                @Override
                public void onResult(CoreThreadData data) {
                    dispatchResult(data);
                }
            });
        }
    }

    /**
     * type 为 3 时先检查目标应用是否已安装并用 appPath 拉起页面，失败时改用 fallbackPath
     */
    public void launchPage(int type, String appPath, String fallbackPath) {
        // Only type 3 does anything. getPackageInfo throws when the package is not installed, and
        // that, or any failure starting the first intent, falls back to the second intent built
        // with fallbackPath.
        if (type == 3) {
            try {
                SdkManager.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder2.decode(new byte[] {}, 242), 0);
                startPage(new Intent(StringDecoder2.decode(new byte[] {}, 145), Uri.parse(StringDecoder2.decode(new byte[] {}, 158) + appPath)));
            } catch (Exception e) {
                startPage(new Intent(StringDecoder.decode(new byte[] {}, 114), Uri.parse(StringDecoder.decode(new byte[] {}, 132)
                        + fallbackPath)));
            }

        }
    }

    // From the Activity in front; without one, from the Application in a new task
    private static void startPage(Intent intent) {
        Activity front = SdkManager.getInstance().getCurrentActivity();
        if (front != null) {
            front.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            SdkManager.getInstance().getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void launchMiniProgram(int type, String miniApi, String schema) {
        // Runs on the caller's thread; ignored when no agent matches.
        SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
        if (iAgent != null) {
            iAgent.launchMiniProgram(miniApi, schema);
        }
    }

    public void openApplication(final int type) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                SocialAgent iAgent = SocialManager.getInstance().getAgent(type);
                if (iAgent != null) {
                    iAgent.openApplication();
                }
            }
        });
    }

    /**
     * 登录、分享、用户信息等结果交给调用方设置的监听
     */
    public void setResultListener(SocialListener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops delivery.
        resultListener = listener;
    }

    /**
     * Package-private entry used by the callback classes of this package and by the anonymous
     * listeners here.
     */
    void dispatchResult(CoreThreadData data) {
        // Read once into a local, so a concurrent setResultListener(null) between the check and
        // the call cannot lead to a call on null.
        SocialListener listener = resultListener;
        if (listener != null) {
            listener.onResult(data);
        }
    }

    /**
     * 根据类型返回一个社交渠道类
     */
    public SocialAgent getAgent(int type) {
        // A linear scan that returns the first agent whose getType equals type. For example, with
        // agents of types 1 and 3, getAgent(3) returns the second and getAgent(2) returns null.
        SocialAgent iAgent = null;
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                iAgent = agent;
                break;
            }
        }
        return iAgent;
    }

    /**
     * 这个相关的生命周期方法，会再各自的生命周期中调用，请不要自行显式调用
     */
    public void activityOnActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Forwards to every registered agent in list order.
        for (SocialAgent agent : agents) {
            agent.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity context, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(context, newConfig);
        }
    }

    public void activityOnCreate(Activity context) {
        // 确保已初始化
        init();
        // Agents whose init callback has not run yet are not in the list and miss this onCreate.
        for (SocialAgent agent : agents) {
            agent.onCreate(context);
        }
    }

    public void activityOnDestroy(Activity context) {
        // Like the other lifecycle methods, this reaches only agents already in the list.
        for (SocialAgent agent : agents) {
            agent.onDestroy(context);
        }
    }

    public void activityOnNewIntent(Activity context, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(context, intent);
        }
    }

    public void activityOnPause(Activity context) {
        for (SocialAgent agent : agents) {
            agent.onPause(context);
        }
    }

    public void activityOnRestart(Activity context) {
        for (SocialAgent agent : agents) {
            agent.onRestart(context);
        }
    }

    public void activityOnResume(Activity context) {
        for (SocialAgent agent : agents) {
            agent.onResume(context);
        }
    }

    public void activityOnSaveInstanceState(Activity context, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(context, outState);
        }
    }

    public void activityOnStop(Activity context) {
        for (SocialAgent agent : agents) {
            agent.onStop(context);
        }
    }

    public void activityOnStart(Activity context) {
        for (SocialAgent agent : agents) {
            agent.onStart(context);
        }
    }

}
