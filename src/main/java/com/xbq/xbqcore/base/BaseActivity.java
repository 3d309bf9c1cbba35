/*
 * Sets up each screen in onCreate. It sets the content view through data binding from getLayoutId,
 * then builds the view model named by the subclass's second type argument. It shows the up arrow,
 * then calls initView and finally initObservers. Tapping up finishes the activity.
 */
package com.xbq.xbqcore.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected VB viewBinding;
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel(this, getClass());
        setBackVisible(true);
        initView();
        initObservers();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initObservers() {
    }

    /**
     * Subclasses may call this, for example from initView, to hide the arrow that onCreate turned
     * on.
     */
    protected void hiddenBack() {
        setBackVisible(false);
    }

    private void setBackVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> VM createViewModel(ViewModelStoreOwner owner, Class<?> screen) {
        // Type arguments are visible only when the concrete class extends BaseActivity or
        // BaseFragment directly with concrete types; a further subclass gets a plain Class here,
        // and the cast fails.
        ParameterizedType type = (ParameterizedType) screen.getGenericSuperclass();
        // Index 1 is VM; for BaseActivity<ViewDataBinding, EmptyViewModel> it yields
        // EmptyViewModel.
        Class<VM> vmClass = (Class<VM>) type.getActualTypeArguments()[1];
        // NewInstanceFactory needs a public no-argument constructor. For the same owner the
        // provider returns the same instance on later calls, such as after a rotation.
        return new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory()).get(vmClass);
    }
}
