/*
 * A fragment that asks for its order type's orders in its zone once each time its view is made,
 * and shows them through RegionOrderReportAdapter. The order list, the adapter and the empty view
 * are locals captured by the callback, so each new view starts empty and only its own request
 * fills it. The empty view is set only when an answer arrives.
 */
package com.ixdelin.mobile.module.product.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdelin.mobile.module.common.api.ApiCallbacks;
import com.ixdelin.mobile.module.common.models.MaxResponse;
import com.ixdelin.mobile.module.common.utils.ErrorToaster;
import com.ixdelin.mobile.module.product.ProductResources;
import com.ixdelin.mobile.module.product.adapters.RegionOrderReportAdapter;
import com.ixdelin.mobile.module.product.api.ProductApi;
import com.ixdelin.mobile.module.product.models.RegionOrderReport;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of one order type in one zone (0 for every zone), as the server lists them.
 */
public class RegionOrderFragment extends Fragment {

    /**
     * Both values go into the arguments Bundle because Android recreates a fragment through its
     * no-argument constructor and restores only its arguments.
     */
    public static RegionOrderFragment newInstance(int orderType, int zoneCode) {
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        args.putInt("zoneCode", zoneCode);
        RegionOrderFragment fragment = new RegionOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ProductResources.Layouts.morder_fragment_region_order, container, false);
        final View emptyView = view.findViewById(ProductResources.Ids.tv_empty);
        // Fresh for every view, so answers from an earlier view never mix into this one.
        final List<RegionOrderReport> orders = new ArrayList<>();
        final RegionOrderReportAdapter adapter = new RegionOrderReportAdapter(getContext(), orders);
        ((ListView) view.findViewById(ProductResources.Ids.community_list)).setAdapter(adapter);
        // Sent from onCreateView, so recreating the view, for instance on returning from the back
        // stack, sends the request again.
        ProductApi.getInstance().getRegionOrders(getArguments().getInt("orderType"), getArguments().getInt("zoneCode"),
                new ApiCallbacks.Callback<MaxResponse<RegionOrderReport>>() {
                    @Override
                    public void onSuccess(MaxResponse<RegionOrderReport> response) {
                        // A fragment replaced before its answer came shows nothing.
                        if (!isAdded()) {
                            return;
                        }
                        // A null answer or null results adds nothing, but the adapter is still
                        // notified and the empty view still updated, so "{count:0,results:[]}" and
                        // a null body both show the empty view.
                        if (response != null && response.getResults() != null) {
                            orders.addAll(response.getResults());
                        }
                        adapter.notifyDataSetChanged();
                        // Shown only for an empty list; until an answer comes, the layout's own
                        // visibility for tv_empty holds.
                        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Only a toast: there is no retry, the list stays empty and the empty view
                        // keeps its layout visibility.
                        if (isAdded()) {
                            ErrorToaster.showError(getActivity(), throwable);
                        }
                    }
                });
        return view;
    }
}
