/*
 * Holds one process-wide instance that stores the Application context and a BaseUrlConverter.
 * Startup calls init once to hand the context to BContext, CollegeMetaData, CollegePreference and
 * BuzContext, in that order. Both getters return null until init has run.
 */
package com.zenrira.bririlia.college;

import android.app.Application;
import android.content.Context;

import com.talmerex.base.BContext;
import com.talmerex.buz.BuzContext;
import com.zenrira.bririlia.college.interfaces.BaseUrlConverter;
import com.zenrira.bririlia.college.utils.CollegeMetaData;
import com.zenrira.bririlia.college.utils.CollegePreference;

public class CollegeModule {

    public Context context;
    public BaseUrlConverter baseUrlConverter;

    public static CollegeModule getInstance() {
        return Inner.instance;
    }

    /**
     * The instance is built once, when Inner is first initialized, either through getInstance or
     * through direct access to Inner.
     */
    public static class Inner {
        public static final CollegeModule instance = new CollegeModule();
    }

    private CollegeModule() {
    }

    public Context getContext() {
        return context;
    }

    public BaseUrlConverter getBaseUrlConverter() {
        return baseUrlConverter;
    }

    public void init(Application context,BaseUrlConverter baseUrlConverter) {
        // Stored before delegating, so the converter is already set while the other init runs.
        this.baseUrlConverter = baseUrlConverter;
        this.init(context);
    }

    public void init(Application context) {
        this.context = context;

        BContext.init(context);
        CollegeMetaData.initialize(this.context);
        CollegePreference.init(this.context);
        BuzContext.init(context);
    }
}
