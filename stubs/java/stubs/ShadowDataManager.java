/*
 * Answers each DataManager URL getter from servers.properties, which is loaded once on the first
 * call, with {server} replaced by the campus server's address on every call; a key missing from
 * the file throws a NullPointerException.
 */
package stubs;

import com.daldatix.android.ucampus.mobile.manager.DataManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for DataManager's native library (native-lib), which is not here: each address getter
 * answers from stubs/servers.properties, pointed at the stand-in campus server on this machine.
 * The Sniper key getter gives no key. Registered for every Robolectric run in
 * robolectric.properties.
 */
@Implements(DataManager.class)
public class ShadowDataManager {

    private static Properties settings;

    static synchronized String address(String key) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = ShadowDataManager.class.getResourceAsStream("servers.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return settings.getProperty(key).replace("{server}", CampusServer.get().address());
    }

    @Implementation
    protected void setBuildModeJNI(boolean isReleaseBuild) {
    }

    @Implementation
    protected String getMainUrlJNI() {
        return address("main");
    }

    @Implementation
    protected String getStudyInfoUrlJNI() {
        return address("studyInfo");
    }

    @Implementation
    protected String getStudyInfoLMSUrlJNI() {
        return address("studyInfoLMS");
    }

    @Implementation
    protected String getLecDownLogUrlJNI() {
        return address("lecDownLog");
    }

    @Implementation
    protected String getLecDownLogLMSUrlJNI() {
        return address("lecDownLogLMS");
    }

    @Implementation
    protected String getVideoListUrlJNI() {
        return address("videoList");
    }

    @Implementation
    protected String getVideoListLMSUrlJNI() {
        return address("videoListLMS");
    }

    @Implementation
    protected String getAlarmUrlJNI() {
        return address("alarm");
    }

    @Implementation
    protected String getResiterTokenUrlJNI() {
        return address("registerToken");
    }

    @Implementation
    protected String getSniperLibraryKeyJNI() {
        return null;
    }
}
