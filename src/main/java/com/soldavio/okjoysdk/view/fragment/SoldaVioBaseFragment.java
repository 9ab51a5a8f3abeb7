/*
 * Base for the SDK's screens: it keeps the host activity between onAttach and onDetach. It also
 * offers helpers that swap fragments inside the host's container or go back one step through the
 * fragment back stack.
 */
package com.soldavio.okjoysdk.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * Fragment基类
 * */
public abstract class SoldaVioBaseFragment extends Fragment {

    /**
     * The host activity while attached; null after onDetach, so late callbacks (countdown ticks,
     * network answers) can tell that the screen is gone.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        // onAttach(Activity) is called on every API level; onAttach(Context) only from API 23.
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 替换当前Activity中contentFrame里的Fragment
     * */
    public void replaceFragmentToActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The container id is found by resource name through mActivity, so this needs the fragment
        // to be attached; after onDetach mActivity is null.
        transaction.replace(SoldaVioResourcesUtil.getId(mActivity, "contentFrame"), fragment);
        if (addToBackStack) {
            // Without this the replaced fragment is removed, and Back does not return to it.
            transaction.addToBackStack(null);
        }
        // Most calls come from network callbacks, which may arrive after the state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 返回上一个Fragment
     * */
    public void fragmentPopBackStack() {
        // Asynchronous on purpose: callers still use mActivity (e.g. a Toast) right after this
        // call, and an immediate pop would detach this fragment and clear it first.
        getFragmentManager().popBackStack();
    }
}
