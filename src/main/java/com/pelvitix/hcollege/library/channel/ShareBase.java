/*
 * Abstract base for share channels, holding the Activity each subclass uses for SDK calls and
 * resources.
 */
package com.pelvitix.hcollege.library.channel;

import android.app.Activity;

import com.pelvitix.hcollege.library.interfaces.IShareBase;

public abstract class ShareBase implements IShareBase {

    Activity activity;

    public ShareBase(Activity activity) {
        this.activity = activity;
    }
}
