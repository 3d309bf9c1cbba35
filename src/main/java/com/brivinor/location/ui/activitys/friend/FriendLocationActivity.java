/*
 * Shows one friend's last reported location. The UserVO in the "user" extra titles the screen, and
 * its name is sent to friendLocation on the network pool. Back on the UI thread, the reply fills
 * the address and time views. On failure, the server's message goes into the address view and the
 * time stays empty.
 */
package com.brivinor.location.ui.activitys.friend;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivinor.location.R;
import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.net.DataResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;
import com.xbq.xbqcore.net.common.vo.LocationVO;
import com.xbq.xbqcore.net.common.vo.UserVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FriendLocationActivity extends BaseActivity<ViewDataBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_location;
    }

    @Override
    protected void initView() {
        // Navigations.goActFriendLocation supplies this extra; without it, user is null and the
        // next line throws.
        UserVO user = (UserVO) getIntent().getSerializableExtra("user");
        setTitle(user.getUserName());
        TextView tvAddress = findViewById(R.id.tv_address);
        TextView tvTime = findViewById(R.id.tv_time);
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LocationVO> response =
                    HttpUtils.getService(CommonApiService.class).friendLocation(user.getUserName());
            runOnUiThread(() -> {
                if (response.success()) {
                    LocationVO location = response.getData();
                    tvAddress.setText("位置：" + location.getAddress());
                    // The location time is epoch milliseconds. Locale.CHINA sets only the format's
                    // symbols, so the wall time shown follows the device's default time zone.
                    tvTime.setText("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(location.getTime())));
                } else {
                    tvAddress.setText(response.getMessage());
                }
            });
        });
    }
}
