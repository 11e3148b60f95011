package stubs;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Robolectric's AudioManager refuses parameters that do not end with ';', which a device takes
 * (the player sets "bgm_state=true"); this one takes them, as a device does. Registered in
 * robolectric.properties.
 */
@Implements(AudioManager.class)
public class DeviceAudioManager extends ShadowAudioManager {

    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
    }
}
