/*
 * BaseQuickAdapter inflates item_friend for each row and calls convert with that row's UserVO,
 * which writes the user name into tv_name.
 */
package com.brivinor.location.ui.adapters;

import android.content.Context;

import com.brivinor.location.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xbq.xbqcore.net.common.vo.UserVO;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<UserVO, BaseViewHolder> {
    public FriendAdapter(List<UserVO> data, Context context) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVO item) {
        helper.setText(R.id.tv_name, item.getUserName());
    }
}
