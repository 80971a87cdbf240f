/*
 * Replaces BaseFragment's view creation. It inflates the layout with an inflater cloned into a
 * ContextThemeWrapper, using the style from setThemeStyle, then calls bindView and setListener.
 * Last it calls init directly, so lazyLoad's visibility and loaded-once checks are bypassed and
 * init runs on every view creation.
 */
package com.evtemex.fwz.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.R;

/**
 * MainActivity的page的基类 用于被各个MainActivity页面ViewPager管理及Tab使用
 */

public class TabStyleFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper applies the theme only to views inflated for this fragment, leaving the
        // activity's theme unchanged.
        Context wrappedContext = new ContextThemeWrapper(getActivity(), setThemeStyle());
        LayoutInflater layoutInflater = inflater.cloneInContext(wrappedContext);
        View v = layoutInflater.inflate(setContentView(), container, false);
        bindView(v);
        setListener();
        // Called directly because the superclass onCreateView, which sets isPrepared and calls
        // lazyLoad, is never reached.
        init();
        return v;
    }

    @Override
    protected int setContentView() {
        // Returns 0 like the base, so each tab fragment must override it with its own layout.
        return 0;
    }

    protected int setThemeStyle() {
        return R.style.StyledIndicators_red;
    }

    @Override
    protected void bindView(View root) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

}
