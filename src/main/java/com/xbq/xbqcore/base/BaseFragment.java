/*
 * The fragment counterpart of BaseActivity. onCreateView inflates getLayoutId and binds the root
 * under the same id. onViewCreated records the host activity and builds the view model from the
 * second type argument. It then runs initView and, after it, initObservers.
 */
package com.xbq.xbqcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

public abstract class BaseFragment<VB extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected VB viewBinding;
    protected VM viewModel;
    protected FragmentActivity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // getLayoutId is called twice here, so it must return the same id both times.
        viewBinding = DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), root, getLayoutId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is set before initView so that subclasses can use it there.
        activity = getActivity();
        viewModel = BaseActivity.createViewModel(this, getClass());
        initView();
        initObservers();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initObservers() {
    }
}
