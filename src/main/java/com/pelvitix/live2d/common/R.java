package com.pelvitix.live2d.common;

public final class R {
    private R() {
    }
}
