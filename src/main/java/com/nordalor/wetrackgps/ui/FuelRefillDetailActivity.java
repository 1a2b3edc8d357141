/*
 * Lists the fuel refill and drain events of one Tracker passed in the launching intent, then looks
 * up a street address for each event still showing the "Loading..." placeholder. onCreate injects
 * the service provider and fills a FuelRefillDetailListAdapter with the tracker's events. It then
 * starts one thread per event. Each thread calls the address service synchronously with the
 * event's latitude and longitude, and posts the result to the main thread, where the event's slco
 * text is replaced and the list is redrawn.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.AddressWrapper;
import com.nordalor.wetrackgps.core.FuelRefillData;
import com.nordalor.wetrackgps.core.Tracker;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class FuelRefillDetailActivity extends BootstrapActivity {
  private Tracker tracker;
  private FuelRefillDetailListAdapter mAdapter;

  @Inject
  BootstrapServiceProvider serviceProvider;

  @BindView(R.id.fuel_refill_detail_list)
  RecyclerView mRecyclerView;

  /**
   * Read by the background threads, written by main-thread callbacks; it is the same list object
   * the adapter displays.
   */
  private List<FuelRefillData> fRefillData = Collections.emptyList();
  private FuelRefillDetailActivity fuelRefillDetailActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fuelRefillDetailActivity = this;
    setContentView(R.layout.activity_fuel_refill_detail);
    BootstrapApplication.component().inject(this);

    // The tracker comes from the "tracker" serializable extra, and the code below expects it to be
    // present.
    if (getIntent() != null && getIntent().getExtras() != null) {
      tracker = (Tracker)getIntent().getExtras().getSerializable("tracker");
    }

    setTitle(tracker.getName() + " Fuel Refill");

    fRefillData = tracker.getfRefillData();

    // The adapter is created and attached only once, before any address thread starts, so the
    // callbacks always find it set.
    if(mAdapter == null){
      mAdapter = new FuelRefillDetailListAdapter(this);
      mRecyclerView.setAdapter(mAdapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mAdapter.setData(fRefillData);
      mAdapter.notifyDataSetChanged();
      mRecyclerView.invalidate();
    }

    Log.i("fRefillData", "size: "+fRefillData.size());
    for(int i=0; i<fRefillData.size(); i++) {
      final int index = i;
      new Thread() {
        public void run() {
          try {

            // Only events whose slco equals the placeholder are looked up; entries that already
            // hold an address are left as they are.
            if (fRefillData.get(index).getSlco().equals("Loading...")) {


              Call<AddressWrapper> call = serviceProvider.getService(fuelRefillDetailActivity).getAddress(fRefillData.get(index).getLat(), fRefillData.get(index).getLon());
              Response<AddressWrapper> addressResponse = call.execute();

              String address = "Loading...";
              // Any status other than 200 keeps the placeholder text.
              if (addressResponse.code() == 200) {
                address = addressResponse.body().getAddress();
              }

              Log.i("Address", "getAddress: " + address);
              final String sFinalAddTxt = address;
              // The update is posted to the main looper because the list entries and adapter are
              // changed and redrawn only on the UI thread.
              new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                  fRefillData.get(index).setSlco(sFinalAddTxt);
                  mAdapter.setItem(index, fRefillData.get(index));
                  mAdapter.notifyDataSetChanged();
                }
              });
            }
          } catch (Exception e) {
            // On any failure the entry is set back to the placeholder, so its row keeps showing
            // "Loading...".
            fRefillData.get(index).setSlco("Loading...");
            e.printStackTrace();
          }
        }
      }.start();
    }
  }


  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

}
