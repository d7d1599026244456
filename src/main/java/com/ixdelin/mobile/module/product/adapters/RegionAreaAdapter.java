/*
 * Lists regions as single-choice rows and returns the tapped region to the screen that started the
 * hosting activity. The context passed in must be that activity, since the adapter reads its
 * intent to mark the current zone and sets its result on a tap.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.ixdelin.mobile.module.product.models.RegionArea;

import java.util.List;

/**
 * Region rows of the filter screen. The row of the zone that the caller sent in "zoneCode" is
 * checked; a tap hands that row's zoneCode and zoneName back to the caller and closes the screen.
 */
public class RegionAreaAdapter extends RecyclerView.Adapter<RegionAreaAdapter.RegionHolder> {

    private final Activity activity;
    private final List<RegionArea> regions;

    public RegionAreaAdapter(Context context, List<RegionArea> regions) {
        // The cast throws for any context that is not an Activity, such as the application
        // context.
        this.activity = (Activity) context;
        this.regions = regions;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionHolder(LayoutInflater.from(activity)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, int position) {
        RegionArea region = regions.get(position);
        holder.nameText.setText(region.getZoneName());
        // zoneCode is compared as an int, so the caller must put it as an int extra. Without the
        // extra, 0 is used and only a zone coded 0 is checked.
        holder.nameText.setChecked(region.getZoneCode() == activity.getIntent().getIntExtra("zoneCode", 0));
    }

    class RegionHolder extends RecyclerView.ViewHolder {

        private final CheckedTextView nameText;

        RegionHolder(View v) {
            super(v);
            nameText = (CheckedTextView) v;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the row's current place in the
                    // list is used, not the place it was bound at.
                    RegionArea region = regions.get(getAdapterPosition());
                    Intent data = new Intent();
                    data.putExtra("zoneCode", region.getZoneCode());
                    data.putExtra("zoneName", region.getZoneName());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        }
    }
}
