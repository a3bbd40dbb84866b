/*
 * Stand-in for the Remote Config service, whose library and server no registry here serves. Its
 * server is a file in the defaultsMap format of res/xml/remote_config_defaults.xml, at the path
 * that the system property remoteConfig.file names: a fetch reads that file, and fails when the
 * property is unset or the file can't be read. activateFetched() activates the values of the last
 * successful fetch; getString answers the active value, else the default, else "".
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.util.Xml;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(int defaultsResId) {
        try {
            defaults = read(ActivityThread.currentApplication().getResources().getXml(defaultsResId));
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad defaults resource", e);
        }
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * cacheExpirationSeconds is ignored and the file is read on the calling thread; the library
     * fetches from the server in the background and throttles fetches by that expiry.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String file = System.getProperty("remoteConfig.file");
        if (file != null) {
            try (Reader reader = new FileReader(file)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(reader);
                fetched = read(parser);
            } catch (XmlPullParserException | IOException e) {
                // a failed fetch leaves the values of the last successful one
            }
        }
        // The same task comes back after a failed read, so a listener can't see the failure,
        // unlike the library, whose task would report it as unsuccessful.
        return new Task<>();
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    // <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>
    private static Map<String, String> read(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> values = new HashMap<>();
        String tag = null;
        String key = null;
        String value = "";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                key = parser.getText();
            } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                value = parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
                if ("entry".equals(parser.getName()) && key != null) {
                    values.put(key, value);
                    key = null;
                    value = "";
                }
            }
        }
        return values;
    }
}
