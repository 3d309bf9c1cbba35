/*
 * Sends the typed phone number as a friend request and shows the outcome in tv_result. The call
 * runs on the shared network pool, and the text is set back on the UI thread with runOnUiThread.
 */
package com.brivinor.location.ui.activitys.friend;

import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivinor.location.R;
import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.base.BaseActivity;
import com.xbq.xbqcore.base.EmptyViewModel;
import com.xbq.xbqcore.net.DataResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;

public class AddFriendActivity extends BaseActivity<ViewDataBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView() {
        setTitle("添加好友");
        EditText etPhone = findViewById(R.id.et_phone);
        TextView tvResult = findViewById(R.id.tv_result);
        // On success the server's integer is used directly as an index into this array, so 0 shows
        // the first entry; the value must lie inside the array's range.
        String[] results = getResources().getStringArray(R.array.add_friend_result);
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            // The phone number is read on the UI thread at click time, before the work moves to
            // the pool.
            String phone = etPhone.getText().toString();
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Integer> response = HttpUtils.getService(CommonApiService.class).addFriend(phone);
                runOnUiThread(() -> tvResult.setText(
                        response.success() ? results[response.getData()] : response.getMessage()));
            });
        });
    }
}
