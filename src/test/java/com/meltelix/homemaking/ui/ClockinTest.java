package com.meltelix.homemaking.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.ClockinActivity;
import com.meltelix.homemaking.ui.activity.ComplaintActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clocking in on the map from the home list, and what each answer code does.
 */
public class ClockinTest extends AppTestBase {

    @Test
    public void clockInSendsTheFixAndActsOnEachAnswerCode() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        RecyclerView list = HomeListTest.awaitRows(main, 2);
        // A fix (without address) about 4 km from the first job: code 2 offers an appeal.
        setPosition(23.101, 113.325);
        list.getChildAt(1).findViewById(R.id.btn_detail).performClick();
        ClockinActivity clockin = (ClockinActivity) Screens.next();
        Work work = (Work) clockin.getIntent().getSerializableExtra("Work");
        // A serialized round trip copies the job as it is before this clock-in, for the stale
        // attempt at the end.
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(work);
        parcel.setDataPosition(0);
        Work stale = (Work) parcel.readSerializable();
        TextView submit = clockin.findViewById(R.id.txt_submit);
        Screens.waitFor(() -> "确认打卡".equals(submit.getText().toString()));
        click(clockin, R.id.btn_submit);
        DialogFragment first = MessagesTest.awaitDialog(clockin, "ConfrimFragment");
        // Sent again while the offer is open: a new offer replaces it.
        click(clockin, R.id.btn_submit);
        DialogFragment appeal = MessagesTest.awaitOtherDialog(clockin, "ConfrimFragment", first);
        assertTrue(((TextView) appeal.getView().findViewById(R.id.txt_content)).getText().toString().contains("超出打卡范围"));
        appeal.getView().findViewById(R.id.buttonOk).performClick();
        // The appeal is started for a result, so the clock-in screen can act once the appeal ends.
        Intent complaint = shadowOf(clockin).getNextStartedActivityForResult().intent;
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // The appeal carries the fix, not the job's position.
        assertEquals(23.101, ((LatLng) complaint.getParcelableExtra("LatLng")).latitude, 1e-9);

        // Near the job: the marker moves there, code 0 clocks in.
        setPosition(23.139512, 113.344751);
        click(clockin, R.id.iv_locate);
        MapView map = clockin.findViewById(R.id.map_view);
        // The far fix's marker is already there: wait for the one marker to stand at the new fix.
        Screens.waitFor(() -> map.getMap().getMarkers().size() == 1
                && Math.abs(map.getMap().getMarkers().get(0).getPosition().longitude - 113.344751) < 1e-9);
        // The name line falls back to 未知位置 because the geocoder knows no address for this fix.
        assertEquals("张丽在[icon]未知位置", ((TextView) clockin.findViewById(R.id.tv_username)).getText().toString());
        click(clockin, R.id.btn_submit);
        awaitToast("上班打卡成功！");
        assertTrue(clockin.isFinishing());
        // The result hands the job back with its new status.
        assertEquals(Work.STATUS_ARRANGED, ((Work) shadowOf(clockin).getResultIntent().getSerializableExtra("Work")).getStatus());
        assertTrue(Screens.visibleTexts(main).contains("下班卡"));

        // A stale copy of the job: code 1 shows the server's message.
        ClockinActivity again = (ClockinActivity) Screens.start(new Intent(app, ClockinActivity.class).putExtra("Work", stale));
        Screens.waitFor(() -> again.findViewById(R.id.btn_submit).isEnabled());
        click(again, R.id.btn_submit);
        awaitToast("该工单当前不能打上班卡");
        // A refused clock-in leaves the screen open.
        assertTrue(!again.isFinishing());
    }

    /** The platform's last known GPS position (the geocoder knows no address for it). */
    public static void setPosition(double lat, double lng) {
        Context context = RuntimeEnvironment.getApplication();
        // Granted first, since reading a fine position needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with the current time, so the fix is as recent as a live one.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
