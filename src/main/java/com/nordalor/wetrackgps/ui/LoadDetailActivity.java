/*
 * Shows the details of one Load that arrives as the serializable "load" intent extra. onCreate
 * fills the bound views with route names, transit days, truck type, product, net rate, weight,
 * trip date, advance, age, expenses and company. It also wires two listeners: the direction row
 * opens a maps directions URL from the load's start to its end, and the call button opens the
 * dialer with the contact number. The views are used right after setContentView, so they must be
 * bound by then.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Load;

public class LoadDetailActivity extends BootstrapActivity {


    /**
     * Passed as the "id" extra when the edit-driver menu item opens DriverEditActivity; this
     * shadows the local id in onOptionsItemSelected.
     */
    protected int id;
    private Load load;
    @BindView(R.id.load_from_name) protected TextView load_from_name;
    @BindView(R.id.load_transit_days) protected TextView load_transit_days;
    @BindView(R.id.load_to_name) protected TextView load_to_name;
    @BindView(R.id.load_trucktype) protected TextView load_trucktype;
    @BindView(R.id.load_product) protected TextView load_product;
    @BindView(R.id.load_distance) protected TextView load_distance;
    @BindView(R.id.load_offerrate) protected TextView load_offerrate;
    @BindView(R.id.load_actual_weight) protected TextView load_actual_weight;
    @BindView(R.id.load_trip_date) protected TextView load_trip_date;
    @BindView(R.id.load_advance_amount) protected TextView load_advance_amount;
    @BindView(R.id.load_advance_amount_txt) protected TextView load_advance_amount_txt;

    @BindView(R.id.load_age) protected TextView load_age;
    @BindView(R.id.load_loading_mamool) protected TextView load_loading_mamool;
    @BindView(R.id.load_unloading_mamool) protected TextView load_unloading_mamool;
    @BindView(R.id.load_other_expenditure) protected TextView load_other_expenditure;
    @BindView(R.id.load_call) protected Button load_call;

    @BindView(R.id.load_company) protected TextView load_company;
    @BindView(R.id.load_direction) protected LinearLayout load_direction;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_edit_driver:
                startActivity(new Intent(this, DriverEditActivity.class).putExtra("id", this.id));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onCreate(Bundle  savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_view);
        // The intent must carry a "load" extra, because every following line and both click
        // listeners read this object.
        load = (Load)getIntent().getSerializableExtra("load");
        Log.i("Load From:", load.getFrom_location_name());
        Log.i("Load From:", load.getTo_location_name());
        load_from_name.setText(load.getFrom_location_name());
        load_to_name.setText(load.getTo_location_name());
        load_transit_days.setText(load.getTransit_days()+" days");

        load_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.google.co.in/maps/dir/" + load.getFrom_loc_lat()
                                + "," + load.getFrom_loc_lng()+"/"+ load.getTo_loc_lat()
                                + "," + load.getTo_loc_lng()));
                startActivity(intent);

            }
        });

        load_trucktype.setText(load.getTruck_type());
        load_product.setText("Material: "+load.getProduct());

        // Net rate is the offer minus loading, unloading and other costs. Example: 50000 − 500 −
        // 300 − 200 = 49000, shown as "~49000"; the int cast drops any fraction.
        double netRate =  (load.getOfferrate() - load.getLoading_mamool() - load.getUnloading_mamool() - load.getOther_expenditure());
        load_offerrate.setText( "~"+Integer.toString((int)netRate));
        // The int cast truncates, so 12.7 shows as "12 T".
        load_actual_weight.setText((int)load.getActual_weight()+" T");


        load_trip_date.setText(load.getTrip_date());
        // The advance and the three expense amounts below are shown truncated to whole numbers.
        load_advance_amount.setText( Integer.toString((int) load.getAdvance_amount()));
        load_advance_amount_txt.setText("ADVANCE (" + Integer.toString(load.getAdvance_percentage()) + "%)");
        load_age.setText(load.getAge());
        load_loading_mamool.setText(Integer.toString((int)load.getLoading_mamool()));
        load_unloading_mamool.setText(Integer.toString((int)load.getUnloading_mamool()));
        load_other_expenditure.setText(Integer.toString((int)load.getOther_expenditure()));


        load_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + load.getContact_phone()));
                startActivity(intent);
            }
        });


        load_company.setText(load.getLoadCompany());


    }



    @Override
    protected void onResume() {
        super.onResume();

        Log.i("LoadDetailActivity", "onResume");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Nothing is inflated here; returning true still lets the options menu be shown.
        return true;
    }
}
