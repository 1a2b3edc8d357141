/*
 * Lets the user create a driver or edit a cached one, and saves it through the server. onCreate
 * reads the id extra, where 0 means new, and fills the vehicle spinner with a default entry
 * followed by every cached tracker plate. For an existing driver it preselects the vehicle and
 * prefills the text fields from the cached RDriver. The save menu item checks that the name and
 * first phone are filled. submitForm then sends a Driver to the server and, when the reply reports
 * success, writes the returned driver into Realm and closes the screen. selectedAsset, kept
 * current by the spinner listener, links the form to the chosen tracker.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Driver;
import com.nordalor.wetrackgps.core.DriverWrapper;
import com.nordalor.wetrackgps.models.RDriver;
import com.nordalor.wetrackgps.models.RTracker;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DriverEditActivity extends BootstrapActivity implements AdapterView.OnItemSelectedListener {

    /**
     * 0 means a new driver. Any other value is the id of the cached RDriver being edited, and is
     * sent to the server as the driver's id.
     */
    private int id = 0;
    protected BootstrapServiceProvider serviceProviderDriver;
    @BindView(R.id.driver_edit_name_layout)
    TextInputLayout driver_edit_name_layout;
    @BindView(R.id.driver_edit_phone1_layout)
    TextInputLayout driver_edit_phone1_layout;
    @BindView(R.id.driver_edit_vehicle)
    Spinner driver_edit_vehicle;
    @BindView(R.id.driver_edit_name)
    EditText driver_edit_name;
    @BindView(R.id.driver_edit_phone1)
    EditText driver_edit_phone1;
    @BindView(R.id.driver_edit_phone2)
    EditText driver_edit_phone2;
    @BindView(R.id.driver_edit_phone3)
    EditText driver_edit_phone3;
    @BindView(R.id.driver_edit_address)
    EditText driver_edit_address;
    @BindView(R.id.driver_edit_dlno)
    EditText driver_edit_dlno;
    @BindView(R.id.driver_edit_dlexp)
    EditText driver_edit_dlexp;

    /**
     * Plate text of the spinner's current entry; it equals defaultAsset, ignoring case, when no
     * vehicle is chosen.
     */
    private String selectedAsset;
    private String defaultAsset = "No Vehicle / Off Duty";
    private DriverEditActivity driverEditActivity;
    /**
     * Non-null while a save is in flight; submitForm ignores further taps until onFinally clears
     * it.
     */
    private SafeAsyncTask<Boolean> submitTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BootstrapApplication.component().inject(this);
        setContentView(R.layout.driver_edit);
        driverEditActivity = this;

        // Without an id extra the screen stays in add mode.
        if (getIntent() != null && getIntent().getExtras() != null)
            id = getIntent().getIntExtra("id", 0);

        // This instance is closed at the end of onCreate, so every cached value the form needs is
        // copied out before then.
        Realm realm = Realm.getDefaultInstance();

        driver_edit_vehicle.setOnItemSelectedListener(this);
        final RealmResults<RTracker> result = realm.where(RTracker.class).findAll();

        List<String> list = new ArrayList<String>();
        // Position 0 is always the no-vehicle entry, so tracker index a sits at spinner position a
        // + 1.
        list.add(defaultAsset);

        for (int a = 0; a < result.size(); a++)
            list.add(result.get(a).getLplate());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(driverEditActivity, android.R.layout.simple_spinner_item, list);


        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        driver_edit_vehicle.setAdapter(dataAdapter);
        driver_edit_vehicle.setSelection(0);
        selectedAsset = defaultAsset;
        if (id != 0) {
            RDriver driver = realm.where(RDriver.class).equalTo("id", id).findFirst();

            // Spinner position 0 is the default entry, trackers follow from 1
            int pos = 0;
            // Plates and the stored asset name are compared ignoring case. For example, asset name
            // "ab12" against plates "XY9", "AB12" stops at index 1, selects position 2 and sets
            // selectedAsset to "AB12". An empty asset name matches no non-empty plate, leaving
            // position 0.
            for (int a = 0; a < result.size(); a++) {
                if (result.get(a).getLplate().equalsIgnoreCase(driver.getAssetName())) {
                    selectedAsset = result.get(a).getLplate();
                    pos = a + 1;
                    break;
                }
            }

            driver_edit_vehicle.setSelection(pos);
            driver_edit_name.setText(driver.getName());
            driver_edit_phone1.setText(driver.getPhone1());
            driver_edit_phone2.setText(driver.getPhone2());
            driver_edit_phone3.setText(driver.getPhone3());
            driver_edit_address.setText(driver.getAddress());
            driver_edit_dlno.setText(driver.getDlno());
            driver_edit_dlexp.setText(driver.getDlexp());
        } else
            setTitle("Add New");

        realm.close();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.driver_edit, menu);
        return true;
    }

    /**
     * Counts any character as filled, spaces included.
     */
    private boolean populated(final EditText editText) {
        return editText.length() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_save_driver:
                Log.i("Save driver", String.valueOf(id));

                // Both fields are checked before submitting, so every missing field shows its
                // error at once and a corrected field loses its old error.
                if (!populated(driver_edit_name))
                    driver_edit_name_layout.setError("Name is required");
                else
                    driver_edit_name_layout.setError(null);

                if (!populated(driver_edit_phone1))
                    driver_edit_phone1_layout.setError("Phone is required");
                else
                    driver_edit_phone1_layout.setError(null);


                if (populated(driver_edit_name) && populated(driver_edit_phone1))
                    submitForm();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void submitForm() {
        // A second save while the first is pending does nothing.
        if (submitTask == null) {
            final Driver driver = new Driver();
            driver.setId(id);

            // With a vehicle chosen, its asset id is looked up by exact plate; the plate came from
            // the spinner list, which holds the cached plates. With no vehicle, the asset id is
            // left unset here.
            if (!selectedAsset.equalsIgnoreCase(defaultAsset)) {
                Realm realm = Realm.getDefaultInstance();

                RTracker tracker = realm.where(RTracker.class).equalTo("lplate", selectedAsset).findFirst();
                driver.setAssetId(tracker.getAssetId());

                realm.close();
            }

            driver.setName(driver_edit_name.getText().toString());
            driver.setPhone1(driver_edit_phone1.getText().toString());
            driver.setPhone2(driver_edit_phone2.getText().toString());
            driver.setPhone3(driver_edit_phone3.getText().toString());
            driver.setDlno(driver_edit_dlno.getText().toString());
            driver.setDlexp(driver_edit_dlexp.getText().toString());
            driver.setAddress(driver_edit_address.getText().toString());
            // The task reads this copy, so a spinner change during the request cannot reach it.
            final String savedAsset = selectedAsset;

            submitTask = new SafeAsyncTask<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // A non-2xx reply, or one whose body reports no success, returns false, which
                    // keeps the screen open without a message.
                    Response<DriverWrapper> result = serviceProviderDriver.getService(driverEditActivity).setDriver(driver).execute();
                    if (result.isSuccessful()) {
                        if (result.body().getSuccess()) {
                            RDriver rDriver;
                            final Driver driverTemp = result.body().getDriver();
                            // The write opens and closes its own instance, since a Realm instance
                            // is tied to the thread that opened it.
                            Realm tRealm = Realm.getDefaultInstance();

                            tRealm.beginTransaction();

                            // A new driver is created under the id the server returned; an edit
                            // finds the existing row by that id.
                            if (id == 0) {
                                rDriver = tRealm.createObject(RDriver.class, driverTemp.getId());
                            }
                            else
                                rDriver = tRealm.where(RDriver.class).equalTo("id", driverTemp.getId()).findFirst();

                            // The asset name comes from the form and the asset id from the reply.
                            // Choosing no vehicle stores an empty asset name and asset id 0, the
                            // same empty name DriverActivity writes when no tracker matches.
                            if (!savedAsset.equalsIgnoreCase(defaultAsset)) {
                                rDriver.setAssetName(savedAsset);
                                rDriver.setAssetId(driverTemp.getAssetId());
                            } else {
                                rDriver.setAssetName("");
                                rDriver.setAssetId(0);
                            }

                            rDriver.setName(driverTemp.getName());
                            rDriver.setPhone1(driverTemp.getPhone1());
                            rDriver.setPhone2(driverTemp.getPhone2());
                            rDriver.setPhone3(driverTemp.getPhone3());
                            rDriver.setDlno(driverTemp.getDlno());
                            rDriver.setDlexp(driverTemp.getDlexp());
                            rDriver.setAddress(driverTemp.getAddress());
                            rDriver.setDesc(driverTemp.getDesc());

                            tRealm.commitTransaction();
                            tRealm.close();
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    e.printStackTrace();
                    // Only an exception reaches the user, as a long toast with its message.
                    Toaster.showLong(driverEditActivity, e.getMessage());
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Both branches close the screen; DriverActivity's onResume then refreshes its
                    // adapter.
                    if (aBoolean) {
                        if (id == 0)
                            driverEditActivity.finish();
                        else
                            driverEditActivity.finish();
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    // Clearing the task lets a later save, for instance after a failed reply,
                    // start a new request.
                    submitTask = null;
                }
            };

            submitTask.execute();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen entry's text; for example, position 0 gives defaultAsset. The long id
        // parameter shadows the field id, which stays untouched.
        selectedAsset = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
