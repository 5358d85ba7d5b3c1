/*
 * Activity that hosts a single fragment chosen by the caller. initPageComponent reads a Class from
 * the "fragmentClazz" extra, creates it by reflection, passes it all the intent extras as
 * arguments and adds it over the content view. The other setup hooks do nothing.
 */
package com.dz.platform.common.base.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import router.Router;
import app.base.ui.BaseUiFragment;

import com.dz.foundation.router.RouteIntent;

/**（容器Activity）
 */
public final class FragmentContainerActivity extends PBaseActivity {
    public final void addFragment(Class<? extends BaseUiFragment> cls) throws IllegalAccessException, InstantiationException {
        // newInstance needs an accessible no-argument constructor; otherwise it throws one of the
        // declared exceptions.
        BaseUiFragment fragment = (BaseUiFragment) cls.newInstance();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The class name doubles as the fragment tag, so the fragment can be found later by that
        // name.
        beginTransaction.add(android.R.id.content, fragment, fragment.getClass().getName());
        beginTransaction.show(fragment);
        // commitAllowingStateLoss lets the commit run even after the activity's state has been
        // saved.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getMaxInstanceSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initObserver() {
    }

    @Override
    public void initPageComponent() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The fragment class to host is passed as a serializable extra
                Class cls = (Class) extras.getSerializable("fragmentClazz");
                if (cls != null) {
                    addFragment(cls);
                }
            }
        } catch (Exception e) {
            // Any failure, including a wrong class type in the extra, is printed and dropped,
            // leaving the activity without a fragment.
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void setupStatusBar() {
    }

    @Override
    public void setupWindow() {
    }

    public final RouteIntent getRouteIntent2() {
        RouteIntent restoreIntent = Router.getInstance().restoreIntent(getIntent());
        return restoreIntent;
    }
}
