package com.alivc.live.pusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alivc.live.pusher.manager.DeviceInfoManager;
import com.alivc.live.pusher.manager.LicenseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SDK registration and instance loading, the first steps of every pusher and player. */
@RunWith(RobolectricTestRunner.class)
public class AlivcLiveBaseTest {

    @Test
    public void registerSdkReportsTheLicenceRefusalToTheListener() {
        List<Object[]> results = new ArrayList<>();
        // The result arrives during registerSDK itself, so the listener must be set first.
        AlivcLiveBase.setListener((result, info) -> results.add(new Object[]{result, info}));

        AlivcLiveBase.registerSDK();

        assertEquals(1, results.size());
        // The listener gets Invalid while LicenseManager keeps resultCode 1 and the same message.
        assertEquals(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode.AlivcLiveLicenseCheckResultCodeInvalid, results.get(0)[0]);
        assertEquals(LicenseManager.getLicenseResult().message, results.get(0)[1]);
        assertEquals(1, LicenseManager.getLicenseResult().resultCode);
        assertFalse(LicenseManager.verifyLicense());
    }

    @Test
    public void loadInstanceFillsDeviceInfoFromTheContext() {
        Context context = RuntimeEnvironment.getApplication();

        // loadInstance fills the DeviceInfoManager singleton; app_id is the package name, and the
        // two ids only need to exist.
        AlivcLivePushInstance.loadInstance(context);

        HashMap<String, String> info = DeviceInfoManager.INSTANCE.getDeviceInfo();
        assertEquals(context.getPackageName(), info.get("app_id"));
        assertEquals("Android", info.get("osn"));
        assertNotNull(info.get("device_id"));
        assertNotNull(info.get("unique_id"));
    }
}
