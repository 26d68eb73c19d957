/*
 * Base fragment that owns an optional BaseBusiness data source and drives a page-status view from
 * that source's callbacks. onCreate gets the source from createDataSource with the fragment
 * arguments and registers the fragment as its Listener. onCreateView inflates getLayoutId and runs
 * initViews and then initData. onActivityCreated starts the first refreshing load, and onDestroy
 * releases the source. The start, success and error callbacks switch the status view between its
 * loading, hidden, error and empty states.
 */
package com.github.norderel.android.aimee.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.norderel.android.aimee.app.event.LoginExpiresEvent;
import com.github.norderel.android.aimee.app.view.AimeePageStatusView;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.Listener;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.qmuiteam.qmui.util.QMUIResHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class AimeeFragment extends Fragment implements Listener {

    private AimeePageStatusView pageStatusView;

    private View rootView;

    private BaseBusiness dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result is allowed and means the fragment loads nothing; every later use checks
        // for null.
        dataSource = createDataSource(getArguments());
        if (dataSource != null) {
            dataSource.setListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that showContent and hideContent can toggle the whole page.
        rootView = inflater.inflate(getLayoutId(), null);
        // initViews runs before initData, so data setup can use the views found there.
        initViews(inflater, rootView);
        initData(inflater, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is always a refresh. savedInstanceState is passed on for subclasses that
        // override loadData.
        loadData(true,savedInstanceState);
    }

    /**
     * Does nothing when there is no data source or when the source's getDataSource is null.
     * Overrides may read the bundle, which is null when the load is a retry from the error view.
     */
    public void loadData(boolean isRefresh , @Nullable Bundle savedInstanceState){
        if(dataSource != null && dataSource.getDataSource() != null) {
            dataSource.loadData(isRefresh);
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including configuration changes, and onCreate then builds a fresh
        // source.
        if (getDataSource() != null) {
            getDataSource().release();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /**
     * By default there is no data source. The bundle is the fragment arguments and may be null.
     */
    public BaseBusiness createDataSource(Bundle bundle) {
        return null;
    }

    public void initViews(LayoutInflater inflater, View rootView) {
    }

    public void initData(LayoutInflater inflater, View rootView) {
    }

    public AimeePageStatusView getPageStatusView() {
        return this.pageStatusView;
    }

    /**
     * Passing null only clears the field. Otherwise a click on the error view starts a refreshing
     * loadData, so a failed page can be retried.
     */
    public void setPageStatusView(AimeePageStatusView pageStatusView){
        this.pageStatusView = pageStatusView;
        if(pageStatusView != null) {
            pageStatusView.setOnErrorClickListener(new AimeePageStatusView.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    loadData(true,null);
                }
            });
        }
    }

    public void showContent() {
        // rootView is null until onCreateView has run.
        AimeeViews.setVisibility(View.VISIBLE, rootView);
    }

    public void hideContent() {
        AimeeViews.setVisibility(View.GONE, rootView);
    }

    public View getRootView() {
        return this.rootView;
    }

    public BaseBusiness getDataSource() {
        return dataSource;
    }

    protected void finishHostActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected void popAllBackStack(FragmentManager manager){
        // popBackStackImmediate returns false once nothing is left to pop, so the loop empties the
        // whole back stack synchronously.
        while (manager.popBackStackImmediate()){
            ;
        }
    }

    @Override
    public void onStart(String key) {
        // Only the GET_KEY request drives the status view; other keys are left for subclasses to
        // handle.
        if (TextUtils.equals(key, BaseBusiness.GET_KEY) && getPageStatusView() != null) {
            getPageStatusView().showLoading();
        }
    }

    @Override
    public void onSuccess(String key, ItemMeta meta) {
        // A successful GET_KEY load hides every status overlay. meta is not used here.
        if (TextUtils.equals(key, BaseBusiness.GET_KEY) && getPageStatusView() != null) {
            getPageStatusView().hideAll();
        }
    }

    @Override
    public void onError(String key, AimeeError error) {
        // Code 2004 shows the error view, which retries through the listener set in
        // setPageStatusView. Codes 2007 and 2008 first post a LoginExpiresEvent on the default bus.
        // Every other code just shows the empty view. error must not be null.
        if(error.getErrorCode() == 2004){
            if(getPageStatusView() != null){
                getPageStatusView().showError();
            }
        }else if(error.getErrorCode() == 2007
                ||
                error.getErrorCode() == 2008){
            EventBus.getDefault().post(new LoginExpiresEvent());
            if(getPageStatusView() != null){
                getPageStatusView().showEmpty();
            }
        }else {
            if(getPageStatusView() != null){
                getPageStatusView().showEmpty();
            }
        }
    }

    /**
     * Reads the top bar height attribute from the current theme through getContext, so call it
     * only while the fragment is attached.
     */
    protected int getTopBarHeight(){
        return QMUIResHelper.getAttrDimen(getContext(),com.qmuiteam.qmui.R.attr.qmui_topbar_height);
    }
}
