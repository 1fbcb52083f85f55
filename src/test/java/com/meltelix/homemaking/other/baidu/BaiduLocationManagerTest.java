/*
 * Checks that a location callback can unregister itself from inside its own success call while
 * BaiduLocationManager is delivering the fix. It also checks that the fix carries the platform's
 * last known position. The test sets a position, initialises the singleton, registers a callback,
 * and starts the manager. It then waits for one fix and stops the manager.
 */
package com.meltelix.homemaking.other.baidu;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.ClockinTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduLocationManagerTest {

    @Test
    public void aCallbackMayUnregisterItselfOnItsFirstFix() throws Exception {
        // The position is set before start so that the first fix delivered already carries it.
        ClockinTest.setPosition(23.139512, 113.344751);
        final BaiduLocationManager manager = BaiduLocationManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        final List<BDLocation> fixes = new ArrayList<>();
        manager.registerLocationCallback(new BaiduLocationManager.OnLocationCallback() {
            @Override
            public void onLocationSuc(BDLocation fix) {
                fixes.add(fix);
                // Removing the callback here happens while the manager is still handling this fix.
                manager.unRegisterLocationCallback(this);
            }

            @Override
            public void onLocationFailed(BDLocation fix) {
            }
        });
        manager.start();
        // Blocks until the callback has recorded a fix.
        Screens.waitFor(() -> !fixes.isEmpty());
        manager.stop();
        // The longitude must match the value given to setPosition to within 1e-9 degrees.
        assertEquals(113.344751, fixes.get(0).getLongitude(), 1e-9);
    }
}
