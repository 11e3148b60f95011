/*
 * Checks that ErrorMessage.getMessage reads each code's text from the app's raw message resource,
 * using the Robolectric application set through WNApplication. It also checks that every public
 * int constant has an entry and that an unknown code gives null.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.media.wenplayer.util.WNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageTest {

    @Test
    public void readsEachDefinedCodeFromRawMessage() {
        WNApplication.setApplication(RuntimeEnvironment.getApplication());
        // Clearing the static messageMap means entries loaded earlier in the same JVM do not
        // decide the result.
        ErrorMessage.messageMap.clear();

        assertEquals("Too many devices", ErrorMessage.getMessage(ErrorMessage.ERR_TOO_MANY_DEVICES));
        assertEquals("Drm not playable", ErrorMessage.getMessage(ErrorMessage.ERR_DRM_NOT_PLAYABLE));
        // every constant ErrorMessage defines has its entry; an unknown code has none
        for (java.lang.reflect.Field f : ErrorMessage.class.getFields()) {
            if (f.getType() == int.class) {
                try {
                    org.junit.Assert.assertNotNull(f.getName(), ErrorMessage.getMessage(f.getInt(null)));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // The code 12345 is not one of the defined codes, so getMessage returns null for it.
        assertNull(ErrorMessage.getMessage(12345));
    }
}
