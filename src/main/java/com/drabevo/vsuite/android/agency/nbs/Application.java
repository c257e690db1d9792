/*
 * Application whose context setup calls IocUtil.initNg; termination simply defers to the base
 * class.
 */
package com.drabevo.vsuite.android.agency.nbs;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.util.IocUtil;

public class Application extends CoreApplication {
    @Override
    protected void initContext() {
        IocUtil.initNg();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
