/*
 * Shows one tracked vehicle's stored state and fetches its trip statistics for a chosen time
 * window. onCreate reads the vehicle record and its drivers from the local Realm database, using
 * the asset id in the launching intent. It fills the static rows and wires dialogs for the
 * odometer, the speed and idle thresholds, and the start and end labels. The window lives as text
 * in the sdate and edate labels. setDateForServiceCall turns that text into UTC strings, and
 * driverStatTask sends them together with the thresholds kept in the TrackerPref preferences. The
 * task copies the reply into the shared Tracker object, its success handler renders the totals and
 * a speed histogram, and that same Tracker is the extra handed to each detail screen.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.SpeedFrequencyData;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.core.TrackerWrapper;
import com.nordalor.wetrackgps.models.RDriver;
import com.nordalor.wetrackgps.models.RTracker;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.SpeedFreqMarkerView;
import com.nordalor.wetrackgps.util.Toaster;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * Implements the chart selection listener so it can register with the histogram; both callbacks at
 * the end of the class are empty.
 */
public class TrackerActivity extends BootstrapActivity implements OnChartValueSelectedListener{

	/**
	 * Plain model built from the Realm record. It holds the asset id and plate, receives the
	 * window and the statistics from driverStatTask, and is passed as the "tracker" extra to the
	 * detail activities and the document screen.
	 */
	private Tracker tracker;
	/**
	 * Realm-managed record read once in onCreate. Its fields feed the static rows and the map and
	 * share intents, so it must stay readable until onDestroy closes the Realm.
	 */
	private RTracker rTracker;
	/**
	 * Asset id from the "id" intent extra; it stays 0 when the intent has no extras or lacks that
	 * key.
	 */
	private int id;
    /**
     * Produces the request timestamps; its zone is set to UTC in setDateForServiceCall before each
     * format.
     */
    private SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /**
     * Both shows and parses the sdate and edate labels in the device zone, so the label text must
     * keep this shape. Because it has minute precision, seconds are dropped whenever a label is
     * read back.
     */
    private SimpleDateFormat istFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    /**
     * Captured when the activity is constructed and never advanced, so every date and time picker
     * opens near that moment rather than at the label it edits.
     */
    final Calendar calendar = Calendar.getInstance();
    private Realm realm;
    /**
     * UTC strings for the window last parsed from the labels; they stay empty until
     * setDateForServiceCall first succeeds.
     */
    private String _startDate = "", _endDate = "";
    /**
     * A single task instance built in onCreate and started again from the threshold dialogs and
     * the date and time listeners.
     */
    private SafeAsyncTask<Boolean> driverStatTask;
    /**
     * Text assembled in two steps: the date listener stores the day part and the time listener
     * appends the hour and minute before parsing.
     */
    private String startDateTime, endDateTime;
    /**
     * Source of the REST service used by both background tasks, the odometer update and the
     * statistics request.
     */
    BootstrapServiceProvider serviceProvider;

