package com.pelvitix.live2d.wallpaper.ui.base
