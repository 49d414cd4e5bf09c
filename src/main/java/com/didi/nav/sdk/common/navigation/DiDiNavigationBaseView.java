package com.didi.nav.sdk.common.navigation;

import android.content.Context;

/**
 * The base of the navigation views: it keeps the context and the presenter that drives the view.
 */
public abstract class DiDiNavigationBaseView implements DiDiNavigationContract.INavigationView {

    protected final Context context;
    protected DiDiNavigationContract.INavigationPresenter navigationPresenter;

    public DiDiNavigationBaseView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(DiDiNavigationContract.INavigationPresenter presenter) {
        navigationPresenter = presenter;
    }
}
