/*
 * Shows and reports this device's position. When the view is created it restores the last saved
 * address and time from preferences, then starts a LocationService. Each fix is formatted as
 * latitude and longitude, saved, shown in the two views and uploaded on the network pool.
 * onDestroyView stops the service so that fixes end with the view.
 */
package com.brivinor.location.ui.fragmengs;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivinor.location.R;
import com.brivinor.location.service.LocationService;
import com.brivinor.location.utils.Navigations;
import com.brivinor.location.utils.SPUtils;
import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.base.BaseFragment;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainLocationFragment extends BaseFragment<ViewDataBinding, EmptyViewModel> {
    private LocationService locationService;
    private TextView tvAddress;
    private TextView tvTime;

    public static MainLocationFragment newInstance(String param1, String param2) {
        return new MainLocationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_location;
    }

    @Override
    protected void initView() {
        View root = getView();
        tvAddress = root.findViewById(R.id.tv_address);
        tvTime = root.findViewById(R.id.tv_time);
        root.findViewById(R.id.tv_friend).setOnClickListener(v -> Navigations.goActFriend());
        root.findViewById(R.id.tv_mine).setOnClickListener(v -> Navigations.goActMine());
        // Restoring the cached pair lets the screen show the last fix at once; with the empty
        // default, nothing is shown until the first fix ever arrives.
        String address = (String) SPUtils.getParam("save_address", "");
        if (!TextUtils.isEmpty(address)) {
            // The Long default 0L steers SPUtils to its getLong branch. save_time is always
            // written together with save_address.
            show(address, (Long) SPUtils.getParam("save_time", 0L));
        }
        // activity was set by BaseFragment.onViewCreated just before it called initView, so it is
        // available here.
        locationService = new LocationService(activity, this::onLocation);
        locationService.start();
    }

    private void onLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Six decimals are kept, so 39.9042, 116.4074 becomes 纬度39.904200，经度116.407400.
        // Locale.CHINA keeps a dot as the decimal separator whatever the device locale.
        String address = String.format(Locale.CHINA, "纬度%.6f，经度%.6f", latitude, longitude);
        // The stamp is when this callback ran, not the Location's own fix time.
        long time = System.currentTimeMillis();
        SPUtils.setParam("save_address", address);
        SPUtils.setParam("save_time", time);
        show(address, time);
        // The upload's response is not read.
        AppExecutors.runNetworkIO(() ->
                HttpUtils.getService(CommonApiService.class).uploadLocation(latitude, longitude, address, time));
    }

    private void show(String address, long time) {
        tvAddress.setText(address);
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationService.stop();
    }
}
