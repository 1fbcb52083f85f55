package com.meltelix.homemaking.other.baidu;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.meltelix.homemaking.tools.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduLocationManagerTest {

    @Test
    public void aCallbackMayUnregisterItselfOnItsFirstFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.139512);
        location.setLongitude(113.344751);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        final BaiduLocationManager manager = BaiduLocationManager.getInstance();
        manager.init(app);
        final List<BDLocation> fixes = new ArrayList<>();
        manager.registerLocationCallback(new BaiduLocationManager.OnLocationCallback() {
            @Override
            public void onLocationSuc(BDLocation fix) {
                fixes.add(fix);
                manager.unRegisterLocationCallback(this);
            }

            @Override
            public void onLocationFailed(BDLocation fix) {
            }
        });
        manager.start();
        Screens.waitFor(() -> !fixes.isEmpty());
        manager.stop();
        assertEquals(113.344751, fixes.get(0).getLongitude(), 1e-9);
    }
}