    @BindView(R.id.tracker_no_km) protected TextView kmTextView;
    @BindView(R.id.tracker_overspeed_km) protected TextView overspeedKmTextView;
    @BindView(R.id.tracker_no_overspeed) protected TextView overspeedTextView;
    @BindView(R.id.tracker_no_stop) protected TextView stopTextView;
    @BindView(R.id.tracker_total_stop_time) protected TextView totalStopTimeTextView;
    @BindView(R.id.tracker_total_acc_on_time) protected TextView totalAccOnTimeTextView;
    @BindView(R.id.tracker_total_idle_on_time) protected TextView totalIdleOnTimeTextView;
    @BindView(R.id.tracker_max_default_speed) protected TextView tMaxDefaultSpeedTextView;
    @BindView(R.id.tracker_max_default_idle) protected TextView tMaxDefaultIdleTextView;
    @BindView(R.id.tracker_odo) protected TextView tracker_odo;
    @BindView(R.id.tracker_eHrs) protected TextView tracker_eHrs;
    @BindView(R.id.tracker_fuel) protected TextView tracker_fuel;
    @BindView(R.id.tracker_fuel2) protected TextView tracker_fuel2;
    @BindView(R.id.tracker_dtemp) protected TextView tracker_dtemp;
    @BindView(R.id.tracker_driver1) protected TextView tracker_driver1;
    @BindView(R.id.tracker_driver2) protected TextView tracker_driver2;
    @BindView(R.id.tracker_driver3) protected TextView tracker_driver3;
    @BindView(R.id.tracker_view_odo) protected LinearLayout tracker_view_odo;
    @BindView(R.id.tracker_view_eHrs) protected LinearLayout tracker_view_eHrs;
    @BindView(R.id.tracker_view_fuel) protected LinearLayout tracker_view_fuel;
    @BindView(R.id.tracker_view_fuel2) protected LinearLayout tracker_view_fuel2;
    @BindView(R.id.tracker_view_dtemp) protected LinearLayout tracker_view_dtemp;
    @BindView(R.id.tracker_view_driver1) protected LinearLayout tracker_view_driver1;
    @BindView(R.id.tracker_view_driver2) protected LinearLayout tracker_view_driver2;
    @BindView(R.id.tracker_view_driver3) protected LinearLayout tracker_view_driver3;
    @BindView(R.id.sdate) protected TextView sdate;
    @BindView(R.id.edate) protected TextView edate;
    @BindView(R.id.fuelDetailReportLayout) protected LinearLayout fuelDetailReportLayout;
    @BindView(R.id.openAccDetailReport) protected ImageButton openAccDetailReport;
    @BindView(R.id.openFuelDetailReport) protected ImageButton openFuelDetailReport;
    @BindView(R.id.openRoutePlayback) protected ImageButton openRoutePlayback;
    @BindView(R.id.openGoogleDirection) protected ImageButton openGoogleDirection;
    @BindView(R.id.openShareLocation) protected ImageButton openShareLocation;
    @BindView(R.id.histogram_chart) protected BarChart fChart;
    @BindView(R.id.tracker_fConsumptionTotal) protected TextView fConsumptionTotal;
    @BindView(R.id.tracker_fRefillTotal) protected TextView fRefillTotal;

    @BindView(R.id.tracker_fConsumptionTotal_layout) protected LinearLayout fConsumptionTotal_layout;
    @BindView(R.id.tracker_fConsumptionTotal_view) protected View fConsumptionTotal_view;
    @BindView(R.id.tracker_fRefillTotal_layout) protected LinearLayout fRefillTotal_layout;
    @BindView(R.id.tracker_fRefillTotal_view) protected View fRefillTotal_view;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change is delivered here, the requested orientation becomes
        // NOSENSOR, so later device rotation does not turn the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
		setContentView(R.layout.tracker_view);
		
		if (getIntent() != null && getIntent().getExtras() != null) {
            id = getIntent().getIntExtra("id", 0);
		}

		// If opening the default instance throws, a default configuration is installed and the
		// open is retried once; a second failure propagates out of onCreate.
		Realm.init(BootstrapApplication.getInstance().getApplicationContext());
        try {
        	realm = Realm.getDefaultInstance();
		} catch (Exception e) {
			Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        	realm = Realm.getDefaultInstance();
		}

        // Looks up the vehicle by AssetId and takes the first match; everything below dereferences
        // this record directly.
        rTracker = realm.where(RTracker.class).equalTo("AssetId", id).findFirst();
        // Only the id and plate are copied now; the statistics fields stay unset until
        // driverStatTask fills them.
        tracker = new Tracker();
        tracker.setLplate(rTracker.getLplate());
        tracker.setId(rTracker.getAssetId());
        setTitle(rTracker.getLplate());

