package com.pelvitix.hcollege.library.interfaces;

/**
 * Told how a share ended: the channel, and the status 1 success, 2 failure or 3 cancel.
 */
public interface OnShareListener {
    void onShare(int channel, int status);
}
