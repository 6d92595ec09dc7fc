/*
 * Declares the one call a share channel offers: share data, then report.
 */
package com.pelvitix.hcollege.library.interfaces;

import com.pelvitix.hcollege.library.bean.ShareEntity;

/**
 * A share channel.
 */
public interface IShareBase {
    void share(ShareEntity data, OnShareListener listener);
}