        // The odometer row appears only for a positive reading; otherwise it is hidden and gets no
        // click handler.
        if(rTracker.getOdo() > 0) {
            // Divides the raw reading by 1000 and keeps one decimal by rounding a tenfold value,
            // then dividing by 10.0. For example, a quotient of 123.456 becomes 1234.56, rounds to
            // 1235 and shows as "123.5 KM".
            double km = Math.round(rTracker.getOdo()/1000 * 10) / 10.0;
            tracker_odo.setText(String.format("%s KM", Double.toString(km)));
            tracker_view_odo.setVisibility(View.VISIBLE);

            final TrackerActivity activity = this;
            tracker_odo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is prefilled with the label's first space-separated token, so the
                    // number must stay in front of the unit in every label this view shows.
                    String[] splitStr = Pattern.compile(" ").split(tracker_odo.getText());

                    final TextInputEditText odo = new TextInputEditText(activity);
                    // Number-class input keeps the keyboard numeric; the typed text is parsed as a
                    // double only when it is sent.
                    odo.setInputType(InputType.TYPE_CLASS_NUMBER);
                    odo.setHint("Enter current Odometer");
                    odo.setText(splitStr[0]);

                    TextInputLayout textInputLayout = new TextInputLayout(activity);
                    // Converts 20 dp to pixels with the display density; on a density-2.0 screen
                    // this gives 40 px of padding on the left, top and right.
                    int dpValue = 20; // margin in dips
                    float d = getResources().getDisplayMetrics().density;
                    int margin = (int) (dpValue * d); // margin in pixels
                    textInputLayout.setPadding(margin, margin, margin, 0);
                    textInputLayout.setLayoutParams(new AppBarLayout.LayoutParams(
                            AppBarLayout.LayoutParams.MATCH_PARENT,
                            AppBarLayout.LayoutParams.WRAP_CONTENT));
                    textInputLayout.addView(odo);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Odometer")
                            .setView(textInputLayout)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // An empty entry sends nothing and only closes the dialog.
                                    if(!odo.getText().toString().isEmpty()) {
                                        // The label is updated before the request is sent, and
                                        // restored if the request fails.
                                        final CharSequence shownOdo = tracker_odo.getText();
                                        tracker_odo.setText(odo.getText() + " km");
                                        new SafeAsyncTask<Boolean>() {
                                            public Boolean call() throws Exception {
                                                try {
                                                    // Sends a fresh Tracker holding only the id and the
                                                    // new reading, not the shared tracker with its
                                                    // statistics.
                                                    Tracker t = new Tracker();
                                                    t.setId(tracker.getId());
                                                    t.setOdo(Double.parseDouble(odo.getText().toString()));
                                                    Response<Object> sent = serviceProvider.getService(activity)
                                                            .setCommandODO(tracker.getId(), t).execute();
                                                    // A non-2xx reply is turned into an IOException, so
                                                    // onException restores the label and shows the
                                                    // status code and message.
                                                    if (!sent.isSuccessful())
                                                        throw new IOException("Odometer not saved: " + sent.code() + " " + sent.message());
                                                } catch (OperationCanceledException e) {
                                                    // A cancelled account operation is only logged, call
                                                    // still returns true, and the label keeps the new
                                                    // value.
                                                    e.printStackTrace();
                                                }
                                                return true;
                                            }

                                            @Override
                                            protected void onException(Exception e) throws RuntimeException {
                                                tracker_odo.setText(shownOdo);
                                                if (e instanceof IOException) {
                                                    Toaster.showLong(TrackerActivity.this, e.getMessage());
                                                } else {
                                                    final Throwable cause = e.getCause() != null ? e.getCause() : e;
                                                    Toaster.showLong(TrackerActivity.this, cause.getMessage());
                                                }
                                            }

                                            @Override
                                            protected void onFinally() throws RuntimeException {
                                            }

                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                            }
                                        }.execute();
                                    }
                                    // The dialog closes at once, while the request keeps running
                                    // in the background.
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        } else {
            tracker_view_odo.setVisibility(View.GONE);
        }

        Log.i("getEngineHrs: ", String.valueOf(rTracker.getEngineHrs()));
        Log.i("getEngineHrsT: ", String.valueOf(rTracker.getEngineHrsT()));

        // Only a positive first part shows the row, although the value shown adds both parts.
        if(rTracker.getEngineHrs() > 0) {
            // The sum is treated as minutes: 125 gives hoursH 2 and "05", shown as "2:05 hr".
            // Prefixing "0" and keeping the last two characters pads one digit and trims two, so 5
            // becomes "05" and 45 goes from "045" to "45".
            long minutes = rTracker.getEngineHrs() + rTracker.getEngineHrsT();
            long hoursH = minutes / 60;
            String hoursM = "0" + minutes % 60;
            hoursM = hoursM.substring(hoursM.length() - 2);

            tracker_eHrs.setText(String.format("%d:%s hr", hoursH, hoursM));
            tracker_view_eHrs.setVisibility(View.VISIBLE);
        } else {
            tracker_view_eHrs.setVisibility(View.GONE);
        }

        // Sensor codes 1, 2 and 3 show the first fuel reading, with its temperature when that
        // value is positive. Any other code hides the consumption and refill totals and the fuel
        // report row.
        if(rTracker.getSensor() == 1 || rTracker.getSensor() == 2 || rTracker.getSensor() == 3) {
            if(rTracker.getLlst1() > 0) {
                tracker_fuel.setText(String.format("%s Litres / %s °C", Double.toString(rTracker.getFuel()), Double.toString(rTracker.getLlst1())));
            } else {
                tracker_fuel.setText(String.format("%s Litres", Double.toString(rTracker.getFuel())));
            }
            tracker_view_fuel.setVisibility(View.VISIBLE);
        } else {
            {
                fConsumptionTotal_layout.setVisibility(View.GONE);
                fConsumptionTotal_view.setVisibility(View.GONE);
                fRefillTotal_layout.setVisibility(View.GONE);
                fRefillTotal_view.setVisibility(View.GONE);
                fuelDetailReportLayout.setVisibility(View.GONE);
            }
        }

        // Only sensor code 2 has a second fuel reading with its own temperature.
        if(rTracker.getSensor() == 2) {
            if(rTracker.getLlst2() > 0) {
                tracker_fuel2.setText(String.format("%s Litres / %s °C", Double.toString(rTracker.getFuel2()), Double.toString(rTracker.getLlst2())));
            } else {
                tracker_fuel2.setText(String.format("%s Litres", Double.toString(rTracker.getFuel2())));
            }
            tracker_view_fuel2.setVisibility(View.VISIBLE);

        } else {
            tracker_view_fuel2.setVisibility(View.GONE);
        }

        // The temperature row shows for values below 300 and is hidden at 300 or above.
        if(rTracker.getDtemp() < 300) {
            tracker_dtemp.setText(String.format("%s °C", Double.toString(rTracker.getDtemp())));
            tracker_view_dtemp.setVisibility(View.VISIBLE);
        } else {
            tracker_view_dtemp.setVisibility(View.GONE);
        }

        // TrackerPref holds the Speed and Idle thresholds. driverStatTask reads them again on each
        // run, so a value chosen in these dialogs reaches the next request.
        final SharedPreferences settings = getSharedPreferences("TrackerPref", MODE_PRIVATE);
        // Speed falls back to 55 when it has never been saved.
        int speed = settings.getInt("Speed", 55);
        tMaxDefaultSpeedTextView.setText(speed + " km");

        final TrackerActivity activity = this;
        tMaxDefaultSpeedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label's leading number preselects the picker, so that label must
                // start with a whole number.
                String[] splitStr = Pattern.compile(" ").split(tMaxDefaultSpeedTextView.getText());

                final NumberPicker numberPicker = new NumberPicker(activity);

                // The displayed strings "1" to "150" line up with picker values 1 to 150, so
                // getValue is the speed itself.
                String[] values = new String[150];
                for(int i=0; i<values.length; i++){
                    values[i]=Integer.toString(i+1);
                }

                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(values.length);
                numberPicker.setDisplayedValues(values);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Speed")
                        .setView(numberPicker)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The label, the preference and the new request are updated in
                                // that order. apply updates the in-memory preferences at once, so
                                // the task's read sees the new speed.
                                tMaxDefaultSpeedTextView.setText(numberPicker.getValue() + " km");
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putInt("Speed", numberPicker.getValue());
                                editor.apply();
                                dialog.dismiss();

                                driverStatTask.execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // Set before showing so the picker opens on the speed currently in the label.
                numberPicker.setValue(Integer.parseInt(splitStr[0]));
                builder.show();
            }
        });

        // Idle defaults to 15 minutes. If the stored value cannot be read as a float, getFloat
        // throws and the key is overwritten with 15.
        float idletime = 15;
        try {
            idletime = settings.getFloat("Idle", 15);

        } catch(Exception e) {
            e.printStackTrace();
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat("Idle", 15);
            editor.apply();
        }
        // Float concatenation yields "15.0 min" here, while the picker later writes whole numbers
        // such as "14 min"; the parse below accepts both forms.
        tMaxDefaultIdleTextView.setText(idletime + " min");
        tMaxDefaultIdleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] splitStr = Pattern.compile(" ").split(tMaxDefaultIdleTextView.getText());

                final NumberPicker numberPicker = new NumberPicker(activity);

                // Holds 181 entries: position 1 shows ".1" and position k shows k − 1, giving
                // choices of .1 and 1 to 180 minutes.
                String[] values = new String[181];
                values[0] = ".1";
                for(int i=0; i<values.length - 1; i++){
                    values[i+1]=Integer.toString(i+1);
                }

                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(values.length);
                numberPicker.setDisplayedValues(values);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Idle")
                        .setView(numberPicker)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editor = settings.edit();

                                // Position 1 stores .1 minutes; any other position stores one
                                // less, so position 16 stores 15.
                                if(numberPicker.getValue() == 1) {
                                    editor.putFloat("Idle", .1f);
                                    tMaxDefaultIdleTextView.setText(".1 min");
                                } else {
                                    editor.putFloat("Idle", numberPicker.getValue() - 1);
                                    tMaxDefaultIdleTextView.setText(numberPicker.getValue() - 1 + " min");
                                }
                                editor.apply();
                                dialog.dismiss();

                                driverStatTask.execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // Maps the label back to a picker position. ".1" goes to 1, and a whole n or "n.0"
                // goes to n + 1, so "15.0" opens on position 16.
                if(Float.parseFloat(splitStr[0]) == .1)
                    numberPicker.setValue(1);
                else
                    numberPicker.setValue((int)Float.parseFloat(splitStr[0]) + 1);
                builder.show();
            }
        });

        // Every driver assigned to this asset, read from the activity's Realm.
        final RealmResults<RDriver> rDrivers = realm.where(RDriver.class).equalTo("AssetId", rTracker.getAssetId()).findAll();
        List<TextView> driverViews = new ArrayList<>();
        driverViews.add(tracker_driver1);
        driverViews.add(tracker_driver2);
        driverViews.add(tracker_driver3);
        List<LinearLayout> driverLayouts = new ArrayList<>();
        driverLayouts.add(tracker_view_driver1);
        driverLayouts.add(tracker_view_driver2);
        driverLayouts.add(tracker_view_driver3);

        // Drivers fill the three fixed rows in query order; further drivers are not shown. Rows
        // stay hidden unless the layout shows them.
        for(int i=0;i<rDrivers.size() && i<driverViews.size();i++) {
            driverViews.get(i).setText(rDrivers.get(i).getName());
            driverLayouts.get(i).setVisibility(View.VISIBLE);

            driverViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView driverView = (TextView)view;
                    // Finds the tapped row's driver by its displayed name. With duplicate names
                    // the first match opens, and with no match nothing happens.
                    RDriver driver = realm.where(RDriver.class).equalTo("name", (String) driverView.getText()).findFirst();
                    if(driver != null)
                        startActivity(new Intent(BootstrapApplication.getInstance().getApplicationContext(),
                                DriverDetailActivity.class).
                                putExtra("id", driver.getId()));
                }
            });
        }

        // The default window ends now and starts the configured number of hours earlier; both ends
        // are shown to the minute.
        Calendar historyCalendar = Calendar.getInstance();
        Date endDate = historyCalendar.getTime();

        SharedPreferences prefs = PreferenceManager.
                getDefaultSharedPreferences (BootstrapApplication.getInstance().getApplicationContext());
        // default_history is stored as a string and parsed, falling back to 6 hours when unset;
        // non-numeric text throws NumberFormatException here.
        int history = Integer.parseInt(prefs.getString ("default_history", "6"));

        historyCalendar.add(Calendar.HOUR, -history);
        Date startDate = historyCalendar.getTime();

        sdate.setText(istFormat.format(startDate));
        sdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the day before the captured calendar day; sOnDate then asks for the
                // time.
                new DatePickerDialog(TrackerActivity.this, sOnDate,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH) - 1)
                        .show();
            }
        });

        edate.setText(istFormat.format(endDate));
        edate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the captured calendar day; eOnDate then asks for the time.
                new DatePickerDialog(TrackerActivity.this, eOnDate,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        // Each detail screen receives the shared tracker as it stands at the tap, including any
        // statistics loaded so far.
        openFuelDetailReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),
                        FuelRefillDetailActivity.class).
                        putExtra("tracker", tracker));
            }
        });

        openAccDetailReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),
                        AccDetailActivity.class).
                        putExtra("tracker", tracker));
            }
        });

        openRoutePlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),
                        RoutePlayback.class).
                        putExtra("tracker", tracker));
            }
        });

        openGoogleDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a maps directions URL with the vehicle's last stored latitude and
                // longitude as the origin and hands it to whichever app handles ACTION_VIEW.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://www.google.co.in/maps/dir/?api=1&travelmode=driving&origin="
                                + rTracker.getLat() + "," + rTracker.getLon() ));
                startActivity(intent);
            }
        });

        openShareLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares plain text naming the plate, the current time in the label format and a
                // maps query URL for the stored position.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, rTracker.getLplate() + " is in location dated " +
                        istFormat.format(new Date()) + " URL: http://maps.google.com/maps?q=" +
                        rTracker.getLat() + "," + rTracker.getLon());

                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        // call first copies the window into tracker and posts loading text to the views through
        // runOnUiThread. It then performs the statistics request synchronously with execute.
        driverStatTask = new SafeAsyncTask<Boolean>() {
            public Boolean call() throws Exception {
                tracker.setStartDate(_startDate);
                tracker.setEndDate(_endDate);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kmTextView.setText(R.string.loading);
                        overspeedTextView.setText(R.string.loading);
                        overspeedKmTextView.setText(R.string.loading);
                        stopTextView.setText(R.string.loading);
                        totalStopTimeTextView.setText(R.string.loading);
                        totalAccOnTimeTextView.setText(R.string.loading);
                        totalIdleOnTimeTextView.setText(R.string.loading);
                        fConsumptionTotal.setText(R.string.loading);
                        fRefillTotal.setText(R.string.loading);
                    }
                });

                try {
                    // The thresholds are read again here so that values just chosen in the pickers
                    // apply. Idle is cast to int, so .1 is sent as 0 and 15.0 as 15.
                    SharedPreferences settings = getSharedPreferences("TrackerPref", MODE_PRIVATE);
                    final int speed = settings.getInt("Speed", 55);
                    final int idleTime = (int)settings.getFloat("Idle", 15);
                    Response<TrackerWrapper> tt = serviceProvider
                            .getService(activity)
                            .getTrackerDriverStatLog(tracker.getId(), _startDate, _endDate, speed, idleTime)
                            .execute();

                    // On 404 only the ACC total is reset. Every other field keeps its value from
                    // the previous run, and onSuccess shows those values. Other errors fail the run.
                    if(tt.code() == 404) {
                        tracker.setAccTotal("00:00:00");
                    } else if (!tt.isSuccessful()) {
                        throw new IOException("Statistics not loaded: " + tt.code() + " " + tt.message());
                    } else {
                        // Copies the reply's tracker fields one by one into the shared object; the
                        // window set at the start of call is kept.
                        tracker.setAccTotal(tt.body().getTracker().getAccTotal());
                        tracker.setIdleAccTotal(tt.body().getTracker().getIdleAccTotal());
                        tracker.setOverSpeed(tt.body().getTracker().getOverSpeed());
                        tracker.setOverSpeedKM(tt.body().getTracker().getOverSpeedKM());
                        tracker.setStopCount(tt.body().getTracker().getStopCount());
                        tracker.setStopcounttimeStr(tt.body().getTracker().getStopcounttimeStr());
                        tracker.setTimeTotal(tt.body().getTracker().getTimeTotal());
                        tracker.setTotalKM(tt.body().getTracker().getTotalKM());
                        tracker.setfConsumptionTotal(tt.body().getTracker().getfConsumptionTotal());
                        tracker.setfRefillTotal(tt.body().getTracker().getfRefillTotal());
                        tracker.setfRefillData(tt.body().getTracker().getfRefillData());
                        tracker.setSpeedFrequencyData(tt.body().getTracker().getSpeedFrequencyData());
                    }
                } catch (OperationCanceledException e) {
                    // Cancellation is only logged; the run still returns true, so onSuccess shows
                    // whatever tracker currently holds.
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // IOExceptions show their message. Other failures show the message of the cause,
                // or of the exception itself when there is no cause.
                if (e instanceof IOException) {
                    Toaster.showLong(TrackerActivity.this, e.getMessage());
                } else {
                    final Throwable cause = e.getCause() != null ? e.getCause() : e;
                    Toaster.showLong(TrackerActivity.this, cause.getMessage());
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
            }

            // Replaces each loading placeholder with the value held in tracker, then rebuilds the
            // histogram from scratch.
            @Override
            public void onSuccess(Boolean allowed) {
                totalAccOnTimeTextView.setText(getString(R.string.append_hr, tracker.getAccTotal()));
                totalIdleOnTimeTextView.setText(getString(R.string.append_hr, tracker.getIdleAccTotal()));
                kmTextView.setText(tracker.getTotalKM() + " KM");
                overspeedTextView.setText(tracker.getOverSpeed());
                overspeedKmTextView.setText(tracker.getOverSpeedKM() + " KM");
                stopTextView.setText(tracker.getStopCount());
                totalStopTimeTextView.setText(tracker.getStopcounttimeStr());
                fConsumptionTotal.setText(tracker.getfConsumptionTotal() + " L");
                fRefillTotal.setText(tracker.getfRefillTotal() + " L");

                // Each histogram entry takes x and y from the first pair of its data list, and its
                // bar colour from a string that Color.parseColor must accept; an unrecognised
                // string throws IllegalArgumentException.
                List<SpeedFrequencyData> speedFrequencyData = tracker.getSpeedFrequencyData();
                ArrayList<BarEntry> values = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                for(int i = 0; i < speedFrequencyData.size(); i++) {
                    values.add(new BarEntry(speedFrequencyData.get(i).getData().get(0).get(0),
                            speedFrequencyData.get(i).getData().get(0).get(1)));
                    colors.add(Color.parseColor(speedFrequencyData.get(i).getColor()));
                }

                BarDataSet set1;
                // An empty label is enough because the legend is disabled in onCreate.
                set1 = new BarDataSet(values, "");
                set1.setColors(colors);

                set1.setHighLightColor(Color.rgb(238, 162, 54));
                set1.setHighlightEnabled(true);
                set1.setDrawValues(false);

                BarData data = new BarData(set1);
                // A width above 1 lets bars at consecutive whole x values overlap slightly, so the
                // histogram reads as continuous.
                data.setBarWidth(1.1f);
                data.setValueTextSize(10);

                fChart.setData(data);
                fChart.invalidate();
            }
        };

        // On a parse failure the UTC strings keep their previous values, empty at first, and the
        // first run still starts.
        try {
            setDateForServiceCall();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first load starts before the chart is configured below; the settings are in place by
        // the time onSuccess sets data.
        driverStatTask.execute();

        fChart.setOnChartValueSelectedListener(this);
        fChart.setDrawGridBackground(false);
        // Shown in the chart area until onSuccess supplies data.
        fChart.setNoDataText("Loading...");
        fChart.getDescription().setEnabled(false);

        // The marker view draws the details of a highlighted bar.
        SpeedFreqMarkerView mv = new SpeedFreqMarkerView(this, R.layout.custom_marker_view);
// set the marker to the chart
        mv.setChartView(fChart);
        fChart.setMarker(mv);

// enable touch gestures
        fChart.setTouchEnabled(true);
        fChart.setDoubleTapToZoomEnabled(false);

// enable scaling and dragging
        fChart.setDragEnabled(true);
        fChart.setScaleXEnabled(true);
        // Zoom and drag work on the x axis only, so bar heights keep their scale.
        fChart.setScaleYEnabled(false);

// if disabled, scaling can be done on x- and y-axis separately
        fChart.setPinchZoom(false);

        YAxis leftAxis = fChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        // The left axis is hidden but still fixes the minimum at zero, so bars grow from the
        // baseline.
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = fChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = fChart.getXAxis();
        xAxis.setEnabled(true);
        // X-axis labels are kept at least 9 units apart.
        xAxis.setGranularity(9f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Adds half a bar width to each end of the x range, so the first and last bars are not cut
        // off.
        fChart.setFitBars(true);
        fChart.getLegend().setEnabled(false);
        fChart.invalidate();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; rTracker and the driver results are unreadable
        // after this.
        if (realm != null)
            realm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tracker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the document action is handled here; other items go to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_document) {
            startActivity(new Intent(getApplicationContext(),
                    DocumentActivity.class).
                    putExtra("tracker", tracker));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * First step of editing the start: it records the picked day as d/M/yyyy, shifting the
     * zero-based month up by one, then opens the time picker.
     */
    DatePickerDialog.OnDateSetListener sOnDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            startDateTime = "" + dayOfMonth + "/"+ (monthOfYear+1) + "/" +year;
            new TimePickerDialog(TrackerActivity.this, sOnTime,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), false).show();
        }
    };

    TimePickerDialog.OnTimeSetListener sOnTime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The assembled text has unpadded fields such as "9:7"; SimpleDateFormat parses
            // numbers of any width, so this reads as 09:07.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            SimpleDateFormat newFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            // hourOfDay is 0 to 23, which matches the HH field of formatter.
            startDateTime = startDateTime + " " + hourOfDay + ":" + minute;

            Date eDate = null, sDate = null;
            try {
                // The current end is read back from its label in display format; the new start
                // comes from the assembled text.
                eDate = newFormatter.parse( String.valueOf(edate.getText()) );
                sDate = formatter.parse( startDateTime );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The new start must be strictly before the current end. An equal or later start shows
            // a toast and leaves the label unchanged.
            if((eDate.getTime() - sDate.getTime()) > 0) {
                // The label is written back in display format, so later parses of it use
                // istFormat.
                sdate.setText(istFormat.format(sDate));

                try {
                    // Both UTC strings are recomputed from the labels before the statistics run
                    // again.
                    setDateForServiceCall();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                driverStatTask.cancel(true);
                driverStatTask.execute();
            } else {
                Toast.makeText(TrackerActivity.this,
                        "Invalid start date", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Same two-step flow as for the start, applied to the end label.
     */
    DatePickerDialog.OnDateSetListener eOnDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            endDateTime = "" + dayOfMonth + "/"+ (monthOfYear+1) + "/" + year;
            new TimePickerDialog(TrackerActivity.this, eOnTime,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), false).show();
        }
    };

    TimePickerDialog.OnTimeSetListener eOnTime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            SimpleDateFormat newFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            endDateTime = endDateTime + " " + hourOfDay + ":" + minute;

            Date eDate = null, sDate = null;
            try {
                eDate = formatter.parse( endDateTime );
                sDate = newFormatter.parse( String.valueOf(sdate.getText()) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The new end must be strictly after the current start; otherwise a toast is shown and
            // the label is left as it was.
            if((eDate.getTime() - sDate.getTime()) > 0) {
                edate.setText(istFormat.format(eDate));

                try {
                    setDateForServiceCall();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                driverStatTask.cancel(true);
                driverStatTask.execute();
            } else {
                Toast.makeText(TrackerActivity.this,
                        "Invalid end date", Toast.LENGTH_LONG).show();
            }
        }
    };

    private void setDateForServiceCall() throws ParseException {
        // Parses both labels back with istFormat, so the window carries only minute precision.
        Date eDate = istFormat.parse( String.valueOf(edate.getText()) );
        Date sDate = istFormat.parse( String.valueOf(sdate.getText()) );
        // istFormat parses the labels in the device zone, so the instants need no offset. They
        // are printed in UTC with a literal 'Z' suffix.

        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, in a UTC+5:30 zone a start label of 02:37 PM gives the time part
        // T09:07:00.000Z. Seconds and milliseconds are always zero because the labels hold only
        // minutes.
        _startDate = utcFormat.format(sDate);
        _endDate = utcFormat.format(eDate);
    }

    /**
     * Selection needs no handling here; the marker set in onCreate shows the highlighted value.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }
}
