/*
 * Reads integer settings and boolean flags from a config object, and can shut down the app's tasks
 * and processes. readIntSetting asks loadConfig for an XmlValueParser, which comes from SdkManager
 * or, when that has none, from text read out of an XML file in the app's files directory by
 * readXmlValue. isFlagEnabled and the two named flag methods turn that integer into a boolean. A
 * missing config, empty value or unparsable number becomes -1. finishAllAndExit and sleepQuietly
 * do not touch the settings path.
 */
package app.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.config.ui.XmlValueParser;
import app.ads.sdk.SdkManager;
import app.device.Logger2;
import sdk.text.codec.core.strings.DeviceScanner;
import sdk.text.codec.core.strings.StringDecoder2;

public class SettingsStore {

    public static boolean isFlagEnabled(String key) {
        // A missing or unparsable setting reads as -1, so such keys count as enabled here; only an
        // explicit 0 turns a flag off.
        return readIntSetting(key) != 0;
    }

    public static boolean isAuthRequired() {
        boolean enabled = isFlagEnabled(DeviceScanner.decode(new byte[]{}, 212));
        Logger2.debug(
                DeviceScanner.decode(new byte[]{}, 17),
                StringDecoder2.decode(new byte[]{}, 85) + enabled
        );
        return enabled;
    }

    public static String readXmlValue(String str) {
        SdkManager sdk = SdkManager.getInstance();
        String path = sdk.getContext().getFilesDir().getAbsolutePath()
                + File.separator
                + DeviceScanner.decode(new byte[]{}, 132);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refusing DOCTYPE declarations stops the parser from processing DTDs or external
            // entities; a parser without this feature keeps its default behaviour.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // parser does not support the feature
        }
        String value = null;
        // Any failure, such as a missing file or malformed XML, is swallowed and the method
        // returns null.
        try (FileInputStream fis = new FileInputStream(file)) {
            Document doc = factory.newDocumentBuilder().parse(fis);
            Element root = doc.getDocumentElement();
            NodeList nodes = root.getElementsByTagName(str);
            // Only the first element with the tag is used; when there is none, item(0) is null and
            // the value stays null.
            Element item = (Element) nodes.item(0);
            value = item != null ? item.getTextContent() : null;
        } catch (Exception ignored) {
        }
        return value;
    }

    public static boolean loadSecondaryFlag() {
        boolean enabled = isFlagEnabled(StringDecoder2.decode(new byte[]{}, 103));
        Logger2.debug(
                DeviceScanner.decode(new byte[]{}, 221),
                DeviceScanner.decode(new byte[]{}, 147) + enabled
        );
        return enabled;
    }

    public static XmlValueParser loadConfig() {
        // The SDK's config is preferred, so the saved file is only read when getConfig returns
        // null.
        XmlValueParser config = SdkManager.getInstance().getConfig();
        if (config == null) {
            // fall back to the config saved in the app's files
            String xmlValue = readXmlValue(DeviceScanner.decode(new byte[]{}, 65));
            // An absent or empty stored value leaves config null, which makes every readIntSetting
            // call return -1.
            if (xmlValue != null && xmlValue.length() > 0) {
                config = XmlValueParser.parse2(xmlValue);
            }
        }
        return config;
    }

    public static int readIntSetting(String str) {
        XmlValueParser config = loadConfig();
        if (config != null) {
            // A key missing from the config comes back as the "" default and is handled like an
            // empty value.
            String value = config.getValue(str, "");
            Logger2.debug(DeviceScanner.decode(new byte[]{}, 66),
                    StringDecoder2.decode(new byte[]{}, 211) + str + StringDecoder2.decode(new byte[]{}, 105) + value);
            // Example: "5" returns 5, while "" and "abc" both return -1, so a stored -1 looks the
            // same as a missing value.
            if (TextUtils.isEmpty(value)) return -1;
            try {
                int num = Integer.parseInt(value);
                return num;
            } catch (Exception ignored) {
            }
            return -1;
        } else {
            return -1;
        }
    }

    // Removes all app tasks, kills the app's other processes, then this one.
    public static void finishAllAndExit(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(
                DeviceScanner.decode(new byte[]{}, 26));
        // AppTask and getAppTasks need API 21, so older devices go straight to the process loop.
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask t : tasks) {
                    Logger2.info(
                            DeviceScanner.decode(new byte[]{}, 166),
                            StringDecoder2.decode(new byte[]{}, 38) + t.getTaskInfo()
                    );
                    // Finishing each task also removes it from the recent tasks list.
                    t.finishAndRemoveTask();
                }
            }
        }
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (int i = 0; i < processes.size(); i++) {
            android.app.ActivityManager.RunningAppProcessInfo p = processes.get(i);
            Logger2.debug(
                    StringDecoder2.decode(new byte[]{}, 162),
                    StringDecoder2.decode(new byte[]{}, 64) + p.processName);
            // The current pid is skipped so the loop can end the app's other processes before this
            // process is killed last.
            if (p.pid != android.os.Process.myPid()) {
                Logger2.debug(
                        StringDecoder2.decode(new byte[]{}, 7),
                        DeviceScanner.decode(new byte[]{}, 210) + p.processName
                );
                android.os.Process.killProcess(p.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // This process is killed after the activity is finished; System.exit is a second way to
        // end it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * An interrupt ends the sleep early; the stack trace is printed and the thread's interrupted
     * status stays cleared.
     */
    public static void sleepQuietly(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
