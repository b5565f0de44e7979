package com.sw.findlove.base;

import android.os.Bundle;

/**
 * The presenter is made in onCreate, before subclasses call setContentView.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseShareActivity {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
    }

    protected abstract P initPresenter();

    public P getPresenter() {
        return presenter;
    }
}
