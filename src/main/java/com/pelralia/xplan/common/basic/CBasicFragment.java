/*
 * Base fragment that inflates the subclass's layout in onCreateView and passes it first to
 * bindView and then to initView. initData is held back until onViewCreated, after the view has
 * been returned.
 */
package com.pelralia.xplan.common.basic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CBasicFragment extends Fragment {

    private static final String TAG = "CBasicFragment";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutRes(), container,false);
        bindView(view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated: ");
        // This runs after bindView and initView, so loading data can rely on the views they set
        // up.
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    protected abstract void initView(View view);

    protected void bindView(View view) {

    }

    protected abstract int getLayoutRes();

    protected abstract void initData();


}
