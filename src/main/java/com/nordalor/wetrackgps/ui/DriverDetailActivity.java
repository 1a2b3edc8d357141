/*
 * Displays one driver read from the Realm cache by the int id in the intent, and offers an Edit
 * action that opens DriverEditActivity with the same id. onCreate only sets the layout and stores
 * the id. onResume opens a Realm, queries it, fills the views and closes the Realm again, so each
 * return to the screen shows fresh data. showPhone treats each of the three phone rows the same
 * way: it hides empty ones and wires dial and SMS intents for the rest.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.models.RDriver;

import io.realm.Realm;

/**
 * Shows the cached driver whose id is in the extra "id". A phone number dials, its SMS button
 * starts a message; rows without a number are hidden.
 */
public class DriverDetailActivity extends BootstrapActivity {
    @BindView(R.id.driver_detail_name) protected TextView name;
    @BindView(R.id.driver_detail_asset_name) protected TextView assetName;
    @BindView(R.id.driver_detail_view_phone1) protected LinearLayout view_phone1;
    @BindView(R.id.driver_detail_view_phone2) protected LinearLayout view_phone2;
    @BindView(R.id.driver_detail_view_phone3) protected LinearLayout view_phone3;
    @BindView(R.id.driver_detail_phone1) protected TextView phone1;
    @BindView(R.id.driver_detail_phone2) protected TextView phone2;
    @BindView(R.id.driver_detail_phone3) protected TextView phone3;
    @BindView(R.id.driver_detail_sms1) protected ImageButton sms1;
    @BindView(R.id.driver_detail_sms2) protected ImageButton sms2;
    @BindView(R.id.driver_detail_sms3) protected ImageButton sms3;
    @BindView(R.id.driver_detail_dl_no) protected TextView driver_detail_dl_no;
    @BindView(R.id.driver_detail_dl_dt) protected TextView driver_detail_dl_dt;
    @BindView(R.id.driver_detail_address) protected TextView address;
    /**
     * Comes from the extra "id". It is 0 when the extra is absent, and then the query matches only
     * a driver whose id is 0.
     */
    protected int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_view);
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so changes made in DriverEditActivity show.
        Realm realm = Realm.getDefaultInstance();
        // findFirst gives null when no driver has this id; the views then keep what they showed
        // before, or the layout defaults on first display.
        RDriver driver = realm.where(RDriver.class).equalTo("id", id).findFirst();
        if (driver != null) {
            setTitle(driver.getName());
            name.setText(driver.getName());
            assetName.setText(driver.getAssetName());
            showPhone(view_phone1, phone1, sms1, driver.getPhone1());
            showPhone(view_phone2, phone2, sms2, driver.getPhone2());
            showPhone(view_phone3, phone3, sms3, driver.getPhone3());
            driver_detail_dl_no.setText(driver.getDlno());
            driver_detail_dl_dt.setText(driver.getDlexp());
            address.setText(driver.getAddress());
        }
        // The Realm is closed only after every value has been read, because the driver object can
        // be read only while its Realm is open.
        realm.close();
    }

    /**
     * A row is set back to visible when it has a number, because an earlier resume may have hidden
     * it. For example, phone2 cleared in the editor hides row 2, and a number added later shows it
     * again.
     */
    private void showPhone(LinearLayout row, TextView phone, ImageButton sms, final String number) {
        if (TextUtils.isEmpty(number)) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        phone.setText(number);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is created in code with R.id.action_edit_driver, the id that
        // onOptionsItemSelected matches; returning true shows the menu.
        menu.add(Menu.NONE, R.id.action_edit_driver, Menu.NONE, "Edit").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_driver) {
            startActivity(new Intent(this, DriverEditActivity.class).putExtra("id", id));
            return true;
        }
        // Other items, including the up button, fall through to BootstrapActivity, which finishes
        // on home.
        return super.onOptionsItemSelected(item);
    }
}
